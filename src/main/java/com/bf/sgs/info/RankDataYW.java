/*
 * Plain holder for one ranking row: position, nickname and value.
 */
package com.bf.sgs.info;

/**
 * @Description: 勇武榜的一行
 *
 */
public class RankDataYW {
	public int pos;
	public String nickname;
	public int nvalue;
}
