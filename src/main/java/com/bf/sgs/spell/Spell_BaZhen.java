/*
 * Answers a prompt aimed at the local player. When the last action matches type 15 and AmITarget
 * holds for it, CastSpell sends a fixed 7-byte reply packet carrying this skill's id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_BaZhen extends Spell {

	public Spell_BaZhen(int id) {
		super(id);
		m_id=96;
		m_check=false;
		m_name="八阵";

	}

	@Override
	public boolean CanUse() {
		zym.pt("bazhen use");
		Vector<Action> actions = GameTable.GetAction();
		//判断最后一个ACTION是否为技能效果，然后判断我是否为目标
	
		return GameTable.HasAction(actions.size() - 1, 15, -1)&&GameTable.AmITarget(actions.size() - 1);
	
	}

	@Override
	public boolean CastSpell() {
		zym.pt("bazhen cast");
		Vector<Action> actions = GameTable.GetAction();
		if((GameTable.HasAction(actions.size() - 1, 15, -1)&&GameTable.AmITarget(actions.size() - 1))){
					Action_SpellEffect pAc=(Action_SpellEffect)(actions.lastElement());
					if (pAc==null)return false;
					int pos=0;
					// Layout is seat id, the constant 16, the spell id as a short, a 1, then a
					// short 1; the three single bytes leave two bytes for each short.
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

	@Override
	public int GetUseCardCount() {
		return 0;
	}

}
