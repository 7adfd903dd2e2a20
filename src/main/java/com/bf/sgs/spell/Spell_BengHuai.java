/*
 * Replies to a prompt aimed at the local player without cards. CanUse and CastSpell share the test
 * that the last action matches type 15 and AmITarget holds, and CastSpell then sends a 7-byte
 * packet naming this skill.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_BengHuai extends Spell {

	public Spell_BengHuai(int id) {
		super(id);
		m_id=111;
		m_check=false;
		m_name="崩坏";

	}

	@Override
	public boolean CanUse() {
		

		Vector<Action> actions = GameTable.GetAction();
		//判断最后一个ACTION是否为技能效果，然后判断我是否为目标
	
		return GameTable.HasAction(actions.size() - 1, 15, -1)&&GameTable.AmITarget(actions.size() - 1);
	
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		zym.pt("benghuaicaset");
		Vector<Action> actions = GameTable.GetAction();
		if((GameTable.HasAction(actions.size() - 1, 15, -1)&&GameTable.AmITarget(actions.size() - 1))){
					
					int pos=0;
					// Filled as seat, 16, the spell id as a short, 1 and a short 1; the three
					// single bytes leave two bytes per short.
					byte[] p = new byte[7];

					p[pos++] = GameTable.GetMySeatId();
					p[pos++] = 16;
					pos=zym.insertShortToPack((short)GetSpellId(), p, pos);
					
					p[pos++] = 1;
					pos=zym.insertShortToPack((short) 1, p, pos);


					GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
			return true;
		}
		return false;
	}

}
