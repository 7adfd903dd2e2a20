/*
 * Reacts to a pending spell-effect action (type 15) at the top of the action stack by sending this
 * skill aimed at that action's first destination seat. It needs no cards and no target picking.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_GangLie extends Spell {
	@Override
	public boolean CanUse() {
		boolean blhas = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()) {
			Vector<Action> actions = GameTable.GetAction();
			if (!actions.isEmpty()) {
				// Only the last action is examined; it is checked for type 15 with -1 passed as
				// the spell filter.
				if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
					blhas = true;	
				}
			}
		}
		return blhas;
	}

	public Spell_GangLie(int id) {
		super(id);
		// The id passed to the constructor is replaced by 49, so GetSpellId reports 49 whatever
		// the caller gave.
		m_id = 49;
		m_check = false;
		m_name = "刚烈";	
	}

	@Override
	public boolean CanPlayAble() {
		int selCardCount = GameTable.GetSelectHandCardCount();
		return selCardCount == GetUseCardCount();
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean blRet = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()) {
			Vector<Action> actions = GameTable.GetAction();
			if (!actions.isEmpty()) {
				if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
					// This cast is backed by the type-15 check just above; seat 0 of that action
					// becomes the single target.
					Action_SpellEffect ac = (Action_SpellEffect) actions
							.lastElement();
					int seatId = ac.GetDestSeatId(0);
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short) (byte) GetSpellId();
					msg.destCount = (byte) 1;
					msg.useCardCount = (short) 0;
					msg.initData();
					msg.datas[0] = (short) seatId;
					GameTable.SendUseCharacterSpell(msg);
					blRet = true;
				}
			}
		}
		return blRet;
	}
}
