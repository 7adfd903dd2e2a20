package com.bf.sgs.msg;

import com.bf.sgs.zym;

/**
 * A character skill used (21212). Layout, little-endian, as GameTable.SendUseCharacterSpell writes
 * it: i8 srcSeatId, u8 destCount, u8 useCardCount, i32 user_param[0], i32 user_param[1],
 * i16 spellId, then destCount destination seats and useCardCount card ids, i16 each.
 */
public class MsgUseSpell {
	public byte srcSeatId;
	public byte destCount;
	public byte useCardCount;
	public int[] user_param = new int[2];
	public short spellId;
	/**
	 * The destination seats, then the card ids.
	 */
	public short[] datas;

	/**
	 * Sizes datas to destCount + useCardCount; the counts must be set first.
	 */
	public void initData() {
		datas = new short[destCount + useCardCount];
	}

	public void init(byte[] pack) {
		int idx = 0;
		srcSeatId = pack[idx++];
		destCount = pack[idx++];
		useCardCount = pack[idx++];
		user_param[0] = zym.getIntFromPack(pack, idx);
		idx += 4;
		user_param[1] = zym.getIntFromPack(pack, idx);
		idx += 4;
		spellId = zym.getShortFromPack(pack, idx);
		idx += 2;
		initData();
		for (int i = 0; i < datas.length; i++) {
			datas[i] = zym.getShortFromPack(pack, idx + i * 2);
		}
	}
}
