package com.bf.sgs.match.cfg;

/**
 * A prize from the match config (cs_dbs_match_config.xml). The kinds extend it: NormalPrize,
 * RankPrize, LuckyPrize, ChallengePrize and ScorePrize.
 */
public class Prize {
	private int id;
	private int type;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
