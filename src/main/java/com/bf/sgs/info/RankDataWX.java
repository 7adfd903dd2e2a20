/*
 * Plain holder for one ranking row: position, nickname and value.
 */
package com.bf.sgs.info;

/**
 * @Description: 武勋榜的一行
 *
 */
public class RankDataWX {
	public int pos;
	public String nickname;
	public int nvalue;
}
