/*
 * Plain holder for one table's settings; the on-off options are booleans, and tableName is a
 * CTexture rather than a string.
 */
package com.bf.sgs.info;

import library.opengles.CTexture;

/**
 * @Description: 游戏桌接受信息(接受服务器返回信息时使用)
 *
 */
public class TableSetting {
	public int tbl_id;
	public int gamemode;
	public int step_inverval;//限时
	public String tbl_new_pw;
	public String tbl_new_name;
	public boolean is_lookon;
	public boolean is_chat;
	public boolean is_two_treacherous;
	public boolean is_1v1_ban_4char;
	public int m_new_ExType;// 牌堆类型
	public CTexture tableName;
}
