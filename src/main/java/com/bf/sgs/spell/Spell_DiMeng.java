/*
 * Skill 121 is used on the local player's own turn. The player picks two other players whose hand
 * sizes differ and selects as many of their own cards as that difference. CanUse requires game
 * state 4, at least two living players, an empty action list, a use count of zero for this spell
 * and at least one card held. CanUseCard, CanPlayAble and GetUseCardCount all read selected seats
 * 1 and 2. CastSpell checks the turn, the empty list and the card count again, then sends both
 * seats and the card ids.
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

public class Spell_DiMeng extends Spell{

	public Spell_DiMeng(int charid)
	{
		super(charid);
		m_id = 121;
		m_ImgId = 905;
		m_rule = "选择其他两名角色，弃掉他们手牌数差的牌，然后交换他们的手牌";
	}
	

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		// Any card is accepted once both targets are selected and their hand counts differ. The
		// card itself is not inspected.
		Player pDest = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		Player pDest2 = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(2));
		
		return (pDest != null && pDest2 != null && pDest.GetHandCardCount() != pDest2.GetHandCardCount());
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		Player pDest = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		Player pDest2 = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(2));
		if(pDest == null || pDest2 == null)
		{
			return false;
		}
		// n is the gap between the two hand counts. Hands of 5 and 2 give n = 3, so exactly 3
		// selected hand or equip cards, plus both players, make the skill playable.
		int n = Math.abs(pDest.GetHandCardCount() - pDest2.GetHandCardCount());
		int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
		return (cnt == GetMaxTargetCount() && n == selCardCount);
	}

	@Override
	public boolean CanUse() {
		int nState = GameTable.GetGameState();
		if( nState != 4 )
		{
			return false;
		}
		if( GameTable.GetUnDeadPlayerCount() <  2)
		{
			return false;
		}

		Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrc == null || pSrc.IsDead() )
		{
			return false;
		}
		// The source must hold at least one hand card or equip card to pay with.
		if( pSrc.GetHandCardCount() < 1 && pSrc.GetEquipCardCount() < 1)
		{
			return false;
		}
		int spellId = m_id;

		
		// Any positive use count for this spell id blocks it.
		if(pSrc.GetCharacterSkillUseCount(spellId) > 0 )
		{
			return false;
		}
		// cardCount counts eligible seats, not cards. It stays 0 when actions are pending or it is
		// not the local turn, which makes CanUse false.
		int cardCount = 0;
		do{
			Vector<Action> actions = GameTable.GetAction();
			if(actions.isEmpty() == false)
			{
				break;
			}
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
			{
				break;
			}	
			
			// Every other seat holding a real player counts as eligible. When
			// CheckSelAndSetUiPlayerActive returns false, the scan stops and returns true at once.
			for(int i = 0; i < 8; i++)
			{
				if(GameTable.GetMySeatId() == i)
				{
					continue;
				}
				
				Player pDest = GameTable.GetPlayer(i);
				
				if(pDest == null || !pDest.IsRealPlayer() )
				{
					continue;
				}

				cardCount++;
				
				if( CheckSelAndSetUiPlayerActive(i) == true)
					continue;
				
				//已经选择目标
				return true;
			}
		}while(false);
	
		return cardCount != 0;
	}

	@Override
	public int GetUseCardCount() {
		Player pDest = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		Player pDest2 = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(2));
		if(pDest == null || pDest2 == null)
		{
			return 0;
		}
		// Math.abs makes the order of the selections irrelevant: 2 then 5 and 5 then 2 both
		// require 3 cards.
		return Math.abs(pDest.GetHandCardCount() - pDest2.GetHandCardCount());
	}
	
	public boolean CastSpell()
	{
		boolean bResult = false;
		
		do
		{
			zym.pt("guo se cast");
			Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());

			if(pSrc == null || pSrc.IsDead() )
			{
				break;
			}
			if( GameTable.IsCurrentPlayer( pSrc.GetSeatID()) == false)
			{
				break;
			}
			zym.pt("guo se cast1");
			Vector<Action> actions = GameTable.GetAction();
			
			// The skill cannot be cast while any action is pending.
			if(actions.size() != 0 )
			{
				break;
			}
			zym.pt("guo se cast2");
			int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
			// The total of hand and equip cards selected must equal the hand gap of the two
			// targets.
			if(selCardCount != GetUseCardCount() )
			{
				break;
			}

			GameTable.GetSelectPlayerCount();
			Player pDest = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			Player pDest2 = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(2));
			if(pDest == null || pDest2 == null)
			{
				break;
			}
			
			int n = GameTable.GetSelectHandCardCount();
			int n2 = GameTable.GetSelectEquipCardCount();
			MsgUseSpell skillMsg = new MsgUseSpell();
			skillMsg.srcSeatId = GameTable.GetMySeatId();
			skillMsg.spellId = (short)GetSpellId();
			skillMsg.destCount = (byte)2;
			// useCardCount is n + n2, which was already checked to equal the hand gap.
			skillMsg.useCardCount = (byte)(n + n2);
			skillMsg.initData();

			// datas holds the two target seats at 0 and 1, then hand card ids, then equip card
			// ids. A gap of 3 made from 2 hand cards and 1 equip card fills slots 2, 3 and 4.
			skillMsg.datas[0] = (short)(pDest.GetSeatID());
			skillMsg.datas[1] = (short)(pDest2.GetSeatID()) ;
			
			for(int i = 0; i < n; i++)
			{
				Card pCard = GameTable.GetSelectedHandCard(i+1);
				// A null selected card leaves its slot unwritten.
				if(pCard != null)
				{
					skillMsg.datas[2 + i] = (short)pCard.GetCardId();
				}
			}
			for(int i = 0; i < n2; i++)
			{
				Card pCard = GameTable.GetSelectEquipCard(i+1);
				if(pCard != null)
				{
					skillMsg.datas[2 + n + i] = (short)pCard.GetCardId();
				}
			}
			
			GameTable.SendUseCharacterSpell(skillMsg);
			bResult = true;
		}while(false);
		
		return bResult;		
	}

	@Override
	public int GetMaxTargetCount() {
		return 2;
	}
	

}
