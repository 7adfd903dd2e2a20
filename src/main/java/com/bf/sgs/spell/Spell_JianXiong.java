/*
 * Implements spell id 42, constructed with m_check cleared, which needs no target and no cards.
 * CanUse and CastSpell both require the local seat to hold a real player and the last queued
 * action to match HasAction(..., 15, -1). CastSpell then sends a MsgUseSpell carrying only the
 * spell id and the local seat, with zero destinations and zero cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_JianXiong extends Spell {

	public Spell_JianXiong(int iKaiTime) {
		super(iKaiTime);
		m_id = 42;
		m_check = false;
		m_name = "奸雄";
	}

	@Override
	public boolean CanUse() {
		zym.pt("jiangxiong canuse");
		boolean b = false;
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if(srcPlayer == null || !srcPlayer.IsRealPlayer())
			return b;

		Vector<Action> actions = GameTable.GetAction();
		if(GameTable.HasAction(actions.size()-1, 15, -1))
			b = true;

		return b;
    }

	@Override
	public int GetUseCardCount() {
		return 0;
	}

    @Override
	public boolean CastSpell() {
    	zym.pt("jiangxiong cast");
		boolean b = false;
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if(srcPlayer == null || !srcPlayer.IsRealPlayer())
			return b;

		Vector<Action> actions = GameTable.GetAction();
		if(GameTable.HasAction(actions.size()-1, 15, -1)) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (byte)GetSpellId();
			msg.srcSeatId = (byte)mySeatId;
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			b = true;
		}

		return b;
	}
}
