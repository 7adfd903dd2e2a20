package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.ui.CardUi;
import java.util.Vector;
import library.opengles.JavaFont;

// This file is an excerpt of the GameTable class. It covers the drawing of the
// dao-guang and blood-number effects, the on-screen game text and string helpers,
// and the handling of play-card target changes and view updates.
// Members used here that are declared elsewhere in the class:
//   public static Player GetPlayer(int seat)
public class GameTable implements GLSurfaceView.Renderer {
	public static int sWidth, sHeight;

	static int[] PlayersPosX = { 3, 3, 3, 131, 315, 315, 315 };
	
	static int[] PlayersPosY = { 138, 70, 2, 2, 2, 70, 138 };

	static Player[] Players = new Player[7];

	public static Player m_me;

	public static Vector<Action> m_actions;

	int m_bloodnum;

	//dao guang
	public short headPoX = 366;

	public short headPoY = 245;

	boolean m_flagDG = false;

	byte A_index2 = 0;

	byte A_indexSD = 0;

	byte A_indexHS = 0;

	byte A_indexTS = 0;

	byte m_daoSeatId = 0;

	int m_aphBloodNum = 255;

	boolean m_flagSD = false;

	boolean m_flagHS = false;

	boolean m_flagLS = false;

	boolean m_flagPS = false;

	boolean m_flagTS = false;

	boolean m_aphDecBloodFlag = false;

	//add blood
	boolean m_flagAB = false;

	byte m_TaoSeatId = 0;

	boolean m_aphAddBloodFlag = false;

	public boolean m_flagText = false;
	String szmsg = "";

	public static JavaFont m_gameText;

	// 记录玩家使用出牌的消息
	MsgGameUsePlayCard msgUsePlayCard;

	void displayDaoGuang() {
		if (m_flagDG) {
			// Seat id 7 stands for the own head position (headPoX/headPoY); any other value
			// indexes PlayersPosX/PlayersPosY, which have only 7 entries (0..6).
			if (m_daoSeatId == 7)//head show
			{
				// SD is a separate if, so it can run in the same frame as one of the HS/LS/TS/PS
				// chain; whichever ends first clears m_flagDG and stops the others mid-sequence.
				if (m_flagSD) {
					CharMap.drawImage(1089 + A_indexSD, headPoX, headPoY - 100);
					if (A_indexSD < 3)
						A_indexSD++;
					else {
						m_flagSD = false;
						m_flagDG = false;
					}
				}
				// HS and LS share A_indexHS, so only one of them can be advanced at a time.
				if (m_flagHS) {
					CharMap.drawImage(540 + A_indexHS, headPoX - 11, headPoY
							- 53);
					if (A_indexHS < 7)
						A_indexHS++;
					else {
						A_indexHS = 0;
						m_flagHS = false;
						m_flagDG = false;
					}
				} else if (m_flagLS) {
					CharMap.drawImage(564 + A_indexHS, headPoX - 11, headPoY
							- 53);
					if (A_indexHS < 2)
						A_indexHS++;
					else {
						A_indexHS = 0;
						m_flagLS = false;
						m_flagDG = false;
					}
				} else if (m_flagTS) {
					CharMap.drawImage(1622 + A_indexTS, headPoX, headPoY);
					if (A_indexTS < 3)
						A_indexTS++;
					else {
						A_indexTS = 0;
						m_flagLS = false;
						m_flagDG = false;
						m_flagTS = false;
					}
				} else if (m_flagPS) {
					CharMap.drawImage(340 + A_index2, headPoX - 11, headPoY
							- 30);
					if (A_index2 < 9)
						A_index2++;
					else {
						A_index2 = 0;
						m_flagPS = false;
						m_flagDG = false;
					}
				}
			} else {
				if (m_flagSD) {
					CharMap.drawImage(1089 + A_indexSD,
							PlayersPosX[m_daoSeatId] + 10,
							PlayersPosY[m_daoSeatId] - 70);
					if (A_indexSD < 3)
						A_indexSD++;
					else {
						m_flagSD = false;
						m_flagDG = false;
					}
				}
				if (m_flagHS) {
					CharMap.drawImage(540 + A_indexHS,
							PlayersPosX[m_daoSeatId] - 11,
							PlayersPosY[m_daoSeatId] - 50);
					if (A_indexHS < 7)
						A_indexHS++;
					else {
						A_indexHS = 0;
						m_flagHS = false;
						m_flagDG = false;
					}
				}

				else if (m_flagLS) {
					CharMap.drawImage(564 + A_indexHS,
							PlayersPosX[m_daoSeatId] - 11,
							PlayersPosY[m_daoSeatId] - 50);
					if (A_indexHS < 7)
						A_indexHS++;
					else {
						A_indexHS = 0;
						m_flagLS = false;
						m_flagDG = false;
					}
				}

				else if (m_flagTS) {
					CharMap.drawImage(1625 + A_indexTS,
							PlayersPosX[m_daoSeatId] + CharMap.ToScaled(12),
							PlayersPosY[m_daoSeatId] + CharMap.ToScaled(13));
					if (A_indexTS < 2)
						A_indexTS++;
					else {
						A_indexTS = 0;
						m_flagLS = false;
						m_flagDG = false;
						m_flagTS = false;
					}
				} else if (m_flagPS) {
					CharMap.drawImage(340 + A_index2,
							PlayersPosX[m_daoSeatId] + 10,
							PlayersPosY[m_daoSeatId]);
					if (A_index2 < 9)
						A_index2++;
					else {
						A_index2 = 0;
						m_flagPS = false;
						m_flagDG = false;
					}
				}
			}
		}

		//dec blood
		if (m_aphDecBloodFlag) {
			if (m_daoSeatId == 7)//head show
			{
				// Alpha falls from 255 by 15 per frame (17 steps to exactly 0), and the y offset
				// alpha*10/255 falls from 10 to 0, so the number rises 10 px while fading.
				CardUi.displayBloodNum(headPoX + 20, headPoY + 20
						+ m_aphBloodNum * 10 / 255, m_bloodnum, false,
						m_aphBloodNum);
			} else {
				CardUi.displayBloodNum(PlayersPosX[m_daoSeatId] + 20,
						PlayersPosY[m_daoSeatId] + 20 + m_aphBloodNum * 10
								/ 255, m_bloodnum, false, m_aphBloodNum);
			}
			// The frame at alpha 0 is still drawn before the flag is cleared; m_aphBloodNum stays
			// 0 until set again elsewhere.
			if (m_aphBloodNum > 0)
				m_aphBloodNum -= 15;
			else {
				m_aphDecBloodFlag = false;
			}

		}

	}

