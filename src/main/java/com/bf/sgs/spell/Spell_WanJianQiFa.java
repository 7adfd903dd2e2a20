/*
 * Plays the selected card that hits every other player. CanUse allows it only in game state 4, on
 * the local player's own turn, with no pending actions and at least two living players. CastSpell
 * sends the first selected hand card as a play-card message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_WanJianQiFa extends Spell {

	public Spell_WanJianQiFa(int id) {
		super(id);
		m_name = "万箭齐发";
		//出牌阶段，除你以外的所有角色使用。目标角色需依次打出1张【闪】，否则该角色受到1点伤害。
		m_desc = "出牌阶段，除你以外的所有角色使用。目标角色需依次打出1张【闪】，否则该角色受到1点伤害。";
	}

	@Override
	public boolean CanUse() {
		if (GameTable.GetGameState() != 4) {
			return false;
		}
		if (GameTable.GetUnDeadPlayerCount() < 2) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player == null || player.IsDead()) {
			return false;
		}
		if (!actions.isEmpty()) {
			return false;
		}
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return true;
		}
		return false;
	}

	@Override
	public int GetUseCardCount() {
		// One hand card must be selected; CastSpell reads it as GetSelectedHandCard(1).
		return 1;
	}

	@Override
	public boolean CastSpell() {
		boolean bFlag = false;
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player == null) {
			return bFlag;
		}
		Card pCard = GameTable.GetSelectedHandCard(1);
		if (pCard == null) {
			return bFlag;
		}

		// Only the source seat and card id are set before sending; no targets are written.
		MsgGameUsePlayCard useCard = new MsgGameUsePlayCard();
		useCard.srcSeatId = GameTable.GetMySeatId();
		useCard.cardId = (short)pCard.GetCardId();
		GameTable.SendPlayCard(useCard);
		bFlag = true;
		
		return bFlag;
	}

}
