package com.bf.sgs.msg;

/**
 * Several cards used at once (21211, sent only). GameTable.SendUseMultiCard writes, little-endian:
 * i8 srcSeatId, u8 cardCnt, u8 destCnt, then the cardCnt + destCnt entries of data, i16 each.
 */
public class MsgUseMultiCard {
	public byte srcSeatId;
	public byte cardCnt;
	public byte destCnt;
	public short[] data;
}
