/*
 * Warrior choice box that draws one image for every state and, while it is selected, overlays an
 * animated frame around that image.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.CharMap;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * @classname cBtnHuaShenWarrior
 * @brief 化神武将选择框
 */
public class cBtnHuaShenWarrior extends cImgButtonWithId {

	private boolean bSelected;
	int mImgSelectFrm;
	int mFrmCnt;

	public cBtnHuaShenWarrior(final int normal, final int selectFrm) {
		super(normal, normal, normal);
		mImgSelectFrm = selectFrm;
	}

	@Override
	protected void drawNormal(GL10 gl) {
		super.drawNormal(gl);

		if (bSelected) {
			final int w = CharMap.getWidth(mId0Normal);
			final int h = CharMap.getHeight(mId0Normal);
			int off = 6;
			// Each draw advances mFrmCnt, cycling through six frames starting at 523. The frame
			// reaches 6 scaled pixels past every edge, so it is 12 scaled pixels larger in each
			// dimension.
			CharMap.drawSpcImage(523 + mFrmCnt++%6, x-CharMap.ToScaled(off), y-CharMap.ToScaled(off), w+CharMap.ToScaled(2*off), h+CharMap.ToScaled(2*off));
		}
	}

	public void setSelected(final boolean bSelected) {
		this.bSelected = bSelected;
	}

	public boolean isSelected() {
		return bSelected;
	}
}
