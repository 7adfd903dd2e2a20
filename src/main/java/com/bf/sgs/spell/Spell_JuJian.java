/*
 * Client-side rule for skill 416, where the local player discards one to three hand or equipment
 * cards and names one other player. CanUse offers the skill only in game state 4, on the player's
 * own turn, with an empty action queue and an unused skill. It also marks eligible other seats
 * through CheckSelAndSetUiPlayerActive. CanPlayAble checks the current selection, and CastSpell
 * packs the target seat and card ids into a MsgUseSpell. All selection and turn state is read from
 * the static GameTable.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_JuJian extends Spell{
	public Spell_JuJian(int sour) {
		super(sour);
		this.m_id = 416;
		this.m_ImgId = 950;
		this.m_rule = "请弃至多3张牌，如果3张类型相同，你可回复一点体力";
	}

	public boolean CanUse() {
		if (GameTable.GetGameState() != 4) {
			return false;
		}
		boolean bFound = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer==null || srcPlayer.IsDead()
				|| !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()) {
			return false;
		}
		// A use count above zero for this skill id makes it unavailable, and at least one hand or
		// equipment card must exist to discard.
		if (srcPlayer.GetCharacterSkillUseCount(this.m_id) > 0 || srcPlayer==null
				|| (srcPlayer.GetEquipCardCount() < 1 && srcPlayer.GetHandCardCount() < 1)
				|| srcPlayer.IsDead()) {
			return false;
		}
		bFound = false;
		// Seats 0 to 7 are scanned, skipping the local seat, empty seats and non-real players. If
		// CheckSelAndSetUiPlayerActive returns false, the scan stops at once with true. Otherwise
		// the result is true only if some seat qualified.
		for (int curTargetId = 0; curTargetId < 8; ++curTargetId) {
			if (curTargetId == GameTable.GetMySeatId()) {
				continue;
			}
			Player destPlayer = GameTable.GetPlayer(curTargetId);
			if (destPlayer == null || !destPlayer.IsRealPlayer()) {
				continue;
			}
			if (!CheckSelAndSetUiPlayerActive(curTargetId)) {
				return true;
			}
			bFound = true;
		}

		return bFound;
	}

	/**
	 * Upper bound on cards; CanPlayAble accepts any count from one up.
	 */
	public int GetUseCardCount() { return 3; }

	public int GetMaxTargetCount() { 
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty()) {
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				return 1;
			}
		}
		return 0;
	}

	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		int selCardCnt = GameTable.GetSelectHandCardCount()
				+ GameTable.GetSelectEquipCardCount();
		// On the player's own turn with an empty queue, one selected player and, say, two selected
		// cards gives 1 == 1 and 2 >= 1, so the play is allowed.
		if (cnt == GetMaxTargetCount() && selCardCnt >= 1) {
			return true;
		}
		return false;
	}

	public boolean CastSpell() {
		zym.pt("rende cast");
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer==null || srcPlayer.IsDead()) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()) {
			return false;
		}
		int selCardCnt = GameTable.GetSelectHandCardCount()
				+ GameTable.GetSelectEquipCardCount();
		if (selCardCnt < 1) {
			return false;
		}

		int selPlayerCnt = GameTable.GetSelectPlayerCount();
		// Selection indices are 1-based, so index 1 is the first chosen player.
		Player destPlayer = GameTable
				.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if (selPlayerCnt != 1 || destPlayer == null || destPlayer.IsDead()) {
			return false;
		}

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) GetSpellId();
		msg.destCount = 1;
		msg.useCardCount = (byte) selCardCnt;
		msg.initData();
		// The target seat fills slot 0, and the card ids follow from slot 1.
		msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		// Equipment cards are sent first, then hand cards
		byte handCardIndex = 0, equipCardIndex = 0;
		// Trace with one equipment and two hand cards selected (selCardCnt 3): i=0 takes equip #1
		// into datas[1]; i=1 finds no equip #2, so hand #1 goes to datas[2]; i=2 puts hand #2 into
		// datas[3]. A missing hand card writes nothing for that step.
		for (int i = 0, dataIndex = 1; i < selCardCnt; ++i) {
			Card pCard = GameTable
					.GetSelectEquipCard(equipCardIndex + 1);
			if (pCard != null) {
				msg.datas[dataIndex++] = (short) pCard.GetCardId();
				++equipCardIndex;
			} else {
				pCard = GameTable
						.GetSelectedHandCard(handCardIndex + 1);
				if (pCard==null) {
					continue;
				}
				msg.datas[dataIndex++] = (short) pCard.GetCardId();
				++handCardIndex;
			}
		}
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
}
