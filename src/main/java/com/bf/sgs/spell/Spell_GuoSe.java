/*
 * Lets the local player turn one color 1 card from hand or equipment into a skill aimed at one
 * other seat, on their own turn in game state 4 with no pending actions. CanUse needs at least two
 * living players and a card to spend. It then scans seats 0 to 7 for a real player who has no
 * character spell 58 and no pending judge card for spell 15. CanPlayAble asks for one target and
 * one card, and CastSpell repeats the target checks before sending the target seat and card id.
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

public class Spell_GuoSe extends Spell {
	
	public Spell_GuoSe(int id) {
		super(id);
		// Set after super(id), so the id passed in does not decide m_id.
		m_id=60;
		m_ImgId=923;
		m_rule="选择一张方块牌，将其当【乐不思蜀】使用";
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {

		return (pCard != null && pCard.GetColor() == 1);
		
	}
	
	@Override
	public boolean CanPlayAble() {

		int cnt = GameTable.GetSelectPlayerCount();

		if (cnt != GetMaxTargetCount())
			return false;

		if (GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount() != GetUseCardCount()) 
			return false;	

		return true;
	}
	
	@Override
	public boolean CanUse() {
		if (GameTable.GetGameState()!=4)
			return false;

		if (GameTable.GetUnDeadPlayerCount() < 2)
			return false;

		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer==null || pSrcPlayer.IsDead())
			return false;
		
		// At least one hand or equipment card is needed, since the skill spends one.
		if (pSrcPlayer.GetHandCardCount()<1 && pSrcPlayer.GetEquipCardCount()<1)
			return false;
		
		boolean bUse=false;
		final Vector<Action> pActions=GameTable.GetAction();
		// 只有在自己的回合且没有待处理的动作时才能用
		if (!pActions.isEmpty()
				|| !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				bUse=false;
		}
		else
		{
			for (int i=0;i<8;i++)
			{
				if (GameTable.GetMySeatId()==i)
					continue;
				
				Player destPlayer=GameTable.GetPlayer(i);
				if (destPlayer==null || !destPlayer.IsRealPlayer())
					continue;

				if (destPlayer.GetCharacterSpell(58)!=null)
					continue;
				
				if (destPlayer.GetNeedJudgeCardBySpellId(15)!=null)
					continue;
				
				bUse=true;

				// Once CheckSelAndSetUiPlayerActive returns false for a valid seat, the scan ends
				// and reports usable; otherwise bUse tells whether any seat qualified.
				if (!CheckSelAndSetUiPlayerActive(i))
					return true;
			}
		}
		return bUse;
	}
	
	@Override
	public int GetUseCardCount()
	{
		return 1;
	}
	
	@Override
	public boolean CastSpell() {
		zym.pt("guo se cast");
		Player srcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer==null|| srcPlayer.IsDead())
			return false;
		if (!GameTable.IsCurrentPlayer(srcPlayer.GetSeatID()))
			return false;

		zym.pt("guo se cast1");

		final Vector<Action> actions=GameTable.GetAction();
		if (!actions.isEmpty())
			return false;
		zym.pt("guo se cast2");

		int selCardCount=GameTable.GetSelectEquipCardCount()+GameTable.GetSelectHandCardCount();
		if (selCardCount!=GetUseCardCount())
			return false;
		zym.pt("guo se cast3");

		// A selected hand card takes priority; an equipment card is used only when no hand card is
		// selected.
		Card pCard = GameTable.GetSelectedHandCard(1);
		if (pCard==null)
		{
			pCard=GameTable.GetSelectEquipCard(1);
			if (pCard==null)
				return false;
		}
		zym.pt("guo se cast4");

		int cnt=GameTable.GetSelectPlayerCount();
		Player destPlayer=GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if (cnt!=1 || destPlayer==null || destPlayer.IsDead())
			return false;
		
		// The same two exclusions as the CanUse scan, applied to the chosen target.
		if (destPlayer.GetCharacterSpell(58)!=null)
			return false;
		
		if (destPlayer.GetNeedJudgeCardBySpellId(15)!=null)
			return false;
		zym.pt("guo se cast5");

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) (byte) GetSpellId();
		msg.destCount = 1;
		msg.useCardCount = 1 ;

		msg.initData();

		msg.datas[0] = (short)destPlayer.GetSeatID();			  		// 目标玩家
		msg.datas[1] = (short)pCard.GetCardId();			
			
		GameTable.SendUseCharacterSpell(msg);

		return true;
	}

	@Override
	public int GetMaxTargetCount() {
		final Vector<Action> actions = GameTable.GetAction();
		
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return 1;
		} else {
			return 0;
		}
	}

}
