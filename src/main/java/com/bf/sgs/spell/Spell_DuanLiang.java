/*
 * Skill 104 uses one selected black card of type 0, or type 3 and above, against another player.
 * This happens on the local player's own turn in game state 4 with no pending action. CanUse walks
 * seats 0 to 7 and skips self, non-real players, seats already holding a judge card of spell 84
 * and seats with character spell 119. Of the rest, it marks seats within distance 2 as candidates.
 * CanPlayAble and CastSpell then need one target and one card, and the cast sends the target seat
 * and the card id.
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

public class Spell_DuanLiang extends Spell{

	public Spell_DuanLiang(int charid)
	{
		super(charid);
		m_id = 104;
		m_ImgId = 908;
		m_rule = "选择一张黑色装备牌或基本牌，将其当【兵粮寸断】使用";
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		// A card passes when it is non-null, has type 0 or at least 3, and is not red. Types 1 and
		// 2 are always refused.
		return (pCard != null && ( pCard.GetType() == 0 || pCard.GetType() >= 3 )) && !pCard.IsRed() ;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
	
		int n = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();			
		// The selected player count must equal GetMaxTargetCount, which is 1 on the local turn
		// with no pending action. The selected card count must be exactly one.
		return (cnt == GetMaxTargetCount() && n == GetUseCardCount());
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
		
		
		Vector<Action> actions = GameTable.GetAction();

		Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrc == null || pSrc.IsDead() )
		{
			return false;
		}
		
		int cardCount = 0;
		do{
			if(actions.isEmpty() == false)
			{
				break;
			}
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
			{
				break;
			}	
			
			for(int i = 0; i < 8; i++)
			{
				if(GameTable.GetMySeatId() == i)
				{
					continue;
				}
				
				Player pDest = GameTable.GetPlayer(i);
				
				if(pDest != null && pDest.IsRealPlayer() )
				{
					// Seats that already carry a pending judge card tied to spell 84 are skipped,
					// as are seats with character spell 119.
					Card pJudgeCard = pDest.GetNeedJudgeCardBySpellId(84);
					if(pJudgeCard != null)
					{
						continue;
					}
					Spell pSpell = pDest.GetCharacterSpell(119);
					if(pSpell != null)
					{
						continue;
					}
					int dis = GameTable.GetDistance(GameTable.GetMySeatId(), i);
					
					// Only seats at distance 2 or less are candidates. A seat at distance 3 has
					// its active flag cleared.
					if(dis <= 2 )
					{
						// A true result counts the seat as a candidate. A false result returns
						// true at once, as the in-line note about an already chosen target says.
						if( CheckSelAndSetUiPlayerActive(i) == true)
						{
							cardCount++;
							continue;
						}
						//已经选择目标
						return true;
					}else {
						pDest.SetPlayerActive(false);
					}
					
				}
			}
		}while(false);

		// cardCount counts candidate seats, so with none in range CanUse returns false.
		return cardCount != 0;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {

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
			Vector<Action> actions = GameTable.GetAction();
			
			if(actions.size() != 0 )
			{
				break;
			}
			int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
			if(selCardCount != GetUseCardCount() )
			{
				break;
			}
			// The single card is looked for first among the selected hand cards and then among the
			// selected equips.
			Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard == null)
			{
				pCard = GameTable.GetSelectEquipCard(1);
				if(pCard == null)
				{
					break;
				}
			}
			
			int cnt = GameTable.GetSelectPlayerCount();
			Player pDest = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			// At cast time the target must be the only selection, alive, and free of a judge card
			// of spell 84.
			if(cnt != 1 || pDest == null || pDest.IsDead() 
					 || pDest.GetNeedJudgeCardBySpellId(84) != null )
			{
				break;
			}
			zym.pt("guo se cast5");		

			MsgUseSpell skillMsg = new MsgUseSpell();
			skillMsg.srcSeatId = GameTable.GetMySeatId();
			skillMsg.spellId = (short)GetSpellId();
			skillMsg.destCount = (byte)1;
			skillMsg.useCardCount = (byte)GetUseCardCount();
			skillMsg.initData();

			skillMsg.datas[0] = (short)(pDest.GetSeatID());
			// datas[0] is the target seat and datas[1] is the card id.
			skillMsg.datas[1] = (short)(pCard.GetCardId());
			
			GameTable.SendUseCharacterSpell(skillMsg);
			bResult = true;
		}while(false);
		
		return bResult;		
	
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// One target while no action is pending and it is the local turn, otherwise zero.
		return actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ? 1 : 0;
	}

}
