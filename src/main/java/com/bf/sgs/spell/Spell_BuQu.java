/*
 * Spell 77 answers a pending spell-effect action for the local seat. CanUse needs a living local
 * player and a last table action of kind 15. CastSpell repeats the action check and then sends a
 * use-spell message with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_BuQu extends Spell{

	public Spell_BuQu(int charid)
	{
		super(charid);
		m_id = 77;
		m_name = "不屈";
	}
	@Override
	public boolean CanUse() {
		Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrc == null || pSrc.IsDead() )
		{
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		int index = actions.size() - 1;
		// Only the newest entry is checked, at index size minus 1.
		if(GameTable.HasAction(index, 15, -1) == false)
		{
			return false;
		}
		// The cast assumes that any last entry accepted by HasAction is an Action_SpellEffect. Its
		// trigger spell id is not compared with m_id here.
		Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
		if(ac == null)
		{
			return false;
		}
		
		return true;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
	public boolean CastSpell()
	{
		Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrc == null )
		{
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		int index = actions.size() - 1;
		if(GameTable.HasAction(index, 15, -1) == false)
		{
			return false;
		}
		Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
		if(ac == null)
		{
			return false;
		}
		MsgUseSpell skillMsg = new MsgUseSpell();
		skillMsg.srcSeatId = GameTable.GetMySeatId();
		// Casting through byte and then short keeps only the low 8 bits, sign-extended, so 77
		// stays 77.
		skillMsg.spellId = (short)(byte)GetSpellId();
		skillMsg.destCount = (byte)0;
		skillMsg.useCardCount = (byte)0;
		GameTable.SendUseCharacterSpell(skillMsg);

		return true;
	}

}
