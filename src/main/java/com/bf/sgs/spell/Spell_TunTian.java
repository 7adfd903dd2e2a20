/*
 * Offers the skill only when the last action passes HasAction with 15 and -1 and names the local
 * player as a target. CastSpell repeats both checks and then sends a MsgUseSpell with zero targets
 * and zero cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

// 屯田
public class Spell_TunTian extends Spell {

	public Spell_TunTian(int id) {
		super(id);
		m_id = 123;
		m_check = false;
		m_name = "屯田";
	}

	@Override
	public boolean CanUse() {
		int mySeatId = GameTable.GetMySeatId();
		Player player = GameTable.GetPlayer(mySeatId);
		if (player == null) {
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		if (!GameTable.HasAction(actions.size() - 1, 15, -1)) {
			return false;
		}
		
		if (!GameTable.AmITarget(actions.size() - 1)) {
			return false;
		}
		
		return true;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean bFlag = false;
		
		int mySeatId = GameTable.GetMySeatId();
		Vector<Action> actions = GameTable.GetAction();
		// Both gate checks from CanUse run again at cast time, since the action list may have
		// changed after CanUse ran.
		if (!GameTable.HasAction(actions.size() - 1, 15, -1)) {
			return bFlag;
		}
		if (!GameTable.AmITarget(actions.size() - 1)) {
			return bFlag;
		}
		
		MsgUseSpell useSpell = new MsgUseSpell();
		useSpell.srcSeatId = (byte)mySeatId;
		useSpell.spellId = (short)GetSpellId();
		useSpell.destCount = 0;
		useSpell.useCardCount = 0;
		GameTable.SendUseCharacterSpell(useSpell);
		
		bFlag = true;
		return bFlag;
	}

}
