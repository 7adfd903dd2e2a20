package com.bf.sgs.match.cfg;

/**
 * A prize paid as a percentage of the sign-up fee (rewardPercent); it has no items.
 */
public class ChallengePrize extends Prize {
	private int rwdPnt;

	public int getRwdPnt() {
		return rwdPnt;
	}

	public void setRwdPnt(int rwdPnt) {
		this.rwdPnt = rwdPnt;
	}
}
