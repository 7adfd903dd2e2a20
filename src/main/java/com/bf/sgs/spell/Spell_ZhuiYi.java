/*
 * Implements a skill aimed at exactly one other player, using no cards. CanUse first marks which
 * other seats can be picked, then reports usable only when the newest table action has type 15.
 * CanPlayAble and the min/max target counts hold the choice to one player, and CanUseCard allows
 * no cards. CastSpell sends a use-spell message naming that player's seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZhuiYi extends Spell {

	public boolean CanUse()
	{
		boolean ret = false;
		// Seats 0 through 7 are scanned, and the local seat is skipped, so its active flag is
		// never changed here.
		for(int i = 0; i < 8; i++)
		{
			if(i != GameTable.GetMySeatId())
			{
				Player pl = GameTable.GetPlayer(i);
				if(pl != null && pl.IsRealPlayer())
				{
					Player mine = GameTable.GetPlayer(GameTable.GetMySeatId());
					// The seat stored in the local player's murSeatId is made inactive and every
					// other real player active; this happens on each call, even when the method
					// then returns false.
					if(mine.murSeatId == i)
					{
						pl.SetPlayerActive(false);
					}
					else
					{
						pl.SetPlayerActive(true);
					}
				}
			}
		}
		
		Vector<Action> actions = GameTable.GetAction();
		// With no actions on the table, the skill is unusable, and size() - 1 is never passed as
		// -1.
		if(actions.isEmpty())
			return ret;
		
		if(GameTable.HasAction(actions.size() - 1, 15, -1))
			ret = true;
		return ret;
	}
	
	public Spell_ZhuiYi(int id)
	{
		super(id);
		m_name =  "追忆";
		m_rule = "选择1名其他角色，摸3张手牌并回复1点体力";
	}
	
	public boolean CanPlayAble()
	{
		int cnt = GameTable.GetSelectPlayerCount();
		if(cnt != 1)
			return false;
		return true;
	}
	
	
	
	public int GetUseCardCount()
	{
		return 0;
	}
	
	public boolean CastSpell()
	{
		boolean ret = true;
		int cnt = GameTable.GetSelectPlayerCount();
		Player dest = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		// Nothing is sent unless exactly one player is selected and that player exists and is
		// alive; otherwise the result is false.
		if(cnt == 1 && dest != null && !dest.IsDead())
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)GetSpellId();
			msg.destCount = 1;
			msg.initData();
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);	
		}
		else
		{
			ret = false;
		}
		return ret;
	}
	
	public int GetMaxTargetCount()
	{
		return 1;
	}
	
	public int GetMinTargetCount()
	{
		return 1;
	}
	
	public boolean CanUseCard(PlayCard pc)
	{
		return false;
	}
}
