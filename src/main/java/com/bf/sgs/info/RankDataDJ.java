/*
 * Plain holder for one ranking row: position, nickname and value.
 */
package com.bf.sgs.info;

/**
 * @Description: 等级榜的一行
 *
 */
public class RankDataDJ {
	public int pos;
	public String nickname;
	public int nvalue;
}
