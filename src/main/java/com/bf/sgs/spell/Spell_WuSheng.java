/*
 * Lets the local player use one red hand or equipped card as a 【杀】, either freely on their own
 * turn or in answer to the action on top of GameTable's action stack. CanUse checks for a red card
 * and, with no pending action, marks the seats in attack range as selectable. The target-count
 * methods and CanPlayAble then bound the selection, and CastSpell reads the chosen card and seats
 * from GameTable and sends one MsgUseSpell. Which branch runs depends on the kind and id of the
 * last action on the stack.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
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

/**
 * 武圣
 */
public class Spell_WuSheng extends Spell
{
	public Spell_WuSheng(int id) 
	{
		super(id);
		
		// m_id is set to 33 whatever id was passed to the base constructor.
		m_id = 33;
		m_ImgId = 1025;
		m_rule = "选择一张红色牌，将其当【杀】使用";
	}

	@Override
	public boolean CanUse() 
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
			return false;
		
		// One red card in either list is enough; null entries are skipped.
		boolean bHasRedCard = false;
		Vector<PlayCard> handCards = srcPlayer.GetHandCardList();
		int i;
		for(i = 0;i < handCards.size();i++)
		{
			PlayCard pCard = handCards.elementAt(i);
			if(pCard != null && pCard.IsRed())
			{
				bHasRedCard = true;
				break;
			}
		}
		
		Vector<PlayCard> equipCards = srcPlayer.GetEquipCardList();
		for(i = 0;i < equipCards.size();i++)
		{
			PlayCard pCard = equipCards.elementAt(i);
			if(pCard != null && pCard.IsRed())
			{
				bHasRedCard = true;
				break;
			}
		}
		
		if(!bHasRedCard)
		{
			return false;
		}
		
