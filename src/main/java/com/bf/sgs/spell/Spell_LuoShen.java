/*
 * Lets the living local player answer the newest queued action, of type 15, on their own turn with
 * a spell message that has no cards and no targets. CanUse also requires that this skill's use
 * count is still 0. CastSpell repeats the turn, life and action checks, then sends only the seat
 * and the spell id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_LuoShen extends Spell
{

	public Spell_LuoShen(int useId)
	{
		super(useId);
		m_id = 45;
		m_check = false;
		m_name = "洛神";
	}

	@Override
	public boolean CanUse()
	{
		zym.pt("luoshen can use");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;

		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			Vector<Action> actions = GameTable.GetAction();
			// Only the newest queued action is tested, at index size minus one, with -1 passed as
			// the last argument.
			if (GameTable.HasAction(actions.size() - 1,
					15, -1))
			{
				// The spell is offered only while the character skill use count for this id is 0.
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
		zym.pt("luoshen cast");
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
		// No data slots are written, so initData is not called before sending.
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

}
