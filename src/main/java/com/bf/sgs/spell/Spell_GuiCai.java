/*
 * Lets the local player answer the newest pending action of type 15 by giving up one card from
 * their hand for this skill. CanUse checks that the player at the local seat is alive and that the
 * newest action matches. CanUseCard limits the pick to cards in that player's hand, and
 * CanPlayAble requires exactly one selected hand card. CastSpell repeats these checks, then packs
 * the trigger action's first target seat and the chosen card id into a MsgUseSpell and sends it.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_GuiCai extends Spell {
	public Spell_GuiCai(int id) {
		super(id);
		// Set after super(id), so m_id is 48 whatever id is passed in.
		m_id = 48;
		m_name = "鬼才";
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean can = false;
		zym.pt("guicaiuse");
		if (pCard != null)
		{
			final Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (pSrcPlayer != null && !pSrcPlayer.IsDead())
			{
				// A card qualifies only if the local player's hand holds the same card id.
				if (pSrcPlayer.HasHandCardByCardId(pCard.GetCardId()))
					can = true;
				else
					zym.pt("guicaiuse1");
			}
		}
		return can;
	}

	@Override
	public boolean CanUse() {
		boolean bCanUse=false;
		
		final Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer != null && !pSrcPlayer.IsDead())
		{
			final Vector<Action> acList=GameTable.GetAction();
			
			if ( !acList.isEmpty()
					&& GameTable.HasAction(acList.size() - 1, 15, -1)
					) 
			{
				bCanUse = true;
			}
		}
		return bCanUse;
	}

	@Override
	public boolean CanPlayAble() {
		int selCardCount = GameTable.GetSelectHandCardCount();
		if (selCardCount == 1)
			return true;
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		final Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer != null && !pSrcPlayer.IsDead())
		{
			final Vector<Action> actions = GameTable.GetAction();
			
			if (!GameTable.HasAction(actions.size() - 1, 15, -1) ) 
				return false;
			
			int selCardCount = GameTable.GetSelectHandCardCount();
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (selCardCount != GetUseCardCount() || pCard == null)
				return false;

			Action_SpellEffect touchAc = (Action_SpellEffect) actions.lastElement();// 得到触发动作
			if (touchAc == null)
				return false;

			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			// Narrowed through byte first, so only the low eight bits of the spell id survive; 48
			// passes through unchanged.
			msg.spellId = (short) (byte) GetSpellId();
			msg.destCount = 1;
			msg.useCardCount = 1;

			msg.initData();

			msg.datas[0] = (short) touchAc.GetDestSeatId(0);
			msg.datas[1] = (short) pCard.GetCardId();
			
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return false;
	}

}
