/*
 * Marker element sized from image mImgId. Its normal drawing fades by alpha, and its selected
 * drawing puts mBgImgId underneath whatever the base class draws for selection.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.CharMap;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * @classname UI_YeyanElement
 * @brief 法术界面业炎元素
 */
class UI_YeyanElement extends UI_Element {
	int mImgId = 1587;
	int mBgImgId = 1588;

	public UI_YeyanElement() {
		width = CharMap.getWidth(mImgId);
		height = CharMap.getHeight(mImgId);
	}

	public UI_YeyanElement(final int x, final int y) {
		this();
		setPos(x, y);
	}

	@Override
	public void drawElement(GL10 gl, final int x, final int y, final float alpha) {
		// Alpha 0.0–1.0 maps to 0–255; e.g. 0.5 gives 127.
		CharMap.drawImage(mImgId, (int)(255*alpha), x, y);
	}

	@Override
	public void drawElement_selected(GL10 gl, final int x, final int y) {
		CharMap.drawImage(mBgImgId, x, y);
		super.drawElement_selected(gl, x, y);
	}
}
