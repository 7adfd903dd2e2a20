/*
 * Queues short action messages and animates them one at a time near the top of the screen: each
 * message rises, holds, then drifts further up while fading, and is dropped once it is done.
 * Callers append entries with one of the AddText overloads, and display() must run once per frame.
 * display() draws the oldest entry and lets each later one start only after the one before it has
 * finished rising. Each inner Text builds its string plus per-character color arrays for
 * GameTable.m_gameText.drawMultiText, and may add card suit and number images after the text. Its
 * moveState field links the two classes: nextFrame() advances it, and display() reads it and
 * pushes it forward.
 */
package com.bf.sgs.ui;

import com.bf.sgs.DrawUtil;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;

import java.util.ArrayList;
import java.util.List;

public class HistroyUi {

	/**
	 * Pending and active messages, oldest first; an entry is removed only after its moveState
	 * reaches 3.
	 */
	List<Text> his = new ArrayList<Text>();
	/**
	 * Pixels a message rises while appearing, and again while fading; at one pixel per frame, each
	 * phase takes 20 frames.
	 */
	int moveLen = 20;
	int actIndex;
	Text[] HisUi = new Text[3];

	public void AddText(String name, String ActionName, String SkillName,
			int actIndex) {
		Text t = new Text();
		t.TextInit(name, ActionName, SkillName, actIndex);
		his.add(t);
	}

	/**
	 * The color is set before TextInit because only case 0 of TextInit reads it, for the skill
	 * segment; setting it afterwards would have no effect on the built colors.
	 */
	public void AddText(String name, String ActionName, String SkillName,
			int actIndex, int textColor) {
		Text t = new Text();
		t.color = textColor;
		t.TextInit(name, ActionName, SkillName, actIndex);
		his.add(t);
	}

	public void AddText(String name, String ActionName, PlayCard card) {
		Text t = new Text(name, ActionName, card);
		his.add(t);

	}

	public void AddText(String name, String ActionName, String SkillName,
			PlayCard card) {
		Text t = new Text(name, ActionName, SkillName, card);
		his.add(t);

	}

	/**
	 * Uses case 2 of TextInit, so the whole string is treated as the name part and drawn white.
	 */
	public void AddText(String text) {
		Text t = new Text();
		t.TextInit(text, "", "", 2);
		his.add(t);
	}

	/**
	 * Only the first entry draws unconditionally; entry i draws once entry i-1 has settled
	 * (moveState above 0). A settled predecessor still in state 1 is pushed to state 2, so a newer
	 * message makes the older one start fading at once instead of holding for three seconds.
	 */
	public void display() {
		if (his.size() > 0) {
			int i = 0;
			for (i = 0; i < his.size(); i++) {
				if (i == 0) {
					his.get(i).draw();
				}
				if (i > 0 && his.get(i - 1).moveState > 0) {
					if (his.get(i - 1).moveState == 1) {
						his.get(i - 1).moveState = 2;
					}
					his.get(i).draw();
				}
			}
			// Finished entries are removed after all drawing, so the indices used in the drawing
			// loop stay the same for the whole frame.
			for (i = 0; i < his.size(); i++) {
				if (his.get(i).moveState == 3) {
					his.remove(i);
				}
			}
		}
	}

	/**
	 * One message: text, per-character index and ARGB color arrays, position, image alpha and
	 * animation state. moveState runs 0 while rising, 1 once settled, 2 while fading and 3 when
	 * done.
	 */
	class Text {
		String str = "";
		String str2 = "";
		int PosX;
		int PosY;
		int LenY;
		/**
		 * Alpha for the card images only; text alpha lives in the top byte of each color entry and
		 * is rewritten there during the fade.
		 */
		int aph = 255;

		long time;

		boolean isPic;
		/**
		 * Set only by the card constructor that splits the text around the card images into str
		 * and str2.
		 */
		boolean isMidPic = false;
		PlayCard m_card;
		/**
		 * ARGB color of the skill segment in TextInit case 0; it defaults to opaque yellow.
		 */
		int color = 0xffffff00;
		int moveState;

		int[] index;
		int[] col;

		int[] index2;
		int[] col3;

		int[] col2;

