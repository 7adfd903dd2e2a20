/*
 * Implements a spell that targets one player and is built with 601 passed to Spell. It becomes
 * usable on the local player's own turn once the last queued action matches HasActionSpell with 15
 * and this spell's m_id. CanUse then marks every other living seat active and the local seat
 * inactive. CastSpell requires exactly one selected seat and the same action match, then sends a
 * MsgUseSpell with that seat as datas[0] and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JiSu extends Spell {

	public Spell_JiSu() {
		super(601);
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			return false;
		
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return false;
		
		boolean b = false;
		Vector<Action> actions = GameTable.m_actions;
		if(!actions.isEmpty()) {
			int lastIndex = actions.size() - 1;
		    if(GameTable.HasActionSpell(lastIndex, 15, m_id)) {
                b = true;
                // Seat activity is changed only when the action matches; otherwise the seats are
                // left as they were and false is returned.
                for(int i = 0; i< 8; ++i) {
                    Player p = GameTable.GetPlayer(i);
                    if(p == null || p.IsDead())
                        continue;
                    p.SetPlayerActive(i != GameTable.GetMySeatId());
                }
		    }
		}

		return b;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		boolean b = false;

		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return b;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
			return b;
		
		// Exactly one seat must be selected, matching the fixed minimum and maximum target counts
		// of 1.
		if(GameTable.GetSelectPlayerCount() != 1)
		    return b;

		Vector<Action> actions = GameTable.GetAction();
		if(GameTable.HasActionSpell(actions.size()-1, 15, m_id)) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)m_id;
			msg.destCount = 1;
			msg.initData();
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			GameTable.SendUseCharacterSpell(msg);
			b = true;
	    }

		return b;
	}

}
