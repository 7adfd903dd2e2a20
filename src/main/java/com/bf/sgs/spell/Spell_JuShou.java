/*
 * Skill 74 uses no cards and no targets. It is offered only when the action queue is not empty and
 * its last action matches HasAction with 15 and -1. Casting sends a MsgUseSpell with zero targets
 * and zero cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JuShou extends Spell {
	public Spell_JuShou(int sour) {
		super(sour);
		this.m_id = 74;
		this.m_name = "据守";
		this.m_check = false;
	}

	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		// The emptiness test runs first, so size() - 1 is never -1 here.
		if (!actions.isEmpty() && GameTable.HasAction(actions.size() - 1, 15, -1)) {
			return true;
		}
		return false;
	}

	public int GetUseCardCount() {
		return 0;
	}

	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) {
			return false;
		}
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (byte) GetSpellId();
		msg.destCount = 0;
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

}
