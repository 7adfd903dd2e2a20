/*
 * Plays 【无懈可击】 from hand against the effect on top of the action stack. Both CanUse and CastSpell
 * need HasActionSpell with 15/13 on the last action. CastSpell then sends the selected hand card
 * as a play-card message with one destination seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.zym;

import java.util.Vector;

/**
 * 无懈可击
 */
public class Spell_WuXieKeJi extends Spell
{
	@Override
	public boolean CanUse() 
	{
		boolean used = false;
		
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead())
		{
			zym.pt("use wuxiekeji");
			if(GameTable.HasActionSpell(actions.size() - 1,15,13))
				used = true;
		}
		return used;
	}

	@Override
	public boolean CanPlayAble() 
	{
		int cnt = GameTable.GetSelectHandCardCount();
		return cnt == 1;
	}

	public Spell_WuXieKeJi(int id) 
	{
		super(id);
		
		m_name = "无懈可击";
		m_desc = "在目标锦囊生效前，抵消其对一名角色产生的效果。";
	}

	@Override
	public boolean CastSpell() 
	{
		boolean used = false;
		
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null)
		{
			Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard != null && GameTable.HasActionSpell(actions.size() - 1,15,13))
			{			
				Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
				
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = (byte)srcPlayer.GetSeatID();
				msg.destCount = 1;
				// If the pending effect's own spell id is 13, the card targets that effect's
				// source seat; otherwise it targets its first destination seat.
				if(ac.GetSpellId() == 13)
					msg.destSeatId[0] = (byte)ac.GetSrcSeatId();
				else
					msg.destSeatId[0] = (byte)ac.GetDestSeatId(0);

				msg.cardId = (short)pCard.GetCardId();

				GameTable.SendPlayCard(msg);
				
				used = true;
			}
		}
		
		return used;
	}

}
