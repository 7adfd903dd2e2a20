package com.bf.sgs.msg;

import com.bf.sgs.zym;

/**
 * A seat is asked whether to use a triggered skill (21217, received only). Layout, little-endian:
 * i8 triggerSeatId, i16 triggerSpellId, i8 targetSeatId (-1 = none), i16 srcSpellId,
 * i8 srcSpellCasterSeat, i32 timeOut.
 */
public class MsgTriggerSpellEnq {
	public byte triggerSeatId;
	public short triggerSpellId;
	public byte targetSeatId;
	public short srcSpellId;
	public byte srcSpellCasterSeat;
	public int timeOut;

	public void init(byte[] pack) {
		int idx = 0;
		triggerSeatId = pack[idx++];
		triggerSpellId = zym.getShortFromPack(pack, idx);
		idx += 2;
		targetSeatId = pack[idx++];
		srcSpellId = zym.getShortFromPack(pack, idx);
		idx += 2;
		srcSpellCasterSeat = pack[idx++];
		timeOut = zym.getIntFromPack(pack, idx);
	}
}
