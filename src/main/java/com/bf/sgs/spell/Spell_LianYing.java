/*
 * Makes the skill available to the local live player only when the newest entry in the table's
 * action queue is a spell-effect action of kind 15. Casting sends a MsgUseSpell with no targets
 * and no cards. CanUse and CastSpell run the same queue check, but only CanUse also rejects a dead
 * player.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LianYing extends Spell
{
	public boolean CanUse()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		if (srcPlayer == null || srcPlayer.IsDead())
			return false;	
		
		Vector<Action> action = GameTable.GetAction();
		// The cast to Action_SpellEffect below depends on this check describing the last element;
		// a mismatched type would throw ClassCastException.
		if (GameTable.HasAction(action.size() - 1, 15,-1))
		{
			Action_SpellEffect pAc = (Action_SpellEffect) action.lastElement();
			if (pAc != null)
				return true;
	   
		}
	
		
		return false;
	}
	public int GetUseCardCount()
	{
		return 0;
	}
	public boolean CastSpell()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		if (srcPlayer == null)
			return false;
	
		
		Vector<Action> action = GameTable.GetAction();
		if (GameTable.HasAction(action.size() - 1,15,-1))
		{
		
			Action_SpellEffect pAc = (Action_SpellEffect) action.lastElement();
			if (pAc != null)
			{
			
		 		MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				// Narrowing through byte before widening to short makes ids above 127 negative,
				// for example 200 becomes -56.
				msg.spellId =   (short)(byte)GetSpellId();
				// With no targets and no cards, datas is neither initialised nor filled.
				msg.destCount = 0;
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				return true;
	   		 
	
				
			}
		} 
			
		return false;
	}
	
	public Spell_LianYing(int id)
	{
		super(id);	
		// The id passed in is kept as the spell id.
		m_name = "连营";
	}
}
