package com.bf.sgs.msg;

import com.bf.sgs.zym;

/**
 * A choice made for a skill (21220). Layout, little-endian, as the senders write it:
 * i8 seatId, u8 optType, i16 SpellId, u8 dataCnt, dataCnt x i16 data.
 */
public class MsgRoleSpellOptRep {
	public byte seatId;
	public byte optType;
	public short SpellId;
	public byte dataCnt;
	public short[] data;

	public void init(byte[] pack) {
		int idx = 0;
		seatId = pack[idx++];
		optType = pack[idx++];
		SpellId = zym.getShortFromPack(pack, idx);
		idx += 2;
		dataCnt = pack[idx++];
		data = new short[dataCnt & 0xFF];
		for (int i = 0; i < data.length; i++) {
			data[i] = zym.getShortFromPack(pack, idx + i * 2);
		}
	}
}
