package com.bf.sgs;

import com.bf.sgs.ui.cImgButton;

/**
 * An image button with two image sets: state 0 uses the constructor's images and state 1 those
 * given to addState1 (the in-game menu's auto-play button shows "cancel auto-play" in state 1).
 */
public class cButtonWith2States extends cImgButton {

	int[][] mStateImgs = new int[2][];
	int mState;

	public cButtonWith2States(int id0, int id1, int id2) {
		super(id0, id1, id2);
		mStateImgs[0] = new int[] { id0, id1, id2 };
		mStateImgs[1] = mStateImgs[0];
	}

	public void addState1(int id0, int id1, int id2) {
		mStateImgs[1] = new int[] { id0, id1, id2 };
	}

	public void setState(int state) {
		mState = state;
		int[] ids = mStateImgs[state];
		setImgs(ids[0], ids[1], ids[2]);
	}

	public int getState() {
		return mState;
	}
}
