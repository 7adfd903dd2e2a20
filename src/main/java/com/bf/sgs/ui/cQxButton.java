package com.bf.sgs.ui;

import com.bf.sgs.zym;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game table's HuaShen and QiXing buttons: an image button that also shows a count (the
 * cards held under the skill), centred along its bottom edge.
 */
public class cQxButton extends cImgButton {

	byte mQxNum;

	public cQxButton(int id0, int id1, int id2) {
		super(id0, id1, id2);
	}

	public void setQxNum(byte num) {
		mQxNum = num;
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		// CardUi's digits (image 168 + n) are the ones used for hand-card counts.
		CardUi.drawNum(mQxNum, x + (width - zym.getWidth(168)) / 2, y + height - zym.getHeight(168));
	}
}
