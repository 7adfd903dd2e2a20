/*
 * One numbered box of the marker dialog. It takes its size from frame image 1587 and draws that
 * frame, or image 1588 when the box is unselectable, with the number on top. Numbers 1 to 3 use
 * digit images counted up from IMG_NUM_1, and any other number falls back to red text.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.CharMap;
import com.bf.sgs.GameTable;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * @classname UI_YeYanDigitElement
 * @brief 法术业炎数字框元素
 *
 */
class UI_YeYanDigitElement extends UI_Element {
	final static int IMG_NUM_1 = 1590;
	int mNum = 0;

	public UI_YeYanDigitElement() {
		width = CharMap.getWidth(1587);
		height = CharMap.getHeight(1587);
	}

	public UI_YeYanDigitElement(final int num) {
		this();
		setNum(num);
	}

	public void setNum(final int num) {
		mNum = num;
	}

	@Override
	public void drawElement(GL10 gl, final int x, final int y, final float alpha) {
		if (mNum>=1 && mNum<=3) {
			CharMap.drawImage(1587, x, y);
			// The digit image mNum-1 past IMG_NUM_1 is centred using the size of the first digit
			// image; e.g. mNum 3 draws IMG_NUM_1+2.
			CharMap.drawImage(IMG_NUM_1+mNum-1, x+(width-CharMap.getWidth(IMG_NUM_1))/2, y+(height-CharMap.getHeight(IMG_NUM_1))/2);
		} else {
			CharMap.drawImage(1587, x, y);
			// The text is centred as if it were one digit wide, using the width of "3", so longer
			// numbers extend to the right of centre.
			GameTable.drawString(mNum+"", x+(width-GameTable.getTextWidth("3"))/2, y+(height-GameTable.getFontHeight())/2, 0xffff0000);
		}
	}

	@Override
	public void drawElement_unSelectable(GL10 gl, final int x, final int y) {
		if (mNum>=1 && mNum<=3) {
			CharMap.drawImage(1588, x, y);
			CharMap.drawImage(IMG_NUM_1+mNum-1, x+(width-CharMap.getWidth(IMG_NUM_1))/2, y+(height-CharMap.getHeight(IMG_NUM_1))/2);
		} else {
			CharMap.drawImage(1588, x, y);
			GameTable.drawString(mNum+"", x+(width-GameTable.getTextWidth("3"))/2, y+(height-GameTable.getFontHeight())/2, 0xffff0000);
		}
	}
}
