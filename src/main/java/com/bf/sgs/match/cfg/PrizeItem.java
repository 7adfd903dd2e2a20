package com.bf.sgs.match.cfg;

/**
 * One item of a prize: item type id (690000..699999 are physical rewards), count, the first
 * parameter and the text shown for it.
 */
public class PrizeItem {
	private int id;
	private int cnt;
	private int param;
	private String desc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public void setParam(int param) {
		this.param = param;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
