/*
 * Plain data holder for one row of the game-table list, with no behaviour; every field is public
 * and is read and written directly.
 */
package com.bf.sgs.info;

/**
 * @Description:游戏桌信息
 *
 */
public class TableListRowInfo {
	
	public int 		gamemode;
	public int 		tableid;
	public int 		curusercount;
	public int 		maxusercount;
	public int 		ishavepw;
	public int 		min_level;
	public int 		max_level;
	public String   tableName;
	public int 		tablestate;
	public int 		tblinfo_len;
	public int 		step_inverval;
	public int 		lookon;
	public int 		game_ex;
	public int      istwo_treacherous;
	public int 		isforbid_chat;
	public String 	show_tableid;	//脚本用
}
