/*
 * Lets the local player answer the last action, when it matches type 15, by spending exactly one
 * card from hand or equipment. CanUseCard accepts any non-null card while the player is alive, and
 * CanPlayAble waits for a single selected card. CastSpell then sends that card's id with no
 * targets in a MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_BeiGe extends Spell {

	public Spell_BeiGe(int id) {
		super(id);
		m_name = "悲歌";
	}

	@Override
	public boolean CanUseCard( final PlayCard pCard) {
		zym.pt("guicaiuse");
		if(pCard==null){return false;}
		
		final int myid = GameTable.GetMySeatId();
		
		Player srcPlayer = GameTable.GetPlayer(myid);
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		
		zym.pt("guicaiuse1");
		
		return true;	
	}

	@Override
	public boolean CanUse() {
		final int myid = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(myid);
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		
		Vector<Action> actions = GameTable.GetAction();
		
		if (actions.isEmpty())
			return false;
		
		// The body leaves on its first pass, either breaking toward true or returning false, so
		// this acts as one check of the last action.
		do {
			if (GameTable.HasAction(actions.size() - 1, 15, -1))
				break;
			else
				return false;
		} while (true);
		
		return true;
	}
	
	@Override
	public boolean CanPlayAble() {
		// Hand and equipment picks count together, so one hand card or one equipped card
		// qualifies, but not one of each.
		int count = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		
		if (count == 1)
			return true;
		
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		final int myid = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(myid);
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		
		Vector<Action> actions = GameTable.GetAction();
		
		if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
			GameTable.GetSelectHandCardCount();
			Card pCard = GameTable.GetSelectedHandCard(1);
			
			// A selected hand card takes precedence; the first selected equipment card is used
			// only when no hand card is chosen.
			if (pCard == null) {
				pCard = GameTable.GetSelectEquipCard(1);
				
				if (pCard == null) { 
					return false;
				}
			} 
			
			MsgUseSpell msg = new MsgUseSpell();
			
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 1;
			msg.initData();
			
			msg.datas[0] = (short) pCard.GetCardId();
			
			GameTable.SendUseCharacterSpell(msg);
			
			return true;
		}
		
		return false;
	}
}
