/*
 * Holds one score band of a prize as plain fields behind getters and setters, which store and
 * return values as given; setItems keeps the caller's list itself, not a copy.
 */
package com.bf.sgs.match.cfg;

import java.util.List;

/**
 * The items for scores scoreDown..scoreUp (both inclusive) of a ScorePrize.
 */
public class ScorePrizeItem {
	private int scoreDown;
	private int scoreUp;
	private String name;
	/**
	 * Null until setItems is called; both score bounds start at 0.
	 */
	private List<PrizeItem> items;

	public int getScoreDown() {
		return scoreDown;
	}

	public void setScoreDown(int scoreDown) {
		this.scoreDown = scoreDown;
	}

	public int getScoreUp() {
		return scoreUp;
	}

	public void setScoreUp(int scoreUp) {
		this.scoreUp = scoreUp;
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
