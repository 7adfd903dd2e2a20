/*
 * Button that uses one image for the normal, pressed and invalid states and draws a background
 * image centred behind it in the normal and pressed states. Its size grows to the larger of the
 * two images, so both fit and centre inside the same box.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.CharMap;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * @classname cBtnHuaShenSpl
 * @brief 化神添加背景
 */
public class cBtnHuaShenSpl extends cImgButtonWithId {
	int mImgBgId;
	
	public cBtnHuaShenSpl(final int normal, final int bg) {
		super(normal, normal, normal);
		mImgBgId = bg;
		width = Math.max(width, CharMap.getWidth(bg));
		height = Math.max(height, CharMap.getHeight(bg));
	}

	@Override
	protected void drawNormal(GL10 gl) {
		// When the background is the larger image its offset is zero; a smaller one is inset by
		// half the size difference.
		CharMap.drawImage(mImgBgId, x+(width-CharMap.getWidth(mImgBgId))/2, y+(height-CharMap.getHeight(mImgBgId))/2);
		super.drawNormal(gl);
	}

	@Override
	protected void drawPressed(GL10 gl) {
		CharMap.drawImage(mImgBgId, x+(width-CharMap.getWidth(mImgBgId))/2, y+(height-CharMap.getHeight(mImgBgId))/2);
		super.drawPressed(gl);
	}
	
}