	void displayAddBlood() {
		//Tao
		if (m_flagAB) {
			if (m_TaoSeatId == 7)//head show
			{
				// A_index2 is shared with the PS sequence in displayDaoGuang; here it runs frames
				// 26..35.
				CharMap.drawSpcImage(26 + A_index2, headPoX, headPoY - 20, 140,
						140);

			} else {
				CharMap.drawSpcImage(26 + A_index2, PlayersPosX[m_TaoSeatId],
						PlayersPosY[m_TaoSeatId] - 20, 140, 140);
			}
			if (A_index2 < 9)
				A_index2++;
			else {
				A_index2 = 0;
				m_flagAB = false;
			}
		}

		//add blood
		if (m_aphAddBloodFlag) {
			// Shares m_aphBloodNum and m_bloodnum with the dec-blood fade, so both fades cannot
			// run independently.
			if (m_TaoSeatId == 7)//head show
			{
				CardUi.displayBloodNum(headPoX + 10, headPoY + 10
						+ m_aphBloodNum * 10 / 255, m_bloodnum, true,
						m_aphBloodNum);
			} else {
				CardUi.displayBloodNum(PlayersPosX[m_TaoSeatId] + 10,
						PlayersPosY[m_TaoSeatId] + 10 + m_aphBloodNum * 10
								/ 255, m_bloodnum, true, m_aphBloodNum);
			}
			if (m_aphBloodNum > 0)
				m_aphBloodNum -= 15;
			else {
				m_aphAddBloodFlag = false;
			}
		}

	}

	void displayGameText() {
		if (m_flagText) {

			// Black copy first, offset 2 px right and 2 scaled units lower, then white on top,
			// giving a drop shadow; both are centred on the scaled text width.
			CharMap.drawImage(1567, CharMap.getMidPosX(1567), sHeight
					- CharMap.ToScaled(165));
			drawScaledString(szmsg, (sWidth - m_gameText.getTextWidth(szmsg))
					/ 2 + 2,
					sHeight - CharMap.ToScaled(154), MainActivity.scaled,
					0xff000000);
			drawScaledString(szmsg, (sWidth - m_gameText.getTextWidth(szmsg))
					/ 2, sHeight - CharMap.ToScaled(156), MainActivity.scaled,
					0xffffffff);

		}

	}

