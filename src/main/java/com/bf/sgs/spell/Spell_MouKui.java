/*
 * Reacts to a type-15 action whose triggerSpellId equals this skill's id, 603. CastSpell re-runs
 * CanUse and sends an empty MsgUseSpell only when the effect's m_spellType is 0. It reports
 * success whenever CanUse passed.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_MouKui extends Spell{

	public Spell_MouKui(){
		super(603);
	}

	public  int GetUseCardCount(){
		return 0;
	}

	@Override
	public boolean CanUse() {
		boolean b = false;
		Player me = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( me == null || me.IsDead() )
			return b;
		b = GameTable.HasAction( GameTable.GetAction().size()-1 , 15 , -1 );
		if( b ){
			// The cast assumes that the newest action, being type 15, is an Action_SpellEffect.
			Action_SpellEffect ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
			if( ac == null || ac.triggerSpellId != m_id ){
				b = false;
			}
		}
		return b;
	}
	public boolean CastSpell() {
		boolean b = false;
		if( CanUse() ){
			Action_SpellEffect ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
			if( ac.m_spellType != 24 && ac.m_spellType == 0 ){
				MsgUseSpell msg = new MsgUseSpell() ;
				msg.srcSeatId = GameTable.GetMySeatId() ;
				msg.spellId = (short) m_id ;
				msg.destCount = 0 ;
				msg.useCardCount = 0 ;
				msg.initData() ;
				// 发送使用技能消息
				GameTable.SendUseCharacterSpell(msg);
			}
			// Still true when no message went out because the spell type was non-zero.
			b = true;
		}
		return b;
	}
}
