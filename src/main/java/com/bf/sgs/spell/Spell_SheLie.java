/*
 * Client logic for character spell 303. It is usable only on the local player's own turn in game
 * state 3, and only when the newest queued action is a type-15 effect triggered by this spell.
 * CastSpell re-runs CanUse and then sends a MsgUseSpell with no targets and no cards. CanUseCard
 * always refuses, so no card is ever chosen for it.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/**
 * 涉猎：摸牌阶段，你可以选择执行以下行动来取代摸牌：
 * 从牌堆顶亮出五张牌，拿走不同花色的牌各一张，然后弃掉其余的。
 * 
 */

public class Spell_SheLie extends Spell{

	public Spell_SheLie( ) {
		 super(303);
		 m_name = "涉猎";
		 m_rule = "摸牌阶段，你可以选择执行以下行动来取代摸牌：从牌堆顶亮出五张牌，拿走不同花色的牌各一张，然后弃掉其余的。";
	 }
	
	@Override
	public boolean CanUse() {
		boolean result = false;
		// 判断角色是否存活
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead()) {
			return result;
		}
		// 判断是否该角色的摸牌阶段
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) || GameTable.GetGameState() != 3) {
			return result;
		}
		Vector<Action> actions = GameTable.m_actions;
		// An empty queue returns early, which keeps the size() - 1 index passed to HasAction at 0
		// or above.
		if (actions.isEmpty())
			return result;
		// 有记录
		if (!GameTable.HasAction(actions.size() - 1, 15, -1)){
			return result;
		}
		Action_SpellEffect action = (Action_SpellEffect) actions.lastElement();
		if (action.triggerSpellId == m_id) {
			result = true;
		}
		return result;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		if (CanUse()) {
			// 使用技能
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 0;
			msg.useCardCount = 0;
			msg.initData();
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}
		return result;
	}
	
	/**
	 * CanUseCard : 判断使用某张牌判断是否是使用情景
	 */
	@Override
	public boolean CanUseCard(PlayCard pCard){
		return false;
	}

}
