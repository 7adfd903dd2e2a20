/*
 * Runs the 陷阵 pitting skill in two steps driven by the action stack. With no pending action, on
 * the local turn in game state 4, it is usable if its use count is zero, the player holds a card
 * and another living player has hand cards. CanUse marks those players selectable, and CastSpell
 * sends a MsgUseSpell naming the one chosen seat. Once a 15/m_id action is pending, CastSpell
 * instead sends the selected hand card in a raw 7-byte packet.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_XianZhen extends Spell
{

	public Spell_XianZhen() 
	{
		super(403);
		
		m_ImgId = 1028;
		m_name = "陷阵";
		m_rule = "请选择一名角色进行拼点。";
	}

	@Override
	public boolean CanUse() 
	{
		boolean yes = true;
		boolean can = false;
		
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || me.IsDead())
		{
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty())
		{
			if(me.GetCharacterSkillUseCount(m_id) <= 0 && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) &&
					GameTable.GetGameState() == 4 && me.GetHandCardCount() > 0 && GameTable.GetAction().isEmpty())
			{
				int numPlayersHaveHandcard = 0;
				// Other living players without hand cards become unselectable and the rest
				// selectable; if none has a card, the skill is unavailable.
				for(int i = 0;i < 8;i++)
				{
					Player p = GameTable.GetPlayer(i);
					if(p != null && !p.IsDead() && p != me)
					{
						if(p.GetHandCardCount() <= 0)
						{
							p.SetPlayerActive(false);
						}
						else
						{
							numPlayersHaveHandcard++;
							p.SetPlayerActive(true);
						}
					}
					
				}
				
				can = (numPlayersHaveHandcard > 0) ? yes:false;
			}
		}
		else
		{
			if(GameTable.HasAction(actions.size() - 1, 15, m_id))
			{
				can = true;
			}
		}
		
		return can;
	}

	@Override
	public boolean CastSpell() 
	{
		boolean result = false;
		
		// CanUse is re-run here, which also refreshes selectable seats; on failure nothing is sent
		// and false is returned.
		if(CanUse())
		{
			Vector<Action> actions = GameTable.GetAction();
			if(actions.isEmpty())
			{
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short)m_id;
				msg.destCount = 1;
				msg.useCardCount = 0;
				msg.initData();
				msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
				GameTable.SendUseCharacterSpell(msg);
			}
			else
			{
				if(GameTable.GetSelectHandCardCount() <= 0)
				{
					return result;
				}

				// The layout is seat, 0, skill id (short), 1, card id (short); with two-byte
				// shorts that makes 1+1+2+1+2 = 7 bytes.
				byte[] p = new byte[7];
				int index = 0;
				p[index ++] = GameTable.GetMySeatId();
				p[index ++] = 0;
				index = zym.insertShortToPack((short)m_id, p, index);
				p[index ++] = 1;
				zym.insertShortToPack((short)GameTable.GetSelectedHandCard(1).GetCardId(), p, index);
				GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);

			}
			
			result = true;
		}
		
		return result;
	}

	@Override
	public boolean CanPlayAble() 
	{
		boolean z = true;
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty())
		{
			z = (GameTable.GetSelectPlayerCount() == 1);
		}
		else
		{
			z = (GameTable.GetSelectHandCardCount() == 1);
		}
		
		return z;
	}

	@Override
	public int GetMaxTargetCount() 
	{
		return 1;
	}

	@Override
	public int GetMinTargetCount() 
	{
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty())
		{
			return 1;
		}

		return 0;
	}

	@Override
	public int GetUseCardCount() 
	{
		return 1;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) 
	{
		return false;
	}
}
