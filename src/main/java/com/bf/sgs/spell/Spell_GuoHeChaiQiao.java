/*
 * Handles a card the local player plays against one other seat, on their own turn, in game state
 * 4, with no pending actions. CanUse scans seats 0 to 7 for a real player other than the local one
 * who still holds a hand, equipment or pending judge card. GetMaxTargetCount and GetMinTargetCount
 * allow one target only in that same situation. CastSpell sends the selected hand card and target
 * seat in a MsgGameUsePlayCard.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_GuoHeChaiQiao extends Spell {

	@Override
	public boolean CanUse() {
		if (GameTable.GetGameState() != 4)
			return false;

		boolean bUse = false;

		final Vector<Action> actions = GameTable.GetAction();
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer == null || pSrcPlayer.IsDead())
			return false;

		zym.pt("guohechaiqiao use");
		// 只有在自己的回合且没有待处理的动作时才能用
		if (!actions.isEmpty()
				|| !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			bUse = false;
		} else {
			// Each qualifying seat sets bUse; once CheckSelAndSetUiPlayerActive returns false for
			// one, the scan stops and reports usable.
			for (int i = 0; i < 8; i++) {
				if (i == GameTable.GetMySeatId())
					continue;
				Player pPlayer = GameTable.GetPlayer(i);
				if (pPlayer == null || !pPlayer.IsRealPlayer())
					continue;
				if (pPlayer.GetHandCardCount() == 0
						&& pPlayer.GetEquipCardCount() == 0
						&& pPlayer.GetNeedJudgeCardList().size() == 0) {
					continue;
				}
				bUse = true;

				if (!CheckSelAndSetUiPlayerActive(i))
					return true;

			}
		}
		return bUse;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();

		// Outside the local turn, or with actions pending, the maximum is 0, so a selection of one
		// target fails here.
		if (cnt != GetMaxTargetCount())
			return false;

		return true;
	}

	@Override
	public boolean CastSpell() {
		Player srcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer==null)
			return false;
		
		int cnt = GameTable.GetSelectPlayerCount();

		if (cnt != 1)
			return false;

		// The played card is the first selected hand card; with none selected, nothing is sent.
		Card pCard = GameTable.GetSelectedHandCard(1);
		if (pCard == null)
			return false;

		MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.cardId = (short) pCard.GetCardId();
		msg.destCount = (byte) cnt;
		msg.destSeatId[0] = (byte) GameTable.GetSelectPlayerSeatId(1);

		msg.Len -= 7;
		GameTable.SendPlayCard(msg);
		return true;
	}

	@Override
	public int GetMaxTargetCount() {
		final Vector<Action> actions = GameTable.GetAction();
		
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int GetMinTargetCount() {
		final Vector<Action> actions = GameTable.GetAction();
		
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return 1;
		} else {
			return 0;
		}
	}

	public Spell_GuoHeChaiQiao(int id) {
		super(id);
		m_name = "过河拆桥";
		m_desc = "出牌阶段，对除你以外任意一名角色使用。弃掉该角色的一张牌。";
	}
}
