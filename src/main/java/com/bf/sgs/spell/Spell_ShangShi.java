/*
 * Client logic for character spell 419. It is offered only in answer to the newest queued action,
 * and using it sends a MsgUseSpell with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

/**
 * 伤逝：除弃牌阶段外，每当你的手牌数小于你已损失的体力值时，可立即将手牌数补至等同于你已损失的体力值。
 * 
 */

public class Spell_ShangShi extends Spell{

	public Spell_ShangShi(  ) {
		 super(419);
		 m_name = "伤逝";
		 m_rule = "除弃牌阶段外，每当你的手牌数小于你已损失的体力值时，可立即将手牌数补至等同于你已损失的体力值。";
	 }
	
	@Override
	public boolean CanUse() {
		boolean result = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			return result;
		// 有记录
		if (GameTable.HasAction(GameTable.GetAction().size() - 1, 15, -1)){
			// HasAction has already matched type 15 at the last index, so the last element is cast
			// to Action_SpellEffect. The spell applies only when that effect's triggerSpellId
			// equals this spell's id.
			Action_SpellEffect action = (Action_SpellEffect) GameTable.GetAction().lastElement();
			if (action != null && action.triggerSpellId == m_id) {
				result = true;
			}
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

}
