/*
 * Holds the player's score, wins, losses, runaways, rank and games played today for one match.
 */
package com.bf.sgs.match.cfg;

/**
 * The player's standing in one match (CLIENT_ONE_CMPT_PLAYER_INFO_REP).
 */
public class MyMatchScore {
	public int mMatchId;
	public int mScore;
	public int mExScore;
	public int mWin;
	public int mLose;
	public int mRunaway;
	public int mRank;
	public int mTodayGameCnt;

	/**
	 * Overwrites all eight fields at once, in parameter order, with no checks.
	 */
	public void setData(int matchId, int score, int exScore, int win, int lose, int runaway,
			int rank, int todayGameCnt) {
		mMatchId = matchId;
		mScore = score;
		mExScore = exScore;
		mWin = win;
		mLose = lose;
		mRunaway = runaway;
		mRank = rank;
		mTodayGameCnt = todayGameCnt;
	}
}
