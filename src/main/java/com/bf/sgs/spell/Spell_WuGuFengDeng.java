/*
 * Plays the selected card that reveals cards for every player. CanUse requires game state 4, a
 * living local player, an empty action list and the local player's turn. CastSpell sends the first
 * selected hand card with a target count of zero.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_WuGuFengDeng extends Spell {
	public Spell_WuGuFengDeng(int id) {
		super(id);
		m_name = "五谷丰登";
		// 出牌阶段。对所有角色使用。你从牌堆顶亮出等同于现存角色数量的牌，目标角色依次选择并获得其中的一张。
		m_desc = "出牌阶段。对所有角色使用。你从牌堆顶亮出等同于现存角色数量的牌，目标角色依次选择并获得其中的一张。";
	}

	@Override
	public int GetUseCardCount() {
		// Exactly one hand card is used, read back in CastSpell as selection 1.
		return 1;
	}

	@Override
	public boolean CanUse() {
		if (GameTable.GetGameState() != 4) {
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
	public boolean CastSpell() {
		boolean bFlag = false;
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player == null) {
			return bFlag;
		}
		Card pCard = GameTable.GetSelectedHandCard(1); // 选中的卡牌
		if (pCard == null) {
			return bFlag;
		}
		// The count stays 0, so the message is sent with destCount 0 and names no seats.
		int targetCnt = 0; // 目标个数
		MsgGameUsePlayCard useCard = new MsgGameUsePlayCard();
		useCard.srcSeatId = GameTable.GetMySeatId();
		useCard.cardId = (short) pCard.GetCardId();
		useCard.destCount = (byte) targetCnt;
		GameTable.SendPlayCard(useCard);
		bFlag = true;

		return bFlag;
	}

}