	public static void drawString(String text, int i, int y, int color) {
		drawScaledString(text, i, y, 1, color);
	}

	public static void drawScaledString(String text, int i, int y,
			float scaled, int color) {
		// Null or whitespace-only text draws nothing.
		if (text == null || "".equals(text.trim())) {
			return;
		}
		if (m_gameText != null) {
			// The font is shared and static, so its colour is restored after drawing.
			int old = m_gameText.getColor();
			m_gameText.setColor(color);
			m_gameText.drawScaleText(text, i, y, scaled);
			m_gameText.setColor(old);
		}
	}

	public static int getFontHeight() {
		return m_gameText == null ? 0 : m_gameText.getFontHeight();
	}

	/**
	 * Unscaled width; 0 when the font is not set or text is null.
	 */
	public static int getTextWidth(String text) {
		int w = 0;
		if (m_gameText != null && text != null) {
			w = m_gameText.getNoScaledTextWidth(text);
		}
		return w;
	}

	public static void drawBorderString(String title, int x, int y,
			int textClr, int borderClr, float scaled) {
		if (title == null || "".equals(title.trim())) {
			return;
		}

		// Index 0 is the centre; the four diagonal offsets form the border.
		Point[] p = { new Point(0, 0), new Point(-1, -1), new Point(1, -1),
				new Point(-1, 1), new Point(1, 1) };

		// Runs backwards so the centre (text colour) is drawn last, over the border copies.
		for (int i = p.length - 1; i >= 0; i--) {
			int clr = textClr;
			if (i != 0) {
				clr = borderClr;
			}
			drawScaledString(title, x + p[i].x, y + p[i].y, scaled, clr);
		}
	}

	/**
	 * data[0] is the new target seat. The switch has only a default, so it always runs.
	 */
	void ProcessChangePlayCardTargetMsg(byte[] data) {
		Player destPlayer = GetPlayer(data[0]);
		if (destPlayer == null) {
			return;
		}
		if (m_actions.isEmpty()) {
			return;
		}

		Player srcPlayer = GetPlayer(m_actions.elementAt(0).GetSrcSeatId());
		switch (data[0]) {
		default:
			if (srcPlayer != null) {
				srcPlayer.m_ViewId = 5;
			}
			// Clears every earlier target mark so that only destPlayer holds view 4.
			for (int i = 0; i < 7; i++) {
				if (Players[i] != null) {
					if (Players[i].m_ViewId == 4) {
						Players[i].m_ViewId = 0;
					}
				}
			}
			destPlayer.m_ViewId = 4;

			break;
		}
	}

	/**
	 * View 5 marks the source and view 4 marks targets. With destCount 3, only indexes 1 and 2 are
	 * tested here; index 0 is covered by the destCount >= 1 branch.
	 */
	void setView() {
		for (int i = 0; i < 7; i++) {
			if (Players[i] != null
					&& msgUsePlayCard.srcSeatId == Players[i].m_seatId) {
				Players[i].m_ViewId = 5;
			}
			if (msgUsePlayCard.destCount >= 1 && Players[i] != null
					&& msgUsePlayCard.destSeatId[0] == Players[i].m_seatId) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;
			}
			if (msgUsePlayCard.destCount == 2 && Players[i] != null
					&& msgUsePlayCard.destSeatId[1] == Players[i].m_seatId) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;
			}
			if (msgUsePlayCard.destCount == 3
					&& Players[i] != null
					&& (msgUsePlayCard.destSeatId[2] == Players[i].m_seatId || msgUsePlayCard.destSeatId[1] == Players[i].m_seatId)) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;
			}
		}

		// 当前
		if (msgUsePlayCard.srcSeatId == m_me.m_seatId) {
			m_me.m_ViewId = 5;
		}
		else if (msgUsePlayCard.destCount >= 1
				&& msgUsePlayCard.destSeatId[0] == m_me.m_seatId) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		}
		else if (msgUsePlayCard.destCount == 2
				&& msgUsePlayCard.destSeatId[1] == m_me.m_seatId) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		}
		else if (msgUsePlayCard.destCount == 3
				&& (msgUsePlayCard.destSeatId[2] == m_me.m_seatId || msgUsePlayCard.destSeatId[1] == m_me.m_seatId)) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		}
	}

}
