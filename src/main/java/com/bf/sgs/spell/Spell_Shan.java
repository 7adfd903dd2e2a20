/*
 * Client-side rules for the card spell named 闪. CanUse defers to the inherited IsShanCanUse, while
 * CanPlayAble and CastSpell branch on whether GameTable's action stack is empty. In response to a
 * pending spell-2 action, the card is sent back at that action's source seat as a
 * MsgGameUsePlayCard. With no pending action, a single selected target and a selected spell-2 card
 * are sent as character spell 80 through MsgUseSpell, after GameTable.m_isHuanTian is set.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_Shan extends Spell {

	public Spell_Shan(int id) {
		super(id);
		// m_id is set to 2 whatever id is passed in.
		m_id = 2;
		m_name = "闪";
		m_desc = "当你受到【杀】的攻击时，你可以使用一张【闪】来抵消【杀】的效果。";

	}

	// 返回能否发动
	@Override
	public boolean CanUse() {
		zym.pt("shan canuse");
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}

		return IsShanCanUse();
	}

	@Override
	public boolean CanPlayAble() {
		Vector<Action> actions = GameTable.GetAction();

		boolean re = true;

		// A response to spell 2 needs exactly one hand card; any other pending action, and the
		// no-action case, also need exactly one selected seat.
		if (!actions.isEmpty()) {
			if (GameTable.HasActionSpell((actions.size() - 1), 15, 2)) {
				if (1 != GameTable.GetSelectHandCardCount()) {
					re = false;
				}
			} else {
				int cnt = GameTable.GetSelectPlayerCount();

				if (1 != GameTable.GetSelectHandCardCount() || cnt != 1) {
					re = false;
				}
			}
		} else {
			int cnt = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable
					.GetSelectPlayerSeatId(1));

			if (1 != GameTable.GetSelectHandCardCount() || cnt != 1) {
				re = false;
			} else if (destPlayer.IsPlayerStateOpen(7) && cnt != 1) {
				re = false;
			}

		}

		return re;
	}

	/*
	 * 获取最大目标数量
	 */
	@Override
	public int GetMaxTargetCount() {
		int i = 0;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null) {
			Vector<Action> actions = GameTable.GetAction();
			// A target is offered only when nothing is pending and some seat 0 to 7 has state 7
			// open, giving a limit of 1; otherwise the limit is 0.
			if (actions.isEmpty()) {
				for (byte seatIndex = 0; seatIndex < 8; seatIndex++) {
					Player p = GameTable.GetPlayer(seatIndex);
					if (p != null && p.IsPlayerStateOpen(7)) {
						return 1;
					}
				}
			}
		}
		return i;
	}

	@Override
	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()) {

			if (GameTable.HasActionSpell((actions.size() - 1), 15, 2)) {
				Action_SpellEffect pAc = (Action_SpellEffect) (actions
						.elementAt(actions.size() - 1));
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard != null) {
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.cardId = (short) pCard.GetCardId();
					msg.destCount = 1;
					msg.destSeatId[0] = (byte) pAc.GetSrcSeatId();
					GameTable.SendPlayCard(msg);
					return true;
				} else {
					return false;
				}

			} else if (GameTable.HasAction(actions.size() - 1, 15, 43)) {
				return false;
			}

			return false;
		} else {// 自己发动的
			int selPlayerCount = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable
					.GetSelectPlayerSeatId(1));
			// An active play needs exactly one living selected seat and exactly one selected card
			// whose spell id is 2.
			if ((selPlayerCount != 1) || destPlayer == null
					|| destPlayer.IsDead()) {
				return false;
			}
			int selCardCount = GameTable.GetSelectHandCardCount();
			PlayCard pCard = GameTable.GetSelectedHandCard(1);
			if ((selCardCount == 1) && pCard != null
					&& pCard.GetSpellId() == 2) {

				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = 80;
				msg.destCount = 1;
				msg.useCardCount = 1;
				msg.initData();
				// datas is filled after initData, with the target seat first and the card id
				// second.
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);// 目标
				msg.datas[1] = (short) pCard.GetCardId();// 牌
				GameTable.m_isHuanTian = true;
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
		}

		return false;
	}

}
