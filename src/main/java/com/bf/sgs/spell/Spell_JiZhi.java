/*
 * Implements a spell with no target and no cards that is offered whenever the local player is
 * present and living and the last queued action matches HasAction(..., 15, -1). CastSpell repeats
 * the action check and sends a MsgUseSpell with destCount and useCardCount both 0, writing no
 * datas entries.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JiZhi extends Spell {

	@Override
	public boolean CanUse() {
		boolean b = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
			return b;

		Vector<Action> actions = GameTable.GetAction();
		// With an empty queue the index passed is -1, so the result then depends on how HasAction
		// treats that index.
		if(GameTable.HasAction(actions.size()-1, 15, -1)) {
			Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
			b = pAc != null;
		}

		return b;
	}

	@Override
	public boolean CastSpell() {
		boolean b = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null)
			return b;

		Vector<Action> actions = GameTable.GetAction();
		if(GameTable.HasAction(actions.size()-1, 15, -1)) {
			Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
			if(pAc != null) {
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				b = true;
			}
		}

		return b;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	public Spell_JiZhi(int iKaiTime) {
		super(iKaiTime);
		m_name = "集智";
	}
}
