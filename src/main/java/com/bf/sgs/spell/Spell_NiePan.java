/*
 * Limited skill 95, usable only in reply to a newest action of type 15 that targets the local
 * player. Casting re-runs that same check and then sends a MsgUseSpell with no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_NiePan extends Spell{

	public Spell_NiePan(int id) {
		super(id);
		// Replaces the passed id with 95, so every instance reports 95 whatever the argument.
		m_id = 95;
		m_isLimitedSpell = true;
		m_check = false;
		m_name = "涅槃";
	}
	@Override
	public boolean CanUse() {
	    
		boolean b = false;
		Vector<Action> actions = GameTable.GetAction();
	    b = GameTable.HasAction(actions.size()-1,15,-1);
	    if( b ){
	    	b = GameTable.AmITarget(actions.size()-1);
	    }
	    return b;
	    
	}

	public  int GetUseCardCount(){
		return 0;
	}
	public boolean CastSpell() {
		
		boolean b = false;
		Vector<Action> actions = GameTable.GetAction(); 
		// Repeats the CanUse test so the message is sent only while the condition still holds.
		b = GameTable.HasAction(actions.size()-1, 15, -1) ;
		if( b == true )
			b = GameTable.AmITarget( actions.size()-1 );
		
		if( b == true  ){
			MsgUseSpell msg = new MsgUseSpell() ;
			msg.spellId = (short) this.GetSpellId() ;
			msg.srcSeatId = GameTable.GetMySeatId() ;
			msg.destCount = 0 ;
			msg.useCardCount = 0 ;
			// 发送使用技能消息
			GameTable.SendUseCharacterSpell                     (msg);
			b = true ;
		}
		return b;
		
	}
}
