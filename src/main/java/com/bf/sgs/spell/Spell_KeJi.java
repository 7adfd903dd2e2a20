/*
 * Skill 63 uses no cards and no targets. It is offered when the last queued action matches
 * HasAction with 15 and -1 and the local player is that action's target. CastSpell repeats the
 * same test before sending, so a click after the state has moved on sends nothing.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_KeJi extends Spell {
	public Spell_KeJi(int sour) {
		super(sour);
		this.m_id = 63;
		this.m_name = "克己";
		this.m_check = false;
	}

	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1)
				&& GameTable.AmITarget(actions.size() - 1)) {
			return true;
		}
		return false;
	}

	public int GetUseCardCount() {
		return 0;
	}

	public boolean CastSpell() {
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1)
				&& GameTable.AmITarget(actions.size() - 1)) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (byte) GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return false;
	}
}
