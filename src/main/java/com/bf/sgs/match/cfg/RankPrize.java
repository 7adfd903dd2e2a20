package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * A prize given by final rank: each RankPrizeItem covers a range of ranks.
 */
public class RankPrize extends Prize {
	private List<RankPrizeItem> items;

	public List<RankPrizeItem> getItems() {
		return items;
	}

	public void setItems(List<RankPrizeItem> items) {
		this.items = items;
	}
}
