/*
 * Confirms an effect aimed at the local player without spending cards. Both methods require the
 * last action to match type 15 with AmITarget true, and CastSpell then sends a 7-byte reply naming
 * this skill.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_BaoNue extends Spell 
{

	public Spell_BaoNue(int id) 
	{
		super(id);
		m_id = 112;
		m_check = false;
		m_name = "暴虐";

	}

	@Override
	public boolean CanUse() 
	{
		//判断最后一个ACTION是否为技能效果，然后判断我是否为目标
		Vector<Action> actions = GameTable.GetAction();
		
		return (GameTable.HasAction(actions.size() - 1, 15, -1) && GameTable.AmITarget(actions.size() - 1));
	}

	@Override
	public int GetUseCardCount() 
	{
		return 0;
	}

	@Override
	public boolean CastSpell() 
	{
		Vector<Action> actions = GameTable.GetAction();
		if(GameTable.HasAction(actions.size() - 1, 15, -1) &&
		   GameTable.AmITarget(actions.size() - 1))
		{
			int pos = 0;
			// Seat, the constant 16, the spell id as a short, a 1 and a short 1 together fill the
			// 7 bytes.
			byte[] p = new byte[7];
			p[pos++] = GameTable.GetMySeatId();
			p[pos++] = 16;
			pos = zym.insertShortToPack((short) GetSpellId(), p, pos);
			p[pos++] = 1;
			pos = zym.insertShortToPack((short) 1, p, pos);

			GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
			return true;
		}
		
		return false;
	}
}