		// An empty stack means free use, which needs a legal target; a pending action is answered
		// through IsShaCanUse instead.
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty())
		{
			boolean hasTarget = false;
			if(GameTable.GetGameState() != 4)
			{
				return false;
			}

			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			{
				return false;
			}

			if(!srcPlayer.HasShaState(-1))
			{
				return false;
			}
		
			// Empty seats, non-real players and the local seat are skipped. A player with
			// character spell 36 and no hand cards is skipped without changing its active flag.
			for(i = 0;i < 8;i++)
			{
				if(i == GameTable.GetMySeatId())
				{
					continue;
				}
				
				Player destPlayer = GameTable.GetPlayer(i);
				if(destPlayer == null || !destPlayer.IsRealPlayer())
				{
					continue;
				}

				if(destPlayer.GetCharacterSpell(36) != null)
				{
					if(destPlayer.GetHandCardCount() == 0)
					{
						continue;
					}
				}

				// This loop also updates which seats the UI offers, since out-of-range seats are
				// marked inactive. If CheckSelAndSetUiPlayerActive returns false, true is returned
				// at once and later seats are left unchanged.
				if(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i))
				{
					if(!CheckSelAndSetUiPlayerActive(i))
					{
						return true;
					}

					hasTarget = true;
				}
				else
				{
					destPlayer.SetPlayerActive(false);
				}
			}
			
			return hasTarget;
		}
		else
		{
			return IsShaCanUse();
		}
	}
	
	@Override
	public int GetMaxTargetCount()
	{
		int i = 0;
		Vector<Action> actions = GameTable.GetAction();
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null)
		{
			// With equipment spell 29 and exactly one hand card, up to three targets are allowed.
			// The limit drops to two under a 15/14 effect aimed at this seat or a 15/125 effect.
			// Otherwise one target is allowed on a free own turn or after 15/118, and zero in
			// every other case.
			if(srcPlayer.IsEquipOnBySpellId(29) && srcPlayer.GetHandCardCount() == 1)
			{
				if(GameTable.HasAction(actions.size() - 1,15,14) && 
					GameTable.IsTarget(actions.size() - 1, GameTable.GetMySeatId()))
				{			
					i = 2;
				}
				else if(GameTable.HasAction(actions.size() - 1,15,125))
				{
					i = 2;
				}
				else
				{
					i = 3;
				}
			}
			else if(actions.isEmpty())
			{
				if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				{
					i = 1;
				}
			}
			else if(GameTable.HasAction(actions.size() - 1,15,118))
			{
				i = 1;
			}
		}

		return i;
	}

	@Override
	public int GetMinTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		// Free use and 15/118 need a chosen target; in other replies the target comes from the
		// pending action.
		if(actions.isEmpty() || GameTable.HasAction(actions.size() - 1,15,118))
		{
			return 1;
		}

		return 0;
	}

	@Override
	public boolean CanPlayAble() 
	{
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt >= GetMinTargetCount() && 1 == GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
	}

	@Override
	public int GetUseCardCount() 
	{
		return 1;
	}

	@Override
	public boolean CastSpell() 
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
			return false;
		
		// The single selected card is looked up in hand first, then in equipment; only an equipped
		// card is tested for red here.
		int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
		if(selCardCount != GetUseCardCount())
			return false;
		
		PlayCard pCard = GameTable.GetSelectedHandCard(1);
		if(pCard == null)
		{
			pCard = (PlayCard)GameTable.GetSelectEquipCard(1);
			if(pCard == null || !pCard.IsRed())
			{
				return false;
			}
		}
		
		Vector<Action> actions = GameTable.GetAction();
		// In this branch datas lists the target seats followed by the card id, so cnt = 2 gives
		// [seat1, seat2, cardId].
		if(actions.isEmpty() || GameTable.HasAction(actions.size() - 1,15,118))
		{
			int cnt = GameTable.GetSelectPlayerCount();
			if(cnt == 1)
			{
				if(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), GameTable.GetSelectPlayerSeatId(1)))
				{
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					// (short)(byte) keeps the low 8 bits sign-extended, so 33 is sent unchanged.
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
			else if(srcPlayer.IsEquipOnBySpellId(29) && cnt > 1 && cnt <= 3 && srcPlayer.GetHandCardCount() == 1)
			{
				boolean canUse = true;
				int i;
				int mySeatId = GameTable.GetMySeatId();
				// A single out-of-range seat stops the send, and the method falls through to
				// return false.
				for(i = 0;i < cnt;i++)
				{
					boolean flag = Spell_Sha.IsInAttRange(mySeatId, GameTable.GetSelectPlayerSeatId(i + 1));
					if(!flag)
					{
						canUse = false;
					}
				}
				
				if(canUse)
				{
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short)(byte)GetSpellId();
					msg.destCount = (byte)cnt;
					msg.useCardCount = 1;
					msg.initData();
					
					
					for(i = 0;i < cnt;i++)
					{
						msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i + 1);
					}
					msg.datas[cnt] = (short)pCard.GetCardId();
					
					GameTable.SendUseCharacterSpell(msg);
					return true;
				}
			}
		}
		else if(GameTable.HasAction(actions.size() - 1, 13, 32))
		{
			Action_AskForCard ac = (Action_AskForCard)actions.lastElement();
			if(ac != null)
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
		else if(GameTable.HasAction(actions.size() - 1,14,-1))
		{
			Action_SpellTouch pAc = (Action_SpellTouch)actions.lastElement();
			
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
		else if(GameTable.HasAction(actions.size() - 1,15,-1))
		{
			Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
			int cnt = GameTable.GetSelectPlayerCount();
			
			if(srcPlayer.IsEquipOnBySpellId(29) && cnt > 0 && cnt <= 3 && srcPlayer.GetHandCardCount() == 1  &&
				(pAc.GetEffectSpellId() == 14 || GameTable.HasAction(actions.size() - 1,15,125)))
			{
				//获取技能顺序目标
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short)(byte)GetSpellId();
				msg.destCount = (byte)(cnt + 1);
				msg.useCardCount = 1;
				msg.initData();
				
				//技能顺序目标
				msg.datas[0] = (short)(byte)pAc.GetDestSeatId(1);
				
				//杀目标
				for(int i = 1;i < cnt + 1;i++)
				{
					msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i);
				}
				
		
				//使用卡牌
				msg.datas[cnt + 1] = (short)pCard.GetCardId();
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
			
			int destSeatID;
			if(pAc.GetEffectSpellId() == 14)
			{
				destSeatID = pAc.GetDestSeatId(1);
				// Distance minus attack-horse range must not exceed weapon range: distance 3,
				// horse 1 and weapon 2 give 2 <= 2, so the cast goes on.
				if(pCard.GetType() == 5)
				{
					int dis = GameTable.GetDistance(srcPlayer.GetSeatID(),destSeatID) - srcPlayer.GetAttHorseRange();
					int attrange = srcPlayer.GetWeaponAttRange();
					if(attrange < dis)
					{
						return false;
					}
				}
			}
			else
			{
				destSeatID = pAc.GetSrcSeatId();
			}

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
		
		return false;
	}

	/**
	 * Red hand cards always pass, red equipped cards pass unless a rule below rejects them, and
	 * all other cards fail.
	 */
	@Override
	public boolean CanUseCard(PlayCard pCard) 
	{
		if(pCard == null)
			return false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
			return false;
		
		int cardId = pCard.GetCardId();
		if(pCard.IsRed())
		{
			if(srcPlayer.HasHandCardByCardId(cardId))
			{
				return true;
			}
			else if(srcPlayer.IsEquipOn(cardId))
			{
				Vector<Action> action = GameTable.GetAction();
				
				zym.pt("wusheng");
				// CanUse runs here to refresh which seats are selectable; its result is not used.
				CanUse();
				
				if(action.isEmpty())
				{
					
					if(pCard.GetSpellId() == 23 && !srcPlayer.HasState(-1, 1))
					{
						return false;
					}
					
				}
				else 
				{
					// A type 3 equipped card is refused if action 0 is 1/14, or if a 15/125
					// effect's second destination seat is more than 1 away.
					if(GameTable.HasAction(0, 1, 14) && pCard.GetType() == 3)
						return false;
					
					if(GameTable.HasAction(action.size() - 1, 15, 125) && pCard.GetType() == 3)
					{
						Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();
						int dis = GameTable.GetDistance(GameTable.GetMySeatId(), pAction.GetDestSeatId(1));
						if(dis > 1)
							return false;
					}
					else if(GameTable.HasAction(action.size() - 1, 15, 125) && pCard.GetType() == 5)
					{
						Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();
						int dis = GameTable.GetDistance(GameTable.GetMySeatId(), pAction.GetDestSeatId(1));
						int attrange = srcPlayer.GetWeaponAttRange();
						// The weapon range must be strictly greater than the distance: range 2
						// passes at distance 1 and fails at distance 2.
						if (attrange > dis)
						{
							return true;
						}
						return false;

					}
				}
				
				return true;
			}
		}
		return false;
	}
}
