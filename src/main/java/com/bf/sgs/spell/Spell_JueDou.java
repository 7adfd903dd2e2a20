/*
 * Duel card rule for the local player during game state 4, on their own turn, with an empty action
 * queue. Exactly one other real player must be picked. CastSpell sends the first selected hand
 * card as a MsgGameUsePlayCard aimed at that seat, not as a skill message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_JueDou extends Spell{
	public Spell_JueDou(int sour) {
		super(sour);
		this.m_name = "决斗";
		this.m_desc = "出牌阶段，除你以外任意一名角色使用。由目标角色先开始，轮流打出一张【杀】。首先不出【杀】的一方造成1点伤害。";
	}

	public boolean CanUse() {
		if (GameTable.GetGameState() != 4) {
			return false;
		}
		boolean bFound = false;
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer==null || srcPlayer.IsDead()) {
			return false;
		}
		if (!actions.isEmpty()) {
			return false;
		}
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}
		for (int curTargetId = 0; curTargetId < 8; ++curTargetId) {
			if (curTargetId == GameTable.GetMySeatId()) {
				continue;
			}
			Player destPlayer = GameTable.GetPlayer(curTargetId);
			if (destPlayer == null || !destPlayer.IsRealPlayer()) {
				continue;
			}
			// Seats whose player has character spell 36 and no hand cards are left out as targets.
			if (destPlayer.GetCharacterSpell(36) != null
					&& destPlayer.GetHandCardCount() == 0) {
				continue;
			}
			// A false result here ends the scan with true; otherwise the result is true only if
			// some seat passed every filter.
			if (!CheckSelAndSetUiPlayerActive(curTargetId)) {
				return true;
			}
			bFound = true;
		}

		return bFound;
	}

	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty()) {
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Min and max both return 1 in the same situation, so a duel needs exactly one target on the
	 * player's own turn. In any other situation both return 0.
	 */
	public int GetMinTargetCount() {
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
		// Only the target count is compared; the card itself is checked in CastSpell.
		if (cnt == GetMaxTargetCount()) {
			return true;
		}
		return false;
	}

	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) {
			return false;
		}
		int cnt = GameTable.GetSelectPlayerCount();
		if (cnt == 1) {
			// The card played is the first selected hand card; with none selected nothing is sent.
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (pCard == null) {
				return false;
			}

			MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.cardId = (short) pCard.GetCardId();
			msg.destCount = (byte) cnt;
			msg.destSeatId[0] = (byte) GameTable
					.GetSelectPlayerSeatId(1);
			msg.Len -= 7;

			GameTable.SendPlayCard(msg);
			return true;
		}
		return false;
	}
}
