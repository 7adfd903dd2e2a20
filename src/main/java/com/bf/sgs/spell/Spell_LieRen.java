/*
 * Works in two steps, driven by the spell-effect action on top of the queue. CanUse allows the
 * skill when the local player is a target of a kind-15 effect. If that effect's m_spellType is 20,
 * CastSpell sends a raw packet with one selected hand card, and CanPlayAble requires exactly one
 * such card. Otherwise it sends a plain MsgUseSpell with no targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_LieRen extends Spell
{
	public boolean CanUse()
	{
	
		Vector<Action> action = GameTable.GetAction();

		if (GameTable.HasAction(action.size() - 1, 15,-1) && GameTable.AmITarget(action.size() - 1))
			return true;

 		
		return false;
	}

	public boolean CanUseCard( PlayCard pCard)
	{
 		return false;
	}

	public int GetUseCardCount()
	{
		return 0;
	}
	
	public boolean CastSpell()
	{
		boolean b = false;
		zym.pt("yinghun cast");
		GameTable.GetSelectPlayerCount();
  		Vector<Action> action = GameTable.GetAction();
  		// Unlike CanUse, this method does not check the queue again. It assumes the queue is not
  		// empty and that a spell effect is on top.
  		Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();
		if (pAction.m_spellType == 20 )
		{
  		  	// Selected cards and players are counted from 1 in these spells, so 1 means the first
  		  	// selection.
  		  	Card pCard = GameTable.GetSelectedHandCard( 1 );
  		  	if( pCard != null )
  		  	{ 
  		  	 	zym.pt("dss");
  		  		// Packet fields are seat, 11, short 92, count 1 and a short card id. At two bytes
  		  		// per short this fills 1+1+2+1+2 = 7 bytes. The last insertShortToPack result is
  		  		// not needed.
  		  		byte[] arr = new byte[7];
  		  		int pos = 0;
  		  		arr[pos++] = GameTable.GetMySeatId();
  		 		arr[pos++] = 11;
  		  		pos = zym.insertShortToPack((short)92, arr, pos);
  		  		arr[pos++] = 1;
  		  	 	zym.insertShortToPack((short)pCard.GetCardId(), arr,pos); 
  		  	 	GameTable.SendPacket(arr, Def.C_GS_ROLE_SPELL_OPT_REP);
  		  	 	b = true;
  	  		}
		}
		else
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)(byte)GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			// initData is called here even though destCount and useCardCount are both 0.
			msg.initData();
			GameTable.SendUseCharacterSpell(msg);
			b = true;
		}
		
		return b;
	}
	
 
	
	public boolean CanPlayAble()
	{
 		GameTable.GetSelectPlayerCount();
  		Vector<Action> action = GameTable.GetAction();
  		Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();
		if (pAction.m_spellType == 20  )
		{
	 		// In the card-choosing step exactly one hand card must be selected. In every other
	 		// case the play is always allowed.
	 		if( GameTable.GetSelectHandCardCount() == 1)
				return true;
	 		
	 		return false;
		}
		
		
		
	 
		return true;
	}
	
	/**
	 * At most one target and none required, so a play with no targets passes.
	 */
	public int GetMaxTargetCount()
	{
		return 1;	 
	}
	
	public int GetMinTargetCount()
	{
		return 0;
	}
	
	public Spell_LieRen(int id)
	{
		super(id);
		m_id = 114;
		m_name = "烈刃";
 	}
}
