package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * A prize drawn by luck; percent is the chance (luckyPercent) of winning its items.
 */
public class LuckyPrize extends Prize {
	private int percent;
	private List<PrizeItem> items;

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public List<PrizeItem> getItems() {
		return items;
	}

	public void setItems(List<PrizeItem> items) {
		this.items = items;
	}
}
