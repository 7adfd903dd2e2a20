package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * A prize given by score: each ScorePrizeItem covers a range of scores.
 */
public class ScorePrize extends Prize {
	private List<ScorePrizeItem> items;

	public List<ScorePrizeItem> getItems() {
		return items;
	}

	public void setItems(List<ScorePrizeItem> items) {
		this.items = items;
	}
}
