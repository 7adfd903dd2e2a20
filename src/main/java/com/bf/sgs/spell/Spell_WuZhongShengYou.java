/*
 * Plays 【无中生有】 on the local player's own seat. CanUse allows it only for a living player in game
 * state 4, on their own turn, with an empty action stack. CastSpell sends the selected hand card
 * as a play-card message whose single destination is the local seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

/**
 * 无中生有
 */
public class Spell_WuZhongShengYou extends Spell
{

	public Spell_WuZhongShengYou(int id) 
	{
		super(id);
		
		m_name = "无中生有";
		m_desc = "出牌阶段。对你自己使用。摸两张牌。";
	}

	@Override
	public boolean CanUse() 
	{
		boolean used = false;
		
		if(GameTable.GetGameState() == 4)
		{
			Vector<Action> actions = GameTable.GetAction();
			
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(srcPlayer != null && !srcPlayer.IsDead())
			{
				if(actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				{
					used = true;
				}
			}
		}
		
		
		return used;
	}

	@Override
	public boolean CastSpell() 
	{
		boolean used = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null)
		{
			Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard != null)
			{
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short)pCard.GetCardId();
				msg.destCount = 1;
				// The caster's own seat is the only destination.
				msg.destSeatId[0] = GameTable.GetMySeatId();

				GameTable.SendPlayCard(msg);
				
				used = true;
			}
			else
			{
				used = true;
			}
		}
		
		return used;
	}

}
