/*
 * Dialog for choosing how many of three shared markers (one, two or three) to place on a player,
 * shown as three numbered boxes centred on screen. onTouch lets at most one box be selected.
 * moveYeYanToHead then adds that box's number to Player.mYeYan, putBackOneYeYan clears it, and
 * both call updateUI. updateUI counts the markers held by living players at all eight seats and
 * either shows the dialog with only the affordable boxes enabled or dismisses it when none remain.
 * While any box is animating, touches and moves are ignored through the isMoving flag that draw
 * refreshes.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.ui.CardUi;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * @classname UI_YeYan 业炎
 * @brief 业炎法术
 */
public class UI_YeYan extends UI_Spell {
	static final byte K_YEYAN_NUM = 3;
	boolean isMoving = false;
	UI_YeYanDigitElement mYeYanDigit1;
	UI_YeYanDigitElement mYeYanDigit2;
	UI_YeYanDigitElement mYeYanDigit3;
	
	public UI_YeYan() {
		setPaddings(K_CARD_SPAN * K_BORDER_SPAN_NUM, K_CARD_SPAN * K_BORDER_SPAN_NUM, K_CARD_SPAN * K_BORDER_SPAN_NUM, K_CARD_SPAN * K_BORDER_SPAN_NUM, K_CARD_SPAN * K_BORDER_SPAN_NUM);
		
		mYeYanDigit1 = new UI_YeYanDigitElement(1);
		mYeYanDigit2 = new UI_YeYanDigitElement(2);
		mYeYanDigit3 = new UI_YeYanDigitElement(3);

		// The extra K_CARD_SPAN*K_BORDER_SPAN_NUM (40) covers the two 20-pixel gaps between the
		// three boxes; each padding is also 40.
		width = K_CARD_SPAN * K_BORDER_SPAN_NUM + (mYeYanDigit1.width) * K_YEYAN_NUM + leftPadding + rightPadding;
		height = topPadding + bottomPadding + mYeYanDigit1.height;
		// Shifting right by one halves the leftover space, so the dialog is centred on the table.
		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;
		
		// Boxes step by one box width plus the 20-pixel gap.
		mYeYanDigit1.setPos(x+leftPadding, y+topPadding);
		mYeYanDigit2.setPos(x+leftPadding+(K_CARD_SPAN+mYeYanDigit1.width), y+topPadding);
		mYeYanDigit3.setPos(x+leftPadding+(K_CARD_SPAN+mYeYanDigit1.width)*2, y+topPadding);
	}
	
