/*
 * Provides a skill, id 402, that costs no cards and can be used in three cases. It can answer a
 * type-15 effect triggered by its own id. It can answer a type-15 effect from spell 3 aimed at the
 * local seat, if state 5 is not held. It can also be used actively with no pending action, when
 * m_JiuUseCount is zero and states 6 and 5 are not held. CastSpell re-runs CanUse and sends a
 * message with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JiuShi extends Spell{
	public Spell_JiuShi() {
		super(402);
		this.m_ImgId = 944;
		this.m_check = false;
		m_name = "酒诗";
		m_rule = "若你的武将牌正面朝上，你可以（在合理的时机）将你的武将牌翻面来视为使用一张【酒】；当你的武将牌背面朝上时你受到伤害，你可在伤害结算后将之翻回正面。";
	}
	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || me.IsDead()){
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		if(actions != null && !actions.isEmpty()){
			Action action = actions.lastElement();
			// Each cast to Action_SpellEffect is guarded by the m_type test on its left, so only
			// type-15 actions are cast.
			if(action.m_type == 15 && ((Action_SpellEffect)(action)).triggerSpellId == this.m_id){
				return true;
			}
			if(action.m_type == 15 && ((Action_SpellEffect)(action)).triggerSpellId == 3 && action.GetDestSeatId() == me.GetSeatID()){
				if(!me.HasState(-1, 5)){
					return true;
				} 
			}
		}
		else{
			if(me.m_JiuUseCount > 0 || me.HasState(-1, 6)){
				return false;
			}
			if(!me.HasState(-1, 5)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean CastSpell() {
		boolean ret=false;
		if(CanUse()){
			//send msg
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)this.m_id;
			msg.destCount = 0;
			msg.useCardCount = 0;
			msg.initData();
			GameTable.SendUseCharacterSpell(msg);
			
			Vector<Action> actions = GameTable.GetAction();
			// The action list is read again after sending. The shared counter is raised only when
			// the list is null or empty, which blocks later active use of the other self-used
			// spells as well.
			if(actions==null || actions.size()<=0){
				//used actively, not as a response
				Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
				me.m_JiuUseCount++;
			}
			ret=true;
		}
		return ret;
	}
}
