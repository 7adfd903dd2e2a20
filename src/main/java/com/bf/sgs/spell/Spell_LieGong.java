/*
 * Offers the skill to a real player whenever the newest queued action is a spell effect of kind
 * 15. Casting also requires that the local player is a target of that action. The message then
 * carries the effect's first destination seat as its single target and uses no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LieGong extends Spell
{
	public boolean CanUse()
	{
		int seatid = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(seatid);
		
		if (srcPlayer == null || !srcPlayer.IsRealPlayer())
			return false;
	
		Vector<Action> action = GameTable.GetAction();
  
		// AmITarget is not checked here, so the skill can show as usable while CastSpell still
		// returns false.
		if (GameTable.HasAction(action.size() - 1, 15,-1))
		{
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
		int seatid = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(seatid);
		
		if (srcPlayer == null || !srcPlayer.IsRealPlayer())
			return false;
	
		Vector<Action> action = GameTable.GetAction();
		if (GameTable.HasAction(action.size() - 1, 15,-1)
				&& GameTable.AmITarget(action.size() - 1))
		{
		
			Action_SpellEffect pTouchAc = (Action_SpellEffect) action.lastElement();
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)(byte)GetSpellId();
			msg.srcSeatId = (byte)seatid;
			msg.destCount = 1;
			msg.initData();
			// The effect's first destination seat, index 0, is sent back as the only target.
			msg.datas[0] = (short) pTouchAc.GetDestSeatId(0);
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
		} 
		else
			return false;
		return true;
	}
	
	public Spell_LieGong(int id)
	{
		super(id);
	 
		// The id is fixed to 71 whatever value is passed in, because it overwrites what super(id)
		// set.
		m_id = 71;
		m_check = false;
		m_name = "烈弓";
	
	}
}
