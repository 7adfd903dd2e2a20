/*
 * Weapon effect 30 with range 5, offered to a real local player when the newest action has type 15
 * and carries spell 30. Casting sends spell 30 aimed at the first destination seat of that effect
 * action.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_QiLingGong extends Spell{

	public Spell_QiLingGong( int id ){
		super( id );
		m_range = 5 ;
		// The passed id is replaced by 30.
		m_id = 30;
		m_name = "麒麟弓" ;
		m_desc = "攻击范围：５\n武器特效：你使用【杀】对目标角色造成伤害时，你可以将其装备区里的一匹马弃置。" ;
	}
	public int GetUseCardCount(){
		return 0;
	}
	public boolean CanUse() {
		
		boolean b = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( srcPlayer == null || srcPlayer.IsRealPlayer() == false )
			return b;
		
		Vector<Action> actions = GameTable.GetAction(); 
		
		b = GameTable.HasActionSpell( actions.size() - 1, 15 , 30 ); 
		
		return b;
		
	}
	
	public boolean CastSpell() {

		boolean b = false ;
		
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( pSrcPlayer == null ){
			return b ;
		}
		
		Vector<Action> actions = GameTable.GetAction(); 
		
		// CastSpell checks only the action type, passing -1, and does not check spell 30 or the
		// real-player rule that CanUse applies.
		b = GameTable.HasAction( actions.size() - 1, 15 , -1 );

		Action_SpellEffect pAc;
		if( b == true ){
			pAc = (Action_SpellEffect)actions.lastElement();
			if( pAc == null ){
				return false ;
			}
			MsgUseSpell msg = new MsgUseSpell() ;
			
			msg.srcSeatId = GameTable.GetMySeatId() ;
			msg.spellId = 30 ;
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();
			// The single target is destination 0 of the effect action.
			msg.datas[0] = (short) pAc.GetDestSeatId(0) ;
			GameTable.SendUseCharacterSpell (msg); //发送使用技能消息
			b = true;
		}

		return	b;
		
	}
	
}
