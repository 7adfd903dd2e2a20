/*
 * A skill answered when the top action is a type-15 effect for this spell's own id. CanUse clears
 * every seat's active flag so no target can be picked, and CastSpell sends a message carrying only
 * the sender and the spell id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_GuZheng extends Spell{
	public Spell_GuZheng(){
		super(134);
		m_name = "固政";
	}
	@Override
	public boolean CanUse() {
		boolean blhas = false;
		Vector<Action> actions = GameTable.GetAction();
		if (actions != null && actions.size() > 0) {
			if (GameTable.HasActionSpell(actions.size()-1, 15, m_id)) {
				Player me = GameTable.m_me;
				// Only the local player m_me being alive matters here; the flags are cleared
				// before returning true.
				if(me!=null&&!me.IsDead()){
					for (int i = 0; i < 8; i++) {
						Player p = GameTable.GetPlayer(i);
						if (p != null) {
							p.SetPlayerActive(false);
						}
					}
					blhas = true;
				}
			}
		}
		return blhas;
	}
	@Override
	public boolean CastSpell() {
		// No destinations or cards are filled in and CastSpell reports success unconditionally, so
		// the checks rest on CanUse alone.
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)m_id;
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
}
