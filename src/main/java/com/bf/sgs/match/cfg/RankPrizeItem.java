/*
 * Holds one rank band of a prize as plain fields behind getters and setters, which store and
 * return values as given; setItems keeps the caller's list itself, not a copy.
 */
package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * The items for ranks rangeDown..rangeUp (both inclusive) of a RankPrize.
 */
public class RankPrizeItem {
	private int rangeDown;
	private int rangeUp;
	private String name;
	/**
	 * Null until setItems is called; both range bounds start at 0.
	 */
	private List<PrizeItem> items;

	public int getRangeDown() {
		return rangeDown;
	}

	public void setRangeDown(int rangeDown) {
		this.rangeDown = rangeDown;
	}

	public int getRangeUp() {
		return rangeUp;
	}

	public void setRangeUp(int rangeUp) {
		this.rangeUp = rangeUp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PrizeItem> getItems() {
		return items;
	}

	public void setItems(List<PrizeItem> items) {
		this.items = items;
	}
}