	public void init() {
		// Hides the dialog and re-enables every box without touching the markers players already
		// hold.
		isShowing = false;
		final ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
		list.add(mYeYanDigit1);
		list.add(mYeYanDigit2);
		list.add(mYeYanDigit3);

		for (UI_YeYanDigitElement e:list) {
			if (e != null) {
				e.isSelectable = true;
				e.isSelected = false;
			}
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		try {
			if (isShowing) {
				CardUi.drawDialog(gl, x, y, width, height, true, 464);
	
				boolean moving = false;
				final ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
				list.add(mYeYanDigit1);
				list.add(mYeYanDigit2);
				list.add(mYeYanDigit3);
	
				for (UI_YeYanDigitElement e:list) {
					if (e != null) {
						e.draw(gl);
						if (e.isMoving) {
							moving = true;
						}
					}
				}
	
				// Recomputed every frame from the boxes; onTouch and moveYeYanToHead refuse to act
				// while it is true.
				isMoving = moving;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		if (!isShowing || isMoving) {
			return;
		}
		
		final int touchx = (int)event.getX();
		final int touchy = (int)event.getY();
		final ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
		list.add(mYeYanDigit1);
		list.add(mYeYanDigit2);
		list.add(mYeYanDigit3);
		
		// Only finger lifts toggle a box. A box that becomes selected clears the others, which
		// gives single selection, and tapping the selected box again leaves none selected.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			//单选逻辑
			for (UI_YeYanDigitElement e:list) {
				if (e != null && e.isSelectable && e.isInside(touchx, touchy)) {
					e.isSelected = !e.isSelected;
					if (e.isSelected) {
						for (UI_YeYanDigitElement ue : list) {
							if (ue != null && ue != e) {
								if (ue.isSelected) {
									ue.isSelected = false;
								}
							}
						}
						return;
					}
				}
			}
		}
	}

	public boolean isYeYanSelected() {
		final ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
		list.add(mYeYanDigit1);
		list.add(mYeYanDigit2);
		list.add(mYeYanDigit3);

		for (UI_YeYanDigitElement ue : list) {
			if (ue != null) {
				if (ue.isSelected) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 业炎选中移动到指定位置
	 */
	public void moveYeYanToHead(final int headx, final int heady, final Player p) {
		// A player who already holds markers can take more only when the local player's hand
		// covers all four suits, and nobody may hold more than 3.
		if (!isShowing || isMoving || p == null || p.IsDead() || (p.mYeYan > 0 && !has4ColorsForHandCards()) || p.mYeYan >= 3) {
			return;
		}

		int n = 0;
		final ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
		list.add(mYeYanDigit1);
		list.add(mYeYanDigit2);
		list.add(mYeYanDigit3);

		for (UI_YeYanDigitElement ue : list) {
			if (ue != null && ue.isSelected) {
				// With nothing selected n stays 0, so the count is unchanged but updateUI still
				// refreshes the boxes.
				n = ue.mNum;
				break;
			}
		}

		// E.g. a player holding 1 can take box 2 (total 3), but box 3 would make 4 and is refused.
		if (p.mYeYan+n <= 3) {
			p.mYeYan += n;
			updateUI();
		}
	}
	
	public void putBackOneYeYan(final int headx, final int heady, final Player p) {
		if (!isMoving && p != null && !p.IsDead() && p.mYeYan > 0) {
			// Every marker on the player is returned at once, not just one.
			p.mYeYan = 0;
			updateUI();
		}
	}

	/** 花色齐全 */
	public static boolean has4ColorsForHandCards() {
		boolean has4colors = false;
		
		final Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me != null && !me.IsDead()) {
			int clrs = 0;

			for (PlayCard c : me.GetHandCardList()) {
				// Each suit sets one bit, so suits 0–3 all present give 0b1111; e.g. suits 0, 1, 1
				// and 3 give 0b1011 and fail. A value outside 0–3 sets another bit and also makes
				// the equality fail.
				clrs |= (1 << c.GetColor());
			}
			
			has4colors = (clrs == 0xf);
		}

		return has4colors;
	}
	
	/** 业炎剩余可用数量 */
	static int getYeYanAvailable() {
		int n = 0;
		
		// Only living players at seats 0–7 count; e.g. two players holding 1 each leave 3-2 = 1.
		for (int i=0; i<8; i++) {
			final Player p = GameTable.GetPlayer(i);
			if (p != null && !p.IsDead()) {
				n += p.mYeYan;
			}
		}
		
		return K_YEYAN_NUM-n;
	}

	/** 根据玩家业炎数量更新UI */
	void updateUI() {
		final ArrayList<UI_YeYanDigitElement> list = new ArrayList<UI_YeYanDigitElement>();
		list.add(mYeYanDigit1);
		list.add(mYeYanDigit2);
		list.add(mYeYanDigit3);
		final int left = getYeYanAvailable();
		
		// For left 2, boxes 1 and 2 are enabled and box 3 disabled. Cases 0–3 clear the selection;
		// any other value leaves the dialog untouched.
		switch (left) {
		case 1:
		case 2:
		case 3:
			// show() calls reset() and then sets the dialog visible.
			show();
			for (UI_YeYanDigitElement ue : list) {
				if (ue != null) {
					ue.isSelected = false;
					if (ue.mNum <= left) {
						ue.isSelectable = true;
					} else {
						ue.isSelectable = false;
					}
				}
			}
			
			break;
			
		case 0:
			dismiss();
			for (UI_YeYanDigitElement ue : list) {
				if (ue != null) {
					ue.isSelected = false;
				}
			}
			break;
			
		default:
			break;
		}
	}
}
