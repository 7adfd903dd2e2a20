package com.bf.sgs.match.cfg;

/**
 * One row of a match's top-ten score list (CLIENT_CMPT_GET_SCORE_RANKS_REP).
 */
public class MatchRankItem {
	public String name;
	public int rank;
	public int score;
	public int exScore;

	public MatchRankItem(String name, int rank, int score, int exScore) {
		this.name = name;
		this.rank = rank;
		this.score = score;
		this.exScore = exScore;
	}
}
