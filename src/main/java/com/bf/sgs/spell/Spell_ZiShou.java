/*
 * Implements a skill with no targets and no cards. CanUse allows it while the local player is
 * present and alive and the newest table action has type 15. CastSpell checks that action again
 * and sends a use-spell message with zero targets and zero cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZiShou extends Spell {

	
	
	public boolean CanUse()
	{
		boolean ret = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if((srcPlayer == null) || srcPlayer.IsDead())
			return ret;
		Vector<Action> actions = GameTable.GetAction();		
		// An empty action list gives an index of -1 here.
		if(GameTable.HasAction(actions.size() - 1, 15, -1))
			ret = true;
		return ret;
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
		Vector<Action> actions = GameTable.GetAction();
		if(!GameTable.HasAction(actions.size() - 1, 15, -1))
			return false;
		// The last action is cast to Action_SpellEffect, but only its presence matters; the
		// message carries nothing from it.
		Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
		if(pAc != null)
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);	
			return true;
		}
		return false;
	}
	
	public Spell_ZiShou(int id)
	{
		super(id);
		m_name = "自守";
	}
}
