/*
 * Plain holder for one ranking row: position, nickname and value.
 */
package com.bf.sgs.info;

/**
 * @Description: 文功榜的一行
 *
 */
public class RankDataWG {
	public int pos;
	public String nickname;
	public int nvalue;
}
