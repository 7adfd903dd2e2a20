/*
 * Builds chat packets and draws chat text. Both senders write the same layout: channel value as
 * int, a zero byte, content length as short, a 40-byte role-name field, then the content, sent as
 * message 20611. Only sendChatReq is throttled, allowing one send per 10 s tracked in static
 * s_timeLastSent. drawSpeechBubble renders the text through JavaFont.
 */
package com.bf.sgs.ui;

import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

import java.io.ByteArrayOutputStream;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.JavaFont;

public class Chat {

	public enum Channel {
		PRIVATE_CHAT(1), // 私聊对话
		GAMETABLE(2), // 在游戏中，聊天对话
		USER_SPEAKER(3), // 喇叭聊天
		/**
		 * Shares value 3 with USER_SPEAKER, so the two encode identically in a packet.
		 */
		GM_SPEAKER(3), // GM喇叭
		GM_COMMAND(4), // GM(mgr)
		SYS(5), // SYS_MESSAGE
		NUM(6),
		DIANJIAN_ACTION(1000),// 点将的操作状态显示
		;

		private final int value;

		Channel(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static final long k_TIME_REST = 10000L;

	public static void sendChatReq(Channel channelType, String destRoleName,
			String msg) {
		try {
			if (msg == null || "".equals(msg)) {
				return;
			}

			long t = System.currentTimeMillis();
			// A message within 10000 ms of the last accepted one is dropped with a tip, without
			// updating s_timeLastSent, so the wait counts from the last accepted send.
			// s_timeLastSent starts at 0, so the first send passes.
			if (t - s_timeLastSent < k_TIME_REST) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("聊得太欢了，歇口气再发吧。", 0);
				return;
			}
			s_timeLastSent = t;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(zym.intToBytes(channelType.getValue()));
			baos.write(0);
			byte[] contentArr = zym.getString(msg);
			// The 40-byte name field is written in every case, including a null name for table
			// chat.
			byte[] roleNameArr = new byte[20 * 2];
			zym.insertStringToPack(destRoleName, roleNameArr.length,
					roleNameArr, 0);
			// The byte count is cast to short, so content over 32767 bytes wraps.
			baos.write(zym.shortToBytes((short) contentArr.length));
			if (channelType == Channel.PRIVATE_CHAT && destRoleName != null) {
				baos.write(roleNameArr);
			} else {
				baos.write(roleNameArr);
			}
			baos.write(contentArr);

			MsgFrame.SendPacket(baos.toByteArray(), 20611);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//客户端点将的文字提示
	public static void sendDianJianReq(Channel channelType, String destRoleName,
			String msg) {
		try {
			if (msg == null || "".equals(msg)) {
				return;
			}

			// Same layout as sendChatReq, but with no 10 s throttle and s_timeLastSent left
			// unchanged.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(zym.intToBytes(channelType.getValue()));
			baos.write(0);
			byte[] contentArr = zym.getString(msg);
			byte[] roleNameArr = new byte[20 * 2];
			zym.insertStringToPack(destRoleName, roleNameArr.length,
					roleNameArr, 0);
			baos.write(zym.shortToBytes((short) contentArr.length));
			if (channelType == Channel.PRIVATE_CHAT && destRoleName != null) {
				baos.write(roleNameArr);
			} else {
				baos.write(roleNameArr);
			}
			baos.write(contentArr);

			MsgFrame.SendPacket(baos.toByteArray(), 20611);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void sendChatInTable(String content) {
		sendChatReq(Channel.GAMETABLE, null, content);
	}
	
	//客户端点将文字的提示
	public static void sendDianJiangTable(String content) {
		zym.pt("点将状态提示:"+Channel.DIANJIAN_ACTION);
		sendDianJianReq(Channel.DIANJIAN_ACTION, null, content);
	}
	
	// 发送私聊
	public static void sendChatPrivate(String roleName, String content) {
		sendChatReq(Channel.PRIVATE_CHAT, roleName, content);
	}

	public static long s_timeLastSent;

	// 显示聊天气泡
	/**
	 * @param gl
	 * @param mFont
	 *            显示聊天气泡的包含字体
	 * @param x
	 *            文字的横坐标
	 * @param y
	 *            文字的纵坐标
	 * @param content
	 *            聊天消息
	 */
	public static void drawSpeechBubble(GL10 gl, JavaFont mFont,
			int x, int y, String content) {
		try {
			// Skips a null font and null, empty or whitespace-only content.
			if (mFont != null && content != null && !"".equals(content.trim())) {
				mFont.drawMultiText(content, x, y,
						120);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void drawChatUI( GL10 gl , int x , int y){
	}
}
