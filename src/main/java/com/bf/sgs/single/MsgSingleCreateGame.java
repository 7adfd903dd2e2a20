/*
 * Holds the settings for creating a single-player game table and turns them into one byte message
 * in a fixed field order. Callers fill the fields, then call toBytes. It writes the fixed-size
 * text buffers first, then the int ids and four page ids, then the one-byte settings and flags,
 * and last the coin minimum, the three shorts and difficulty. The static constants give the values
 * callers can place in fields such as table_model, table_section and game_seatmodel.
 */
package com.bf.sgs.single;

import com.bf.sgs.CharMap;

import java.io.ByteArrayOutputStream;

class MsgSingleCreateGame {
	// ////////////////////////////////////////////////////////////////////////////////////////////
	// 各种规则扩展
	// ////////////////////////////////////////////////////////////////////////////////////////////
	static public final int TB_EX_NORMAL = 1; // 标准版本
	/**
	 * Each rule-extension flag is its own power of two, so several can be OR-ed into one mask; for
	 * example TB_EX_NORMAL | TB_EX_FENG gives 5.
	 */
	static public final int TB_EX_EX = 2; // 经典扩展版
	static public final int TB_EX_FENG = 4; // 风将扩展版
	static public final int TB_EX_JUN = 8; // 界版
	static public final int TB_EX_HUO = 16; // 火将扩展版
	static public final int TB_EX_LIN = 32; // 林将扩展版
	static public final int TB_EX_SHAN = 64; // 山将扩展版
	static public final int TB_EX_SHEN = 128; // 神将扩展版

	static public final int TB_EX_ONLINE = 0x0100; // 支持联网版本

	static public final int TB_EX_YIJIANG_A = 0x0200; // 异将乙
	static public final int TB_EX_YIJIANG_B = 0x0400; // 异将丙

	static public final int TB_EX_BLANK = 0x0800; // 空号，用于验证客户端版本

	static public final int TB_EX_HU = 0x1000; // 虎将扩展版
	static public final int TB_EX_SHEN_FENG = 0x2000; // 神风将扩展版
	static public final int TB_EX_SHEN_HUO = 0x4000; // 神火将扩展版
	static public final int TB_EX_SHEN_LIN = 0x8000; // 神林将扩展版
	static public final int TB_EX_SHEN_SHAN = 0x10000; // 神山将扩展版

	static public final int TB_EX_SPECIAL = 0x40000; // 实验扩展版,新的卡牌策划用
	static public final int TB_EX_YI_JIANG_2012 = 0x80000;
	static public final int TB_EX_NEW_3V3_PLAYCARD = 0x20000; // 3v3新卡牌玩法

	/**
	 * 0xFFFFF sets the low 20 bits, which covers every flag above, from 1 up to 0x80000, including
	 * 0x20000.
	 */
	static public final int TB_EX_ALL = 0xFFFFF; // 所有的规则扩展

	// //////////////////////////////////////////////////////////////////////////////////////////////////

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// em_game_model 游戏座位模式，系统随机分配位置，队伍随机，一般为比赛方式
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	static public final byte em_game_model_random = (byte) 1;

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// em_game_model 游戏座位模式，系统固定分配位置，队伍不定，一般用于练习，固定的身份模式
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	static public final byte em_game_model_fix = (byte) 2;

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// em_game_model 游戏座位模式，系统随机分配位置，分组随机
	// //////////////////////////////////////////////////////////////////////////////////////////////
	static public final byte em_game_model_grouprandom = (byte) 3;

	/**
	 * The label-mode values below are sequential ids, not bit flags, so only one of them applies
	 * at a time.
	 */
	static public final byte label_model_no = (byte) 0x00;

	static public final byte lm_figure8_1n = (byte) 1;
	// 标准 八将 1-n 模式

	static public final byte lm_figure8_2n = (byte) 2;
	// 标准 八将 2-n 模式

	static public final byte lm_figure7_1n = (byte) 3;

	static public final byte lm_figure6_1n = (byte) 4;

	static public final byte lm_figure5_1n = (byte) 5;

	static public final byte lm_figure5_1n_simple = (byte) 6;

	static public final byte lm_figure9_2n = (byte) 7;

	static public final byte lm_ath_3v3_select = (byte) 8;

	static public final byte lm_ath_1v1_select = (byte) 9;

	static public final byte lm_ath_3v3_simple = (byte) 10;

	static public final byte lm_ath_1v1_simple = (byte) 11;

	static public final byte lm_happy8_happy = (byte) 12; // 八将快乐房

	static public final byte lm_happy8_chaos = (byte) 13; // 八将乱斗房

	static public final byte lm_happy3v3_chaos = (byte) 14; // 三国房

	static public final byte lm_figure_8_junzheng = (byte) 15; // 8将玩法

	static public final byte lm_figure_5_junzheng = (byte) 16;

	static public final byte lm_ath_1v3 = (byte) 17;
	// 1v3比赛模式

	static public final byte lm_instance_1v3 = (byte) 18; // 副本1v3（3v3简易，副本玩法）

	static public final byte lm_ath_1v1_tongqian = (byte) 19; // 花费普通铜钱

	static public final byte lm_ath_3v3_select_tongqian = (byte) 20; // 玩家选将，花费普通铜钱

