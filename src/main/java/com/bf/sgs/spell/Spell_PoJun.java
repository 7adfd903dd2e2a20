/*
 * Triggered skill 414. CanUse requires a living local player and a newest action of type 15 whose
 * triggerSpellId is 414. CastSpell re-runs CanUse and then sends a MsgUseSpell with no targets and
 * no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

//破军 说明 你每使用杀造成一次伤害，可令受到该伤害的角色摸X张牌，X为该角色当前的体力值（X最多为5），然后该角色将其武将牌翻面。
public class Spell_PoJun extends Spell{

	
	public Spell_PoJun(){
		super( 414 );
		m_name = "破军";
		m_rule = "你每使用【杀】造成一次伤害，可令受到该伤害的角色摸X张牌，X为该角色当前的体力值（X最多为5），然后该角色将其武将牌翻面。";
	}
	
	public boolean CanUse(){
		
		boolean b = false;
		
		Player me = GameTable.GetPlayer( GameTable.GetMySeatId() );
		
		if( me==null || me.IsDead() == true ){
			return b;
		}
	    
		b = GameTable.HasAction( GameTable.GetAction().size()-1 , 15,-1 );

		if( b == true ){
			// The cast relies on a type-15 action being an Action_SpellEffect.
			Action_SpellEffect action = (Action_SpellEffect)(GameTable.GetAction().lastElement());
			if( action == null || action.triggerSpellId != m_id )
				b = false;
		}
		
		return b;
		
	}
	
	public  int GetUseCardCount(){
		return 0;
	}
	
	public boolean CastSpell() {
		
		boolean b = false;
		
		// Re-checks so that nothing is sent once the trigger no longer holds.
		if( CanUse() == false )
			return false;
		
		MsgUseSpell msg = new MsgUseSpell() ;
		msg.srcSeatId = GameTable.GetMySeatId() ;
		msg.spellId = (short) m_id ;
		msg.destCount = 0 ;
		msg.useCardCount = 0 ;
		msg.initData() ;
		// 发送使用技能消息
		GameTable.SendUseCharacterSpell                     (msg);
		b = true;
		
		return b;
		
	}
}
