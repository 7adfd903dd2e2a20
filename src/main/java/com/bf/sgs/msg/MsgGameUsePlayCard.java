package com.bf.sgs.msg;

import com.bf.sgs.zym;

/**
 * A played card (21210). Layout, little-endian, as GameTable.SendPlayCard writes it:
 * i8 srcSeatId, i16 cardId, u8 destCount, u8 paramCnt, destCount x i8 destination seat.
 * The spell id is not sent; the receiver takes it from the card.
 */
public class MsgGameUsePlayCard {
	public byte srcSeatId;
	public short cardId;
	public byte destCount;
	public byte paramCnt;
	/**
	 * Holds one seat from the start, so a single target can be written without initDestSeat.
	 * SendPlayCard sends the whole array.
	 */
	public byte[] destSeatId = new byte[1];
	public int spellId;
	public int Len;

	/**
	 * The target array is sized to cnt before it is filled.
	 */
	public void initDestSeat(int cnt) {
		destSeatId = new byte[cnt];
	}

	public void init(byte[] pack) {
		int idx = 0;
		srcSeatId = pack[idx++];
		cardId = zym.getShortFromPack(pack, idx);
		idx += 2;
		destCount = pack[idx++];
		paramCnt = pack[idx++];
		initDestSeat(destCount);
		System.arraycopy(pack, idx, destSeatId, 0, destCount);
	}
}
