/*
 * Implements a spell that spends one selected card, drawn from the pool counted by
 * GetTunTianCount, against one other player at distance 1 or less. CanUse requires game state 4, a
 * living local player, a positive count, an empty action queue and the local player's turn, and
 * then marks eligible seats active. CanPlayAble waits for one seat and one such card. CastSpell
 * sends the seat in datas[0] and the card id in datas[1].
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JiXi extends Spell {

	public Spell_JiXi(int iKaiTime) {
		super(iKaiTime);
		m_ImgId = 947;
		m_rule = "选择一张田牌，将其当【顺手牵羊】使用";
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public boolean CanUse() {
		int gameState = GameTable.GetGameState();
		if (gameState != 4)
			return false;
		
		boolean b = false;
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
			return b;

		int iTunTianCount = GameTable.GetTunTianCount();
		if(iTunTianCount <= 0)
			return b;

		if(actions.isEmpty()) {
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return b;

			for(int i = 0; i < 8; i++) {
				if(i == GameTable.GetMySeatId())
					continue;
				Player destPlayer = GameTable.GetPlayer(i);
				if(destPlayer == null || !destPlayer.IsRealPlayer())
					continue;

				// A seat with no hand and no equipment cards still qualifies if its list of cards
				// awaiting judgement is non-empty; only a seat with all three empty is skipped.
				if(destPlayer.GetHandCardCount() == 0 && destPlayer.GetEquipCardCount() == 0) {
					if(destPlayer.GetNeedJudgeCardList().size() == 0)
						continue;
				}

				// players with spell 58 cannot be targeted
				if(destPlayer.GetCharacterSpell(58) != null)
					continue;

				int dis = GameTable.GetDistance(GameTable.GetMySeatId(), i);
				// Only seats at distance 0 or 1, as given by GameTable.GetDistance, are offered.
				if(dis <= 1) {
					// A false result from CheckSelAndSetUiPlayerActive ends the scan at once and
					// returns true; otherwise b notes a qualifying seat.
					if(CheckSelAndSetUiPlayerActive(i) == false) return true; else b = true;
				}
			}
		}

		return b;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		int selCardCount = GameTable.GetSelectTianCardCount();
		return cnt == 1 && selCardCount == 1;
	}

	@Override
	public int GetMaxTargetCount() {
		// Targets can be chosen only with an empty action queue on the local player's turn; in
		// every other case the maximum is 0.
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()) {
			return 0;
		}

		return GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ? 1 : 0;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		boolean b = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
			return b;

		Vector<Action> actions = GameTable.GetAction();
		// Only the empty-queue case casts; with pending actions, false is returned and nothing is
		// sent.
		if(actions.isEmpty()) {
			Card pCard = GameTable.GetSelectTianCard();
			if(pCard == null)
				return b;

			int selPlayerCnt = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if(selPlayerCnt == 1 && destPlayer != null && !destPlayer.IsDead()){
				MsgUseSpell msg = new MsgUseSpell();

				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short)GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = 1;
				msg.initData();
				msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
				msg.datas[1] = (short)pCard.GetCardId();
				GameTable.SendUseCharacterSpell(msg);
				b = true;
			}
		}

		return b;
	}

}
