package com.bf.sgs.view;

import com.bf.sgs.Def;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.zym;

/**
 * Senders of the match (competition, "cmpt") requests. Every request that names a match starts
 * with its id as an int, as every reply does; the list requests have no body.
 */
public class MatchUtil {

	/** Texts of the sign-up result byte of CLIENT_CMPT_SIGNUP_RESULT_REP; 0 is success. */
	public static final String[] s_SIGN_RESULT = { "成功", "未知错误", "无效的比赛", "不在报名时间",
			"已经报名", "没有报名", "不满足报名条件", "报名费用不足", "已在比赛中", "读取玩家比赛数据失败" };

	static byte[] idPack(int cmptId, int extra) {
		byte[] pack = new byte[4 + extra];
		zym.insertIntToPack(cmptId, pack, 0);
		return pack;
	}

	/** The states of all the player's matches. */
	public static void send_CLIENT_PLAYER_CMPT_INFO_REQ() {
		MsgFrame.SendPacket(null, Def.CLIENT_PLAYER_CMPT_INFO_REQ);
	}

	/** The sign-up and player counts of every match. */
	public static void send_CLIENT_CMPT_INFO_LIST_REQ() {
		MsgFrame.SendPacket(null, Def.CLIENT_CMPT_INFO_LIST_REQ);
	}

	/** signType 1 signs up, 2 withdraws. */
	public static void send_CLIENT_CMPT_SIGNUP_REQ(int cmptId, int signType) {
		byte[] pack = idPack(cmptId, 1);
		pack[4] = (byte) signType;
		MsgFrame.SendPacket(pack, Def.CLIENT_CMPT_SIGNUP_REQ);
	}

	/** Joins the queue for a game of the match. */
	public static void send_CLIENT_CMPT_ENTER_REQ(int cmptId) {
		MsgFrame.SendPacket(idPack(cmptId, 0), Def.CLIENT_CMPT_ENTER_REQ);
	}

	public static void send_CLIENT_CMPT_LEAVE_REQ(int cmptId) {
		MsgFrame.SendPacket(idPack(cmptId, 0), Def.CLIENT_CMPT_LEAVE_REQ);
	}

	/** Queues for the next game after one has ended. */
	public static void send_CLIENT_CMPT_NEXT_GAME_REQ(int cmptId) {
		MsgFrame.SendPacket(idPack(cmptId, 0), Def.CLIENT_CMPT_NEXT_GAME_REQ);
	}

	public static void send_CLIENT_CMPT_FETCH_REWARD_REQ(int cmptId, int rewardId) {
		byte[] pack = idPack(cmptId, 4);
		zym.insertIntToPack(rewardId, pack, 4);
		MsgFrame.SendPacket(pack, Def.CLIENT_CMPT_FETCH_REWARD_REQ);
	}

	/** The player's rewards of the match and their states. */
	public static void send_CLIENT_CMPT_CHECK_REWARD_REQ(int cmptId) {
		MsgFrame.SendPacket(idPack(cmptId, 0), Def.CLIENT_CMPT_CHECK_REWARD_REQ);
	}

	/** The top ten of the match's score list. */
	public static void send_CLIENT_CMPT_GET_SCORE_RANKS_REQ(int cmptId) {
		MsgFrame.SendPacket(idPack(cmptId, 0), Def.CLIENT_CMPT_GET_SCORE_RANKS_REQ);
	}

	/** The player's score, results and rank in the match. */
	public static void send_CLIENT_ONE_CMPT_PLAYER_INFO_REQ(int cmptId) {
		MsgFrame.SendPacket(idPack(cmptId, 0), Def.CLIENT_ONE_CMPT_PLAYER_INFO_REQ);
	}
}