	static public final byte lm_ath_3v3_simple_tongqian = (byte) 21; // 简易玩法，花费普通铜钱

	static public final byte lm_figure_shenhuazailin = (byte) 22; // 大神化载天下（七擒孟获）

	static public final byte lm_ath_new_3v3 = (byte) 23; // 新版3v3竞技场

	static public final byte lm_training_figure5_1n_s = (byte) 24; // 训练模式(单机用）

	static public final byte lm_ttrank_1v1 = (byte) 25; // 天梯赛1v1

	static public final byte lm_ttrank_3v3 = (byte) 26; // 天梯赛3v3

	static public final byte lm_ttrank_shenfen = (byte) 27; // 神化过江（神将专属房）

	static public final byte lm_guozhan_first = (byte) 28; // 国战首测

	/**
	 * The normal label modes run from 0 to 29. The values from 49 onward lie outside that range,
	 * and label_model_end (53) sits one above the last of them.
	 */
	static public final byte lm_normal_end = (byte) 29; // 普通座位模式结束枚举（普通座位模式的枚举范围为0---lm_normal_end=29）

	static public final byte lm_teach = (byte) 49;

	static public final byte lm_match = (byte) 50;
	// 比赛
	static public final byte lm_sigle_stroy = (byte) 51;
	// 单人剧情
	static public final byte lm_sigle_challenge = (byte) 52;
	// 挑战模式
	static public final byte label_model_end = (byte) 53;

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// section_kind 牌局类型
	// //////////////////////////////////////////////////////////////////////////////////////////////
	static public final byte section_kind_no = 1;
	// 不区分

	static public final byte section_kind_freshman = 2;
	// 新手场

	static public final byte section_kind_free = 3;
	// 练习场

	static public final byte section_kind_intermediate = 4;
	// 中级场

	static public final byte section_kind_advance = 5;
	// 高级场

	static public final byte section_kind_supremacy = 6;
	// 至尊场

	int user_gateway_server_id;
	int user_dbs_server_id;
	int user_friend_server_id;
	int table_id;
	/**
	 * All four slots are always serialized, whatever ref_page_count says.
	 */
	int[] page_id_array = new int[4];
	byte ref_page_count;
	byte table_model;
	byte table_section;
	byte game_seatmodel;
	byte user_defined_maxcount;
	byte user_defined_mincount;
	boolean ismaylookon;
	/**
	 * These buffers are written in full, whatever text they hold, so their lengths (48 + 40 + 50 +
	 * 16 = 154 bytes) fix where every later field starts.
	 */
	byte[] userAccount = new byte[48];
	byte[] userNickName = new byte[40];
	byte[] tableName = new byte[50];
	byte[] tablePasswd = new byte[16];
	boolean is_two_treacherous;// 是否2内鬼（存在2个内鬼，且不存在主公），仅限8人场模式
	boolean b_1v1_ban_4char;// 是否禁用4于字将，仅限1v1玩法
	byte face_id;
	byte logintype;
	byte loginfrom;
	byte sex_id;
	int mintongqian;
	short m_ExType;
	short minlevel;
	short level; // 本桌等级
	byte difficulty;

	/**
	 * Any exception is caught and its stack trace printed, so callers always get an array and
	 * never null or a thrown error.
	 */
	byte[] toBytes() {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			// The write order is the message layout. Moving, adding or dropping a write shifts the
			// position of every field after it.
			bout.write(userAccount);
			bout.write(userNickName);
			bout.write(tableName);
			bout.write(tablePasswd);
			bout.write(CharMap.intToBytes(user_gateway_server_id));
			bout.write(CharMap.intToBytes(user_dbs_server_id));
			bout.write(CharMap.intToBytes(user_friend_server_id));
			bout.write(CharMap.intToBytes(table_id));
			// Iterating to page_id_array.length ties the count to the array's size, which is 4.
			for (int i = 0; i < page_id_array.length; i++) {
				bout.write(CharMap.intToBytes(page_id_array[i]));
			}
			// table_section is written before table_model, the reverse of their declaration order,
			// so the layout cannot be inferred from the field list.
			bout.write(table_section);
			bout.write(table_model);
			bout.write(game_seatmodel);
			bout.write(user_defined_maxcount);
			bout.write(user_defined_mincount);
			// Booleans go out as a single byte, 1 for true and 0 for false.
			bout.write(ismaylookon ? 1 : 0);
			bout.write(ref_page_count);
			bout.write(is_two_treacherous ? 1 : 0);
			bout.write(b_1v1_ban_4char ? 1 : 0);
			// ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each byte field takes
			// exactly one byte.
			bout.write(face_id);
			bout.write(logintype);
			bout.write(loginfrom);
			bout.write(sex_id);
			// The coin minimum is followed by the three short fields, m_ExType, minlevel and
			// level, each converted by CharMap.shortToBytes.
			bout.write(CharMap.intToBytes(mintongqian));
			bout.write(CharMap.shortToBytes(m_ExType));
			bout.write(CharMap.shortToBytes(minlevel));
			bout.write(CharMap.shortToBytes(level));
			bout.write(difficulty);
			// toByteArray returns a new array holding exactly the bytes written so far.
			return bout.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This fallback is reached only after an exception. Every byte in it is zero, so none of
		// the field values are carried.
		return new byte[210]; // 序列化失败时返回空白缓冲区
	}
}
