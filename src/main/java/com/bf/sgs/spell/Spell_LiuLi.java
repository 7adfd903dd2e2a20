/*
 * Responds to the newest queued action only when it is a kind-15 spell effect for this spell's own
 * m_id. CanUse checks the eight seats. It disables self, the effect's source, character card 4
 * with an empty hand, and anyone outside attack range, and enables the rest through the base
 * helper. CastSpell needs exactly one card, from hand or equipment, and one living in-range
 * target. It then sends the target seat and the card id.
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

public class Spell_LiuLi extends Spell
{
	public  boolean CanUse()
	{
		zym.pt("liuli canuse");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
	
		
		Vector<Action> action = GameTable.GetAction();
		
		// HasActionSpell matches m_id, so the constructor's value of 61 decides which effect this
		// responds to.
		if (!GameTable.HasActionSpell(action.size() - 1, 15, m_id))
			return false;
	
		
		
		Action_SpellEffect pAc = (Action_SpellEffect) action.lastElement();
		if( pAc == null)
			return false;
	
		
		zym.pt("liuli canuse1");
		
		boolean b = false;
				
		// Seats 0 to 7 are scanned and empty seats are skipped.
		for(int i = 0; i < 8; ++i)
		{
			Player destPlayer = GameTable.GetPlayer(i);
			if( destPlayer != null && destPlayer.IsRealPlayer()  )
			{
				if( i ==  GameTable.GetMySeatId() ||  i== pAc.m_srcSeatId)
					destPlayer.SetPlayerActive(false);//不能选自己和来源
				else if(destPlayer.GetCharacterCard().GetCardId() == 4  && destPlayer.GetHandCardCount() == 0)//4号角色无手牌时不能选
				{
					destPlayer.SetPlayerActive(false);
				}
				else if(Spell_Sha.IsInAttRange( GameTable.GetMySeatId(),i))
				{
					 // When the helper returns false the method returns true at once, and later
					 // seats keep their previous active state.
					 if(CheckSelAndSetUiPlayerActive(i))
						 
					 {
						 
					 }
					else
						return true;
				
			 
							 
					// b becomes true as soon as one seat is in range, which makes the skill
					// usable.
					b = true;
				}
				else
					destPlayer.SetPlayerActive(false);
			}
		}
		zym.pt("liuli canuse2");
		
		return b;
	}
	
	public boolean  CanPlayAble()
	{
		
		int cnt = GameTable.GetSelectPlayerCount();
		
		
		
		// This needs one target when the queue is not empty, and exactly one card across hand and
		// equipment. One hand card plus one equipment card gives 2 and fails.
		return cnt == GetMaxTargetCount() && 1 == GameTable.GetSelectHandCardCount()+ GameTable.GetSelectEquipCardCount();
	}

	public int GetUseCardCount()
	{
		return 1;
	}
	
	public boolean CastSpell()
	{
		boolean b = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		int selPlayerCount = 0;
		if (srcPlayer == null )
			return false;
		
		
		Vector<Action> action = GameTable.GetAction();
		if (!GameTable.HasAction(action.size() - 1, 15,-1))
			return false;
	
		int cnt = GameTable.GetSelectHandCardCount()+ GameTable.GetSelectEquipCardCount();
  		if( cnt  != GetUseCardCount() )
			return false;
	  
	  	// A selected hand card wins. The equipment selection is looked at only when no hand card
	  	// is selected.
	  	Card pCard = GameTable.GetSelectedHandCard( 1 );
	  	if( pCard == null )
	  	{
	  		pCard = GameTable.GetSelectEquipCard( 1 );
	  		if( pCard == null)
	  			return false;
	  	}
	  	
	  
	  
		 
		
		 selPlayerCount = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		// Target, liveness and range are checked again here, because the selection may have
		// changed since CanUse.
		if (selPlayerCount != 1 || 
				( destPlayer == null|| destPlayer.IsDead() ) ||
				(! Spell_Sha.IsInAttRange(srcPlayer.GetSeatID(), destPlayer.GetSeatID()) )  )
		{
			return false;
		}
	 
	 
		
		
 		MsgUseSpell msg = new MsgUseSpell();
 		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)(byte)GetSpellId();
		msg.destCount = 1;
		msg.useCardCount = 1;
		
		msg.initData();
	 
		// datas[0] holds the target seat and datas[1] holds the card id.
		msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
		zym.pt("msg" + msg.datas[0]);
	 
		msg.datas[1] = (short)pCard.GetCardId();
		zym.pt("msg2" + msg.datas[1]);
	 
		GameTable.SendUseCharacterSpell(msg);
		b  = true;
		
		return b;
	 
	}
	
	public int GetMaxTargetCount()
	{
		Vector<Action> action = GameTable.GetAction();
		 
		 // With an empty queue the maximum is 0, so CanPlayAble can never pass.
		 if(!action.isEmpty() )
			 return 1;
		 
		 return 0;
	}

	public Spell_LiuLi(int id)
	{
		
		super(id);
		m_id = 61;
	 
		m_name = "流离";
	 
 		
 	
	
	}
	public boolean  CanUseCard( PlayCard pCard)
 	{
		// CanUse runs only for its side effect of refreshing which seats are active. Its result is
		// ignored and every card is accepted.
		CanUse();
		
		return true;
 	}
}
