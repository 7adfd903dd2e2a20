package com.bf.sgs.match.cfg;

/**
 * The player's state in one match (CLIENT_PLAYER_CMPT_INFO_REP). Login_SelectMode acts on it:
 * 0-1 only tell, 2 opens sign-up, 3 and 8 open the ranks and tell, 4 opens the ranks, 5-7 open
 * the ranks of a finished match.
 */
public class MyMatchState {
	/** State names, indexed by state. */
	public static final String[] s_MATCH_STATE = { "比赛未开放", "报名未开始", "报名中",
			"已报名，等待比赛开始", "比赛进行中", "比赛已结束，等待发奖", "比赛已结束，请领取奖励", "比赛已结束",
			"您已被淘汰" };

	public int matchId;
	public int state;

	public MyMatchState(int matchId, int state) {
		this.matchId = matchId;
		this.state = state;
	}
}
