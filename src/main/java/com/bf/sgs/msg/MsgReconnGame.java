package com.bf.sgs.msg;

import com.bf.sgs.zym;

/**
 * The table as it stands, sent on reconnecting (21244, received only). Layout, little-endian:
 * i16 uCardDeal, u8 uPlayerCount, then per player: i8 uSeatID, i16 uCharID, u8 uFigure,
 * u8 uCountry, u8 uGender, i8 uHpCur, i8 uMaxHp, u8 uOnLineState, u8 uPhase, u8 bDead,
 * u8 uHandCount, u8 uEquipCount, uEquipCount x i16 card id, u8 uJudgeCount,
 * uJudgeCount x {i16 uCardID, i16 uSpellID}, u8 uStateCount, uStateCount x {u8 uDataID, i32 uArg}.
 */
public class MsgReconnGame {

	public static class JudgeCard {
		public short uCardID;
		public short uSpellID;
	}

	public static class RoleState {
		public byte uDataID;
		public int uArg;
	}

	public static class PlayerInfo {
		public byte uSeatID;
		public short uCharID;
		public byte uFigure;
		public byte uCountry;
		public byte uGender;
		public byte uHpCur;
		public byte uMaxHp;
		public byte uOnLineState;
		public byte uPhase;
		public byte bDead;
		public int uHandCount;
		public int uEquipCount;
		public short[] aEquipCard;
		public int uJudgeCount;
		public JudgeCard[] aJudgeCard;
		public int uStateCount;
		public RoleState[] aState;
	}

	/**
	 * Cards left in the draw pile.
	 */
	public short uCardDeal;
	public int uPlayerCount;
	public PlayerInfo[] mPlayer;

	public void init(byte[] pack) {
		int idx = 0;
		uCardDeal = zym.getShortFromPack(pack, idx);
		idx += 2;
		uPlayerCount = pack[idx++] & 0xFF;
		mPlayer = new PlayerInfo[uPlayerCount];
		for (int i = 0; i < uPlayerCount; i++) {
			PlayerInfo p = new PlayerInfo();
			p.uSeatID = pack[idx++];
			p.uCharID = zym.getShortFromPack(pack, idx);
			idx += 2;
			p.uFigure = pack[idx++];
			p.uCountry = pack[idx++];
			p.uGender = pack[idx++];
			p.uHpCur = pack[idx++];
			p.uMaxHp = pack[idx++];
			p.uOnLineState = pack[idx++];
			p.uPhase = pack[idx++];
			p.bDead = pack[idx++];
			p.uHandCount = pack[idx++] & 0xFF;
			p.uEquipCount = pack[idx++] & 0xFF;
			p.aEquipCard = new short[p.uEquipCount];
			for (int j = 0; j < p.uEquipCount; j++) {
				p.aEquipCard[j] = zym.getShortFromPack(pack, idx);
				idx += 2;
			}
			p.uJudgeCount = pack[idx++] & 0xFF;
			p.aJudgeCard = new JudgeCard[p.uJudgeCount];
			for (int j = 0; j < p.uJudgeCount; j++) {
				JudgeCard c = new JudgeCard();
				c.uCardID = zym.getShortFromPack(pack, idx);
				c.uSpellID = zym.getShortFromPack(pack, idx + 2);
				idx += 4;
				p.aJudgeCard[j] = c;
			}
			p.uStateCount = pack[idx++] & 0xFF;
			p.aState = new RoleState[p.uStateCount];
			for (int j = 0; j < p.uStateCount; j++) {
				RoleState s = new RoleState();
				s.uDataID = pack[idx++];
				s.uArg = zym.getIntFromPack(pack, idx);
				idx += 4;
				p.aState[j] = s;
			}
			mPlayer[i] = p;
		}
	}
}