		/**
		 * Layout is the name, an opening bracket and the card name, then suit and number images, a
		 * closing bracket, and the action text. The name is white and the bracket plus card name
		 * are yellow; str2 gets its own white arrays because draw() renders it after the images.
		 */
		public Text(String name, String actionName, PlayCard card) {
			String temp = "【" + card.getName();
			str = name + temp;
			str2 = actionName;
			int sub = name.length();
			int sub2 = actionName.length();
			m_card = card;
			isMidPic = true;
			isPic = true;
			index = new int[str.length()];
			col = new int[str.length()];
			index2 = new int[str2.length()];
			col3 = new int[str2.length()];
			int i = 0;
			for (i = 0; i < sub; i++) {
				col[i] = 0xffffffff;
				index[i] = i;
			}
			for (i = sub; i < temp.length() + sub; i++) {
				col[i] = 0xffffff00;
				index[i] = i;
			}
			for (i = 0; i < sub2; i++) {
				col3[i] = 0xffffffff;
				index2[i] = i;
			}
			col2 = new int[1];
			col2[0] = 0xffffff00;
			init();
			// Centers the whole line: the text width plus three slots of image 301's width, for
			// the suit, the number and the closing bracket. Without a text renderer, PosX stays 0.
			if (GameTable.m_gameText != null)
				PosX = (GameTable.sWidth - GameTable.m_gameText
						.getTextWidth(str + str2) - DrawUtil.getWidth(301) * 3) / 2;
		}

		/**
		 * Layout is name, action and skill, with the skill yellow. draw() then appends the card's
		 * suit and number images and a closing bracket.
		 */
		public Text(String name, String actionName, String skillName,
				PlayCard card) {
			str = name + actionName + skillName;
			index = new int[str.length()];
			col = new int[str.length()];
			int sub = name.length() + actionName.length();
			isPic = true;
			m_card = card;
			int i = 0;
			for (i = 0; i < sub; i++) {
				col[i] = 0xffffffff;
				index[i] = i;
			}
			for (i = sub; i < skillName.length() + sub; i++) {
				col[i] = 0xffffff00;
				index[i] = i;
			}
			col2 = new int[1];
			col2[0] = 0xffffff00;
			init();
			if (GameTable.m_gameText != null)
				PosX = (GameTable.sWidth - GameTable.m_gameText
						.getTextWidth(str) - DrawUtil.getWidth(301) * 3) / 2;
		}

		public Text() {

		}

		/**
		 * actIndex picks the layout: 0 puts the skill after the action in this.color, 1 puts a
		 * yellow skill between name and action, and 2 uses the name alone. Other values leave str
		 * and the arrays as they were. A null name is replaced by a fixed fallback string.
		 */
		public void TextInit(String name, String ActionName, String SkillName,
				int actIndex) {
			if (name == null) {
				name = "未知将";
			}
			switch (actIndex) {
			case 0:
				str = name + ActionName + SkillName;
				int sub = name.length() + ActionName.length();
				index = new int[str.length()];
				col = new int[str.length()];
				int i = 0;
				for (i = 0; i < sub; i++) {
					col[i] = 0xffffffff;
					index[i] = i;
				}
				// Example: a 2-character name and a 3-character action give sub 5, so characters 0
				// to 4 are white and every later one takes this.color.
				for (i = sub; i < str.length(); i++) {
					col[i] = color;
					index[i] = i;
				}
				break;
			case 1:
				str = name + SkillName + ActionName;
				index = new int[str.length()];
				col = new int[str.length()];
				sub = name.length();

				for (i = 0; i < sub; i++) {
					col[i] = 0xffffffff;
					index[i] = i;
				}
				for (i = sub; i < SkillName.length() + sub; i++) {
					col[i] = 0xffffff00;
					index[i] = i;
				}
				for (i = sub + SkillName.length(); i < str.length(); i++) {
					col[i] = 0xffffffff;
					index[i] = i;
				}

				break;
			case 2:
				str = name;
				index = new int[str.length()];
				col = new int[str.length()];
				for (i = 0; i < str.length(); i++) {
					col[i] = 0xffffffff;
					index[i] = i;
				}
				break;
			default:
				break;
			}
			isPic = false;
			init();
			if (GameTable.m_gameText != null)
				PosX = (GameTable.sWidth - GameTable.m_gameText
						.getTextWidth(str)) / 2;

		}

