package com.bf.sgs.spellui;

import com.bf.sgs.ui.cImgButton;

/** An image button that carries an id (a tab, warrior or skill number) for its panel. */
public class cImgButtonWithId extends cImgButton {

	private int mId;

	public cImgButtonWithId(int id0, int id1, int id2) {
		super(id0, id1, id2);
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}
}
