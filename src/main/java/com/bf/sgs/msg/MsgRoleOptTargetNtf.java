package com.bf.sgs.msg;

import com.bf.sgs.zym;

/**
 * A seat is asked to act on a skill (21215, received only). Layout, little-endian:
 * i8 optSeatId, u8 optType, i16 spellId, i8 spellCasterSeat, i8 targetSeatId (-1 = none),
 * i32 param, i32 timeOut.
 */
public class MsgRoleOptTargetNtf {
	public byte optSeatId;
	public byte optType;
	public short spellId;
	public byte spellCasterSeat;
	public byte targetSeatId;
	public int param;
	public int timeOut;

	public void init(byte[] pack) {
		int idx = 0;
		optSeatId = pack[idx++];
		optType = pack[idx++];
		spellId = zym.getShortFromPack(pack, idx);
		idx += 2;
		spellCasterSeat = pack[idx++];
		targetSeatId = pack[idx++];
		param = zym.getIntFromPack(pack, idx);
		idx += 4;
		timeOut = zym.getIntFromPack(pack, idx);
	}
}
