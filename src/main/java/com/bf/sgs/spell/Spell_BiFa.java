/*
 * Handles skill 212, which spends one hand card on one other player. CanUse requires the last
 * action to be a spell effect triggered by this skill and, as a side effect, marks every other
 * seated player selectable. CastSpell reruns CanUse, then sends the target seat and the card id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_BiFa extends Spell {
	public Spell_BiFa() {
		super(212);
	}
	
	@Override
	public int GetMinTargetCount() { return 1; }
	@Override
	public int GetMaxTargetCount() { return 1; }
	@Override
	public int GetUseCardCount() { return 1; }

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if (pCard != null) {
			Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
			// Only a card found in the local player's hand qualifies.
			if (me != null && !me.IsDead() && me.HasHandCardByCardId(pCard.GetCardId()))
				return true;
		}
		
		return false;
	}

	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			return false;
		
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
			Action_SpellEffect ac = (Action_SpellEffect) GameTable.GetAction().lastElement();
			// triggerSpellId must equal m_id, so effects raised by other skills leave this one
			// unusable.
			if (ac != null && ac.triggerSpellId == m_id) {
				for (int i = 0; i < 8; i ++) {
					Player p = GameTable.GetPlayer(i);
					if (p != null && p != me) p.SetPlayerActive(true);
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean CastSpell() {
		if (!CanUse() || GameTable.GetSelectHandCardCount() <= 0 || GameTable.GetSelectPlayerCount() <= 0) return false;
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) m_id;
		msg.destCount = 1;
		msg.useCardCount = 1;
		msg.initData();
		msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		// datas lists the target seat first, then the card id, matching destCount 1 and
		// useCardCount 1.
		msg.datas[1] = (short) GameTable.GetSelectedHandCard(1).GetCardId();
		GameTable.SendUseCharacterSpell(msg);
		
		return true;
	}
}
