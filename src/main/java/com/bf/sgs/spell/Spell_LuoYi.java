/*
 * Lets the living local player answer the newest queued action, of type 15, on their own turn with
 * a spell message that has no cards and no targets. CanUse also requires that this skill's use
 * count is 0. CastSpell repeats the turn, life and action checks, then sends the seat and spell id
 * with both counts at zero.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LuoYi extends Spell
{

	public Spell_LuoYi(int useId)
	{
		super(useId);
		m_id = 50;
		m_check = false;
		m_name = "裸衣  ";
	}

	@Override
	public boolean CanUse()
	{

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;

		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			Vector<Action> actions = GameTable.GetAction();
			// The isEmpty test runs first, so an empty action list returns false without HasAction
			// being called with index -1.
			if (!actions.isEmpty()
					&& GameTable.HasAction(actions.size() - 1,
							15, -1))
			{
				// A use count above zero blocks the skill.
				if (srcPlayer.GetCharacterSkillUseCount(m_id) == 0)
				{
					return true;
				}
			}

		}
		return false;
	}

	@Override
	public int GetUseCardCount()
	{
		return 0;
	}

	@Override
	public boolean CastSpell()
	{
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
			return false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;

		Vector<Action> actions = GameTable.GetAction();
		if (!GameTable.HasAction(actions.size() - 1,
				15, -1))
			return false;
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (byte) GetSpellId();
		// No destinations and no cards are sent; initData is skipped because datas stays unused.
		msg.destCount = 0;
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

}
