/*
 * Base for the spell dialogs: it holds the dialog's top-left position, size, five paddings and the
 * visible and controlling flags, and leaves draw and onTouch to subclasses. show() runs the
 * overridable reset() before setting isShowing, while dismiss() only clears the flag. setCountDown
 * records the start time and also makes the dialog visible, and isCountdownOver later measures
 * elapsed time against that start. arrangeCards and the static insideRect and intersectRect are
 * layout and hit-test helpers shared by subclasses.
 */
package com.bf.sgs.spellui;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * @classname UI_Spell
 * @brief 法术界面对象
 */
public abstract class UI_Spell {
	static final byte K_BORDER_SPAN_NUM = 2;	//　边框占用的间隔数
	static final byte K_WID_CARD_NUM = 5;
	static final byte K_ANIM_FRMS = 6;
	static byte K_CARD_SPAN = 10;

	static {
		// The static block runs after the field initializer, so the effective card gap is 20, not
		// 10, and every padding or span computed from it uses 20.
		K_CARD_SPAN = 20;
	}

	int x,y;											//  左上角坐标
	int width,height;									//  宽高
	int topPadding,bottomPadding,leftPadding,rightPadding,middlePadding;	// 边界控制，topPadding、bottomPadding、leftPadding、rightPadding、middlePadding
	boolean isShowing = false;							//　是否正在显示
	boolean isControling = false;						//　是否在响应消息，响应消息时不会消失
	
	//倒计时
	byte mCountDown;
	long mTimeStart;
	 
	public abstract void draw(GL10 gl);
	public abstract void onTouch(MotionEvent e);
	
	public void setTopPadding(int topPadding) {
		this.topPadding = topPadding;
	}
	
	public int getTopPadding() {
		return topPadding;
	}
	
	public void setBottomPadding(int bottomPadding) {
		this.bottomPadding = bottomPadding;
	}
	
	public int getBottomPadding() {
		return bottomPadding;
	}
	
	public void setLeftPadding(int leftPadding) {
		this.leftPadding = leftPadding;
	}
	
	public int getLeftPadding() {
		return leftPadding;
	}
	
	public void setRightPadding(int rightPadding) {
		this.rightPadding = rightPadding;
	}
	
	public int getRightPadding() {
		return rightPadding;
	}
	
	public void setMiddlePadding(int middlePadding) {
		this.middlePadding = middlePadding;
	}
	
	public int getMiddlePadding() {
		return middlePadding;
	}
	
	public void setPaddings(final int top, final int bottom, final int left, final int right, final int middle) {
		this.topPadding = top;
		this.bottomPadding = bottom;
		this.leftPadding = left;
		this.rightPadding = right;
		this.middlePadding = middle;
	}
	
	@SuppressWarnings({ "BooleanMethodIsAlwaysInverted" })
	public static boolean insideRect(final int x, final int y, final int posx, final int posy, final int w, final int h) {
		// Both edges are inclusive, so the hit area spans w+1 by h+1 pixels; e.g. posx 10 and w 50
		// accept x from 10 to 60.
		return (x >= posx && x <= (posx+w) && y >= posy && y <= (posy+h));
	}

	public void setCountDown(final int countdown) {
		mTimeStart = System.currentTimeMillis();
		// The cast keeps only the low byte, so a count above 127 wraps negative and
		// isCountdownOver never reports it as over.
		mCountDown = (byte)countdown;
		isShowing = true;
	}
	
	public boolean isShowing() {
		return isShowing;
	}

	public void setControling(final boolean b) {
		isControling = b;
	}
	
	public void reset() {}
	
	public void show() {
		// reset() does nothing here; an override gets the chance to clear state before the dialog
		// becomes visible.
		reset();
		isShowing = true;
	}

	public void dismiss() {
		isShowing = false;
	}
	
	void arrangeCards(final ArrayList<? extends UI_Card> mCards, final int lineY) {
		if (mCards != null && (mCards.size() > 0)) {
			// Null entries are dropped first, so the remaining cards are laid out without gaps and
			// the count used for spacing matches the cards placed.
			final ArrayList<UI_Card> mFilteredCards = new ArrayList<UI_Card>();
			for (UI_Card c : mCards) {
				if (c != null) {
					mFilteredCards.add(c);
				}
			}

			if (mFilteredCards.size() > 0) {
				final int cx = x + leftPadding, cy = lineY;

				//计算卡牌间距
				int span = UI_Card.CARD_W + K_CARD_SPAN;
				if (mFilteredCards.size() > 1) {
					// Spreads the cards so the last one ends inside width minus 80 pixels of
					// border (20*2*2); e.g. width 500, card width 100 and 3 cards give
					// (500-80-100)/2 = 160, which the cap below cuts to 120. With many cards the
					// span drops below the card width and the cards overlap.
					span = ((width - K_CARD_SPAN*K_BORDER_SPAN_NUM*2) - UI_Card.CARD_W) / (mFilteredCards.size()-1);
				}
				
				// The cap keeps a few cards from spreading further apart than one card width plus
				// one gap.
				if (span > (UI_Card.CARD_W + K_CARD_SPAN)) {
					span = UI_Card.CARD_W + K_CARD_SPAN;
				}
				
				for (int i=0; i<mFilteredCards.size(); i++) {
					mFilteredCards.get(i).setPos(i*span + cx, cy);
				}
			}
		}
	}

	/** summary> 判断倒计时是否时间到 **/
	public boolean isCountdownOver() {
		// A countdown of 0 or less never expires; e.g. 5 counts as over once more than 5000 ms
		// have passed since setCountDown.
		return (mCountDown > 0 && ((System.currentTimeMillis() - mTimeStart) > mCountDown*1000));
	}

	/** summary> 求两矩形交集 **/
	public Rect intersectRect(final Rect rc1, final Rect rc2) {
		if (rc1 == null || rc2 == null) {
			return null;
		}

		final int l = Math.max(rc1.left, rc2.left);
		final int t = Math.max(rc1.top, rc2.top);
		final int r = Math.min(rc1.right, rc2.right);
		final int b = Math.min(rc1.bottom, rc2.bottom);

		// Rectangles that only touch or do not overlap yield null; e.g. (0,0,10,10) and
		// (5,5,20,20) give (5,5,10,10).
		return (l<r && t<b) ? new Rect(l, t, r, b) : null;
	}
}
