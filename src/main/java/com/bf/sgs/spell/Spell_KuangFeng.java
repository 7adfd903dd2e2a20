/*
 * Skill 308 is used when the last action matches HasAction with 15 and -1 and is an
 * Action_SpellEffect triggered by this skill. CanUse also marks every living player as selectable.
 * CastSpell reruns CanUse, then sends the selected seats, and min and max targets are both 1.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_KuangFeng extends Spell{
	public Spell_KuangFeng() {
		super(308);
		this.m_name = "狂风";
		this.m_rule = "回合结束阶段，你可以弃掉1枚“星”指定一名角色：直到你的下回合开始，该角色每次受到的火焰伤害+1";
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || me.IsDead()) {
			return false;
		}
		
		if(!GameTable.HasAction(GameTable.m_actions.size()-1, 15, -1)) {
			return false;
		}
		
		// The last action is read as an Action_SpellEffect, and its triggerSpellId must equal this
		// skill's id.
		Action_SpellEffect ac = 
				(Action_SpellEffect)GameTable.m_actions.lastElement();
		if(ac == null || ac.triggerSpellId != m_id) {
			return false;
		}
		
		for(int i=0; i<8; i++) {
			Player p = GameTable.GetPlayer(i);
			if(p == null || p.IsDead()) {
				continue;
			}
			
			// Marking players active is a side effect of CanUse, so each call, including the one
			// in CastSpell, marks them again.
			p.SetPlayerActive(true);
		}
		return true;
	}

	@Override
	public boolean CastSpell() {
		if(!CanUse()) {
			return false;
		}
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)m_id;
		msg.destCount = (byte)GameTable.GetSelectPlayerCount();
		msg.useCardCount = 0;
		msg.initData();
		// Selection is 1-based while datas is 0-based, so with seat 5 selected, datas[0] becomes
		// 5.
		for(int i=0; i<msg.destCount; i++) {
			msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i+1);
		}
		GameTable.SendUseCharacterSpell(msg);
		
		return true;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;	}

	@Override
	public boolean CanPlayAble() {
		return true;
	}

}
