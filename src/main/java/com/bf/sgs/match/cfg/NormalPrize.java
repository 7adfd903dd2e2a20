package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * A prize whose items everyone entitled to it gets.
 */
public class NormalPrize extends Prize {
	private List<PrizeItem> items;

	public List<PrizeItem> getItems() {
		return items;
	}

	public void setItems(List<PrizeItem> items) {
		this.items = items;
	}
}
