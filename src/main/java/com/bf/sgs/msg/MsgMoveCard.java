package com.bf.sgs.msg;

import com.bf.sgs.zym;

/**
 * Cards moving between zones (21209). Layout, little-endian, as GameTable.SendMoveCard writes it:
 * u8 fromZone, u8 toZone, i8 fromId, i8 toId, i16 0, i16 0, i8 srcSeatId, i16 spellId,
 * i16 cardCnt, i16 dataCnt, dataCnt x i16 card id.
 */
public class MsgMoveCard {
	public byte fromZone;
	public byte toZone;
	public byte fromId;
	public byte toId;
	public byte srcSeatId;
	public short spellId;
	public short cardCnt;
	public short dataCnt;
	/**
	 * Card ids. SendMoveCard sends the whole array, so its length must equal dataCnt.
	 */
	public short[] data;

	public void init(byte[] pack) {
		int idx = 0;
		fromZone = pack[idx++];
		toZone = pack[idx++];
		fromId = pack[idx++];
		toId = pack[idx++];
		idx += 4;
		srcSeatId = pack[idx++];
		spellId = zym.getShortFromPack(pack, idx);
		idx += 2;
		cardCnt = zym.getShortFromPack(pack, idx);
		idx += 2;
		dataCnt = zym.getShortFromPack(pack, idx);
		idx += 2;
		data = new short[Math.max(dataCnt, 0)];
		for (int i = 0; i < data.length; i++) {
			data[i] = zym.getShortFromPack(pack, idx + i * 2);
		}
	}
}
