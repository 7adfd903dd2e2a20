/*
 * Faction tab whose label is one of five faction names, picked by getId(), followed by the warrior
 * count from mUiWarriors in brackets. bSelected overrides the base state, so a selected tab always
 * draws as pressed. The normal and invalid states draw the normal image with dark text, and the
 * pressed state draws the pressed image with light text.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.CharMap;
import com.bf.sgs.GameTable;

import javax.microedition.khronos.opengles.GL10;

/** 化神标签按钮 */
public class cBtnHuaShenTab extends cImgButtonWithId {

	private boolean bSelected;
	private byte mNum;
	UI_HuaShen_Warriors mUiWarriors;

	public cBtnHuaShenTab(final UI_HuaShen_Warriors uiWarriors) {
		super(1474, 1475, 1475);
		mUiWarriors = uiWarriors;
	}

	@Override
	public void draw(GL10 gl) {
		// A selected tab keeps the pressed look whatever the base button state is.
		if (bSelected) {
			drawPressed(gl);
		} else {
			super.draw(gl);
		}
	}

	@Override
	protected void drawNormal(GL10 gl) {
		CharMap.drawImage(mId0Normal, (float)x, (float)y, 128);
		final String[] cntry = {"全", "魏", "蜀", "吴", "群"};
		int num = 0;
		if (mUiWarriors != null) {
			num = mUiWarriors.getWarriorsNum();
		}
		// getId() indexes the five names, so it must be 0–4; e.g. id 2 with 5 warriors gives
		// "蜀[5]". A null mUiWarriors shows 0.
		final String txt = String.format("%s[%d]", cntry[getId()], num);
		int txtW = GameTable.getTextWidth(txt);
		int txtH = GameTable.getFontHeight();
		GameTable.drawString(txt, x+(width()-txtW)/2, y+(height()-txtH)/2, 0xff3e3a2c);
	}

	@Override
	protected void drawPressed(GL10 gl) {
		CharMap.drawImage(mId1Press, (float)x, (float)y, 128);
		final String[] cntry = {"全", "魏", "蜀", "吴", "群"};
		int num = 0;
		if (mUiWarriors != null) {
			num = mUiWarriors.getWarriorsNum();
		}
		final String txt = String.format("%s[%d]", cntry[getId()], num);
		int txtW = GameTable.getTextWidth(txt);
		int txtH = GameTable.getFontHeight();
		GameTable.drawString(txt, x+(width()-txtW)/2, y+(height()-txtH)/2, 0xffc7c797);
	}

	@Override
	protected void drawInvalid(GL10 gl) {
		CharMap.drawImage(mId0Normal, (float)x, (float)y, 128);
		final String[] cntry = {"全", "魏", "蜀", "吴", "群"};
		int num = 0;
		if (mUiWarriors != null) {
			num = mUiWarriors.getWarriorsNum();
		}
		final String txt = String.format("%s[%d]", cntry[getId()], num);
		int txtW = GameTable.getTextWidth(txt);
		int txtH = GameTable.getFontHeight();
		GameTable.drawString(txt, x+(width()-txtW)/2, y+(height()-txtH)/2, 0xff3e3a2c);
	}

	public void setSelected(final boolean bSelected) {
		this.bSelected = bSelected;
	}

	public boolean isSelected() {
		return bSelected;
	}

	public void setNum(final byte num) {
		mNum = num;
	}

	public byte getNum() {
		return mNum;
	}
}