		/**
		 * Sets PosY and the baseline LenY to scaled 156, restores full alpha and starts the
		 * three-second hold timer. Because the timer starts here, at construction, a message that
		 * waits in the queue longer than that starts fading as soon as it settles.
		 */
		public void init() {
			PosY = DrawUtil.ToScaled(156);
			LenY = PosY;
			time = System.currentTimeMillis();
			moveState = 0;
			aph = 255;
		}

		public void draw() {
			if (isMidPic) {
				GameTable.m_gameText.drawMultiText(str, PosX, PosY,
						DrawUtil.ToScaled(400), index, col);
				DrawUtil.drawImage(301 + m_card.GetColor(), aph,
						GameTable.m_gameText.getTextWidth(str) + PosX + 2, PosY);
				// Colors 0 and 1 take the number image from a block 13 further on. For example,
				// number 5 gives image 865 with color 2 and image 878 with color 0.
				if (m_card.GetColor() != 0 && m_card.GetColor() != 1) {
					DrawUtil.drawImage(
							861 + m_card.GetNum() - 1,
							aph,
							GameTable.m_gameText.getTextWidth(str) + PosX
									+ DrawUtil.getWidth(301), PosY + 3);
				} else {
					DrawUtil.drawImage(
							861 + 13 + m_card.GetNum() - 1,
							aph,
							GameTable.m_gameText.getTextWidth(str) + PosX
									+ DrawUtil.getWidth(301), PosY + 3);
				}
				GameTable.m_gameText.drawMultiText("】",
						GameTable.m_gameText.getTextWidth(str) + PosX
								+ DrawUtil.getWidth(301) * 2, PosY, 400,
						new int[] { 0 }, col2);
				GameTable.m_gameText.drawMultiText(str2,
						GameTable.m_gameText.getTextWidth(str) + PosX
								+ DrawUtil.getWidth(301) * 3, PosY, 400, index2,
						col3);

			} else {
				GameTable.m_gameText.drawMultiText(str, PosX, PosY,
						DrawUtil.ToScaled(400), index, col);
				if (isPic) {
					DrawUtil.drawImage(301 + m_card.GetColor(), aph,
							GameTable.m_gameText.getTextWidth(str) + PosX + 2,
							PosY);
					if (m_card.GetColor() != 0 && m_card.GetColor() != 1) {
						DrawUtil.drawImage(
								861 + m_card.GetNum() - 1,
								aph,
								GameTable.m_gameText.getTextWidth(str) + PosX
										+ DrawUtil.getWidth(301), PosY + 3);
					} else {
						DrawUtil.drawImage(
								861 + 13 + m_card.GetNum() - 1,
								aph,
								GameTable.m_gameText.getTextWidth(str) + PosX
										+ DrawUtil.getWidth(301), PosY + 3);
					}
					GameTable.m_gameText.drawMultiText("】",
							GameTable.m_gameText.getTextWidth(str) + PosX
									+ DrawUtil.getWidth(301) * 2, PosY,
							DrawUtil.ToScaled(400), new int[] { 0 }, col2);
				}
			}
			nextFrame();
		}

		/**
		 * Each frame, the message rises one pixel until PosY reaches LenY - moveLen, then is
		 * marked settled. It fades once display() has set state 2 or three seconds have passed.
		 * The fade rises another moveLen pixels and drops aph by 10 per frame, so after 20 frames
		 * aph is 55 and the next frame sets state 3.
		 */
		public void nextFrame() {
			if (PosY > LenY - moveLen) {
				PosY--;
			} else {
				if (moveState == 0) {
					moveState = 1;
				}
				if (moveState == 2
						|| System.currentTimeMillis() - time > 3 * 1000) {
					if (PosY > LenY - 2 * moveLen) {
						PosY--;
						aph -= 10;
						// fade out: replace the alpha byte of every text color
						for (int i = 0; i < col.length; i++)
							col[i] = (col[i] & 0xffffff)
									| ((aph << 24) & 0xff000000);
						// col2 exists only for the card layouts, hence the isPic guard.
						if (isPic)
							col2[0] = (col2[0] & 0xffffff)
									| ((aph << 24) & 0xff000000);
						if (isMidPic) {
							for (int i = 0; i < col3.length; i++) {
								col3[i] = (col3[i] & 0xffffff)
										| ((aph << 24) & 0xff000000);
							}
						}
						moveState = 2;
					} else {
						moveState = 3;
					}
				}
			}
		}
	}
}
