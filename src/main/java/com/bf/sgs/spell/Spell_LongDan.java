/*
 * Lets the local player use one hand card in place of another. A card with GetSpellId 2 can attack
 * in-range seats during the player's own turn while the queue is empty. Otherwise the card answers
 * the top queued action when the base-class IsShaCanUse or IsShanCanUse allows it. CanUseCard
 * filters the card, CanUse decides availability and highlights seats, the target counts and
 * CanPlayAble check the selection, and CastSpell sends a MsgUseSpell. Its datas hold target seats
 * first and the card id last. Equipment with spell id 29, together with exactly one hand card,
 * allows more targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_LongDan extends Spell
{
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean b = false;
		if( pCard == null)
		  	return false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
	
		// The card must still be in the player's hand.
		if( !srcPlayer.HasHandCardByCardId(pCard.GetCardId()))//  使用的牌不存在
			return false;
  
		
		Vector<Action> action = GameTable.GetAction();
		// The branches are tried in order. A spell-id-2 card counts for the own-turn case first,
		// then for IsShaCanUse, and a spell-id-1 card counts only under IsShanCanUse.
		if( action.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && pCard.GetSpellId() ==2 )// 自己的出牌阶段
		{
			b = true;
		}
		else if( IsShaCanUse() && pCard.GetSpellId() == 2 ) 
		{
			b = true;
		}
		else if( IsShanCanUse() && pCard.GetSpellId() == 1 )
			b = true;
		
			
			
		return b;
	}
   public boolean  CanPlayAble()
	{
		
		int cnt = GameTable.GetSelectPlayerCount();
		
		
		
		// Only the minimum is checked here. The upper limit is left to GetMaxTargetCount.
		return cnt >= GetMinTargetCount() && 1 == GameTable.GetSelectHandCardCount();
	}

	public int GetUseCardCount()
	{
		return 1;
	}

	public int GetMinTargetCount()
	{
		 Vector<Action> action = GameTable.GetAction();
		 
		 // A target is required in the own-turn case with an empty queue, or when the top action
		 // is kind 15 with effect 118. In other response cases none is required.
		 if(action.isEmpty() || GameTable.HasAction(action.size() - 1,15,118))
			 return 1;
		 
		 return 0;
	}

	public boolean CastSpell()
	{

		zym.pt("longdan cast" );
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
 
		if (srcPlayer == null|| srcPlayer.IsDead())
			return false;
	 
		int cnt = GameTable.GetSelectHandCardCount();
	  	PlayCard pCard = GameTable.GetSelectedHandCard( 1 );
	  	
	  	if( cnt  != GetUseCardCount() || pCard == null)
			return false;
 		
	  	
		
		Vector<Action> action = GameTable.GetAction();
		// A non-empty queue answers the top action. An empty queue, or a top action of kind 15
		// with effect 118, falls through to the play-phase branch at the bottom.
		if (!action.isEmpty() && !GameTable.HasAction(action.size() - 1,15,118))
		{
			if (IsShaCanUse())
			{
			
		 
					// For an ask-for-card action of kind 13 and 32, the request's destination seat
					// becomes the target.
					if (GameTable.HasAction(action.size() - 1,13,32))
					{
						Action_AskForCard ac = (Action_AskForCard) action.lastElement();
						if (ac != null)
						{
		 				 
					
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = GameTable.GetMySeatId();
							msg.spellId = (short)(byte)GetSpellId();
							msg.destCount = 1;
							msg.useCardCount = 1;
		 					msg.initData();
		 					msg.datas[0] = (short)ac.GetDestSeatId();
		 					msg.datas[1] = (short)pCard.GetCardId();
							GameTable.SendUseCharacterSpell(msg);
								return true;
						}
					}
					else if (GameTable.HasAction(action.size() - 1,14,-1))
					{
						// For a kind-14 action the top entry is read as an Action_SpellTouch, and
						// its first destination becomes the target.
						Action_SpellTouch pAc = (Action_SpellTouch) action.lastElement();
						
						
					 	Card pCard2 = GameTable.GetSelectedHandCard( 1 );
					  	if( pCard2 == null )
							return false;
	 				 
						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = (short)(byte)GetSpellId();
						msg.destCount = 1;
						msg.useCardCount = 1;
	 					msg.initData();
	 					msg.datas[0] = (short)pAc.GetDestSeatId(0);
	  					msg.datas[1] = (short)pCard.GetCardId();
						GameTable.SendUseCharacterSpell(msg);
						return true;
					 } 
					else if (GameTable.HasAction(action.size() - 1,15,-1))
					{
 						Action_SpellEffect pAc = (Action_SpellEffect) action.lastElement();
						GameTable.GetSelectedHandCard( 1 );
					  	if( pCard == null )
							return false;
	 					int cnt2 = GameTable.GetSelectPlayerCount();
						// The multi-target path needs equipment 29, between 1 and 3 selected
						// players, exactly one hand card, and either effect spell 14 or a top
						// action of kind 15 with effect 125.
						if(srcPlayer.IsEquipOnBySpellId(29) && cnt2 >0 && cnt2 <=3 )// 装备29且只剩一张手牌时可指定多个目标
						{
							if( srcPlayer.GetHandCardCount() == 1)
							{
								if( pAc.GetEffectSpellId() == 14 || GameTable.HasAction(action.size() - 1,15,125) )
								{
		 				  					
		 							MsgUseSpell msg = new MsgUseSpell();
									msg.srcSeatId = GameTable.GetMySeatId();
									msg.spellId = (short)(byte)GetSpellId();
									// One extra slot goes in front for the effect's destination at
									// index 1. With cnt2 = 2, datas[0] is that seat, datas[1] and
									// datas[2] are the selected seats, datas[3] is the card id,
									// and destCount is 3.
									msg.destCount = (byte) (cnt2+1);
									msg.useCardCount = 1;
				 					msg.initData();
				 					msg.datas[0] = (short)(byte)pAc.GetDestSeatId(1);
				 					
				 					for(int i = 1; i < cnt2+1; ++i)
				 					{
				 						msg.datas[i] = (short) GameTable.GetSelectPlayerSeatId(i);
				 					}
									
									
									msg.datas[cnt2+1] = (short)pCard.GetCardId();
									GameTable.SendUseCharacterSpell(msg);
									return true;
			
								}
							}
						}
						
						
						int destSeatID ;
						// In the single-target case, effect spell 14 targets its destination at
						// index 1, and any other effect targets its source.
						if(pAc.GetEffectSpellId() == 14)
						{
							destSeatID = pAc.GetDestSeatId( 1 );;
						}
						else
							destSeatID = pAc.GetSrcSeatId();
							 
						
						
				  	 	
						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = (short)(byte)GetSpellId();
						msg.destCount = 1;
						msg.useCardCount = 1;
	 					msg.initData();
	 					msg.datas[0] = (short)destSeatID;
	  					msg.datas[1] = (short)pCard.GetCardId();
						GameTable.SendUseCharacterSpell(msg);
			 
						return true;
					} 
					
			}	
			else if (IsShanCanUse() )
			{
				zym.pt("longdan cast2" );
				GameTable.GetAction();
				// When IsShanCanUse applies, a kind-15 effect is answered by naming its source
				// seat as the target.
				if( !action.isEmpty() && GameTable.HasAction(action.size() - 1, 15,-1)  )
				{
						Action_SpellEffect pAc = (Action_SpellEffect) action.lastElement();
					
					  	Card pCard3 =   GameTable.GetSelectedHandCard( 1 );
					  	if( pCard3 == null )
							return false;
	 					
						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = (short)(byte)GetSpellId();
						msg.destCount = 1;
						msg.useCardCount = 1;
	 					msg.initData();
	 					msg.datas[0] = (short)pAc.GetSrcSeatId();
	  					msg.datas[1] = (short)pCard.GetCardId();
						GameTable.SendUseCharacterSpell(msg);
			 
						return true;
				 } 
			} 
		} 
		else// 出牌阶段使用
		{	
			int cnt2 = GameTable.GetSelectPlayerCount();

			// In the play phase only a card with spell id 2 can be used.
			if(pCard.GetSpellId() != 2 )
				return false;
			
			if( cnt2 == 1)
			{
			 if(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(),GameTable.GetSelectPlayerSeatId(1)) )
			 {
					MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short)(byte)GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = 1;
						msg.initData();
				msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
						msg.datas[1] = (short)pCard.GetCardId();
					GameTable.SendUseCharacterSpell(msg);
			
					return true;
			 }
			}
			else
			{
				// Here 2 or 3 targets are allowed. With 0 selected, or more than 3, the method
				// returns false below.
				if(srcPlayer.IsEquipOnBySpellId(29) && cnt2 >1 && cnt2 <=3 )// 装备29且只剩一张手牌时可指定多个目标
				{
					if( srcPlayer.GetHandCardCount() == 1)
					{
 				  					
	 					boolean palyAble = true;
	 					
	 					int seatID = GameTable.GetMySeatId();
	 					// A single out-of-range seat makes the whole cast fail.
	 					for(int i = 0; i < cnt2; ++i)
	 					{
	 						 boolean inrangAble = Spell_Sha.IsInAttRange(seatID,GameTable.GetSelectPlayerSeatId(i+1));
	 						 if( inrangAble == false)
	 							 palyAble= false;
	 					}
	 					
	 					if( palyAble)
	 					{
	 							MsgUseSpell msg = new MsgUseSpell();
								msg.srcSeatId = GameTable.GetMySeatId();
								msg.spellId = (short)(byte)GetSpellId();
								msg.destCount = (byte) (cnt2);
								msg.useCardCount = 1;
			 					msg.initData();	
			 					
			 					// There is no leading slot here. With cnt2 = 3, datas[0] to
			 					// datas[2] are seats and datas[3] is the card id.
			 					for(int i = 0; i < cnt2; ++i)
			 					{
			 						msg.datas[i] = (short) GameTable.GetSelectPlayerSeatId(i+1);
			 					}
			 			    				 				
								msg.datas[cnt2]= (short)pCard.GetCardId();
								GameTable.SendUseCharacterSpell(msg);
	 						return true;
	 					}

					}
				}
					return false;
			}
				
		}
		
		
	 	
		
			
		return false;
	}
	
 

	public boolean CanUse()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			
		if(srcPlayer == null || srcPlayer.IsDead() )	
				return false;
		
		Vector<Action> action = GameTable.GetAction();
	 
		
		if(  action.isEmpty())
		{
			boolean b = false;
			if(  !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())  )// 自己的出牌阶段
			{
				return false;
			}
			// The method continues only in game state 4 and when HasShaState(-1) holds for the
			// player.
			if(GameTable.GetGameState() != 4)
				return false;
			
			if(!srcPlayer.HasShaState(-1))
				return false;
	 		
			
			for(int i = 0; i < 8; ++i)
			{
				if( i ==   GameTable.GetMySeatId())//不能自己砍自己
					continue;
				Player destPlayer = GameTable.GetPlayer(i);
				if( destPlayer == null || destPlayer.IsRealPlayer() == false)
					continue;
				// Seats that have character spell 36 and no hand cards are skipped, and their
				// active flag is left unchanged.
				if( destPlayer.GetCharacterSpell(36) != null &&
						destPlayer.GetHandCardCount() == 0)
					continue;
				
				if( Spell_Sha.IsInAttRange( GameTable.GetMySeatId(),i))
				{
					// A false result from the helper ends the scan at once and reports the skill
					// as usable.
					if(!CheckSelAndSetUiPlayerActive(i))
					{
						return true;
					 
					}
				 
					 
					b = true;
					
				}
				else
					destPlayer.SetPlayerActive( false);
			}
			
			return b;
		}
		else if( IsShaCanUse() ||(IsShanCanUse()) )
			return true;
		
		
 		
		return false;
	}

	public int GetMaxTargetCount()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
 
		if(srcPlayer == null || srcPlayer.IsDead() )
			return 0;
		
		Vector<Action> action = GameTable.GetAction();
		// With equipment 29 and one hand card the result is 3, unless the top action is kind 15
		// with effect 14 and targets the local player, or is kind 15 with effect 125. In those
		// cases the result is 2.
		if(srcPlayer.IsEquipOnBySpellId(29) &&  srcPlayer.GetHandCardCount() == 1)
		{
		 	if (!GameTable.HasAction(action.size() - 1, 15,14) || !GameTable.IsTarget(action.size() - 1,GameTable.GetMySeatId()))
			 	if(!GameTable.HasAction(action.size() - 1,15,125))
			 		return 3;
		 	return 2;
			
		}
		
 
		
		 // Otherwise the result is 1 in the own-turn case with an empty queue, or under a kind-15
		 // effect 118, and 0 in every other case.
		 if(action.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) )
			 return 1;
		 if(  GameTable.HasAction(action.size() - 1,15,118))
			 return 1;
		 
		 return 0;
	
	}

	public Spell_LongDan(int id)
	{
		super(id);
		// The spell id is fixed to 37 whatever value is passed in.
		m_id = 37;
		m_ImgId = 968;	
		m_rule =  "选择一张【杀】（或【闪】），将其当作【闪】（或【杀】）使用";
		
	}
}
