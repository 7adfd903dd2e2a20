/*
 * Client logic for spell 73, answered while the newest queued action has type 15. The player picks
 * one other player and, in game state 4, also one card of type 3–6 from hand or equipment. CanUse
 * first sets some players inactive. CheckTarget then passes the remaining seats to
 * CheckSelAndSetUiPlayerActive. CastSpell routes by game state to CastSpell1 (state 2, target
 * only) or CastSpell2 (state 4, target plus card). Each of them sends a MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_ShenSu extends Spell{
	 /**
	  * m_id is set to 73 after super(id) runs, whatever id is passed in.
	  */
	 public Spell_ShenSu( int id) {
		 super(id);
		 m_name = "神速";
		 m_id = 73;
	 }

	@Override
	public boolean CanUse() {
		zym.pt("shengsucanuse");
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty())
		{
			return false;
		}
		if(GameTable.HasAction(actions.size() - 1, 15, -1) == false)
		{
			return false;
		}
		
		Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
		if(pAc == null)
		{
			return false;
		}
		
		// Before targets are checked, the local player is set inactive. Any other living player
		// who has character spell 36 but no hand cards is set inactive too.
		for(int i = 0; i < 8;i++)
		{
			Player pUiPlayer = GameTable.GetPlayer(i);
			if(pUiPlayer == null || pUiPlayer.IsDead()){continue;}
			
			if(i == GameTable.GetMySeatId())
			{
				pUiPlayer.SetPlayerActive(false); 
			}
			else if(pUiPlayer.GetCharacterSpell(36) != null)
			{
				if(pUiPlayer.GetHandCardCount() <= 0)
					pUiPlayer.SetPlayerActive(false);
			}
			
		}
		
		return CheckTarget();
	}
	
	/**
	 * One target is allowed only while the newest action has type 15 and it is the local player's
	 * turn; otherwise the count is 0.
	 */
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1) && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
				return 1;
		}
		return 0;
	}

	/**
	 * Skips the local seat, empty seats, players that are not real, and players whose character
	 * card id is 4 while they hold no hand cards. Either result of CheckSelAndSetUiPlayerActive
	 * leads to true, but a false result stops the loop before later seats are processed. False
	 * comes back only when no seat passes the filters.
	 */
	public boolean CheckTarget()
	{
		boolean result = false;
		for(int i = 0; i < 8;i++)
		{
			if(i == GameTable.GetMySeatId()){continue;}
			
			Player pUiPlayer = GameTable.GetPlayer(i);
			if(pUiPlayer == null){continue;}
			if(pUiPlayer.IsRealPlayer() == false){continue;}
			if(pUiPlayer.GetCharacterCard().GetCardId() == 4)
			{
				if(pUiPlayer.GetHandCardCount() == 0)
					continue;
			}
			
			if(CheckSelAndSetUiPlayerActive(i) == false)
			{
				return true;
			}
			else
			{
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * One card is needed in game state 4 when any action is queued. Every other case needs none.
	 */
	@Override
	public int GetUseCardCount() {
		int count = 0;
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()){
			Action_SpellEffect effect = (Action_SpellEffect)actions.lastElement();
			if (GameTable.GetGameState() == 4) {
				count = 1;
			} 
		}
		return count;
	}
	
	/**
	 * Accepts only card types 3, 4, 5 and 6, and only in game state 4 while an action is queued.
	 */
	@Override
	public boolean CanUseCard(PlayCard pCard){
		boolean result = false;
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()){
			Action_SpellEffect effect = (Action_SpellEffect)actions.lastElement();
			if (GameTable.GetGameState() == 4) {
				if(pCard != null && (pCard.GetType() == 3  ||
				        			 pCard.GetType() == 4  ||
						             pCard.GetType() == 5  ||
						             pCard.GetType() == 6 ))
				{
				            result = true;
				} 
			}
		}
		return result;
	}
	
	@Override
	public int GetMinTargetCount() {
		return 1;
	}
	/**
	 * Needs exactly one selected player and a hand-plus-equipment card count equal to
	 * GetUseCardCount. For example, state 4 with one queued action needs 1 card, while state 2
	 * needs 0.
	 */
	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		//目标个数不对
		if(cnt != GetMinTargetCount()){
			return false;
		}
		//选牌数不对
		if(GetUseCardCount() != 
				GameTable.GetSelectHandCardCount() +
				GameTable.GetSelectEquipCardCount()){
			return false;
		}
		return true;
	}
	
	/**
	 * Game states other than 2 and 4 send nothing and return false.
	 */
	@Override
	public boolean CastSpell() {
		boolean result = false;
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty() && GameTable.HasAction(actions.size() - 1, 15, -1)) {
			switch(GameTable.GetGameState()){
			case 2: 		result = CastSpell1(); break;
			case 4:        result = CastSpell2(); break;
			}
		}

		return result;
	}
	
	/**
	 * Sends the single selected living target in datas[0] with no card. GetSpellId() is narrowed
	 * to byte before it is widened to short.
	 */
	boolean CastSpell1()
	{
		boolean result = false;
		zym.pt("shengsu fasong1 ");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) {
			return result;
		}
		int selPlayerCount = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable
				.GetSelectPlayerSeatId(1));
		if (selPlayerCount != 1 || destPlayer == null
				|| destPlayer.IsDead()) {
			return result;
		}
		// 使用技能
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)(byte)GetSpellId();
		msg.destCount = 1;
		msg.initData();
		msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		zym.pt("shengsu fasong ");
		result = true;
		return result;	
	}
	
    /**
     * Exactly one card must be selected across hand and equipment. A hand card is preferred, and
     * only the equipment fallback is type-checked here against types 3–6.
     */
    boolean CastSpell2()
	{
		boolean result = false;
		// 判断自己是否存在
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) {
			return result;
		}
		int selCardCount = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		if(selCardCount != GetUseCardCount())return result;
		PlayCard pCard = GameTable.GetSelectedHandCard(1);
		if(pCard == null)
		{
			pCard = (PlayCard)GameTable.GetSelectEquipCard(1);
			if(pCard == null ||(pCard.GetType() != 3  &&
				        			 pCard.GetType() != 4  &&
						             pCard.GetType() != 5  &&
						             pCard.GetType() != 6 ))
			{

				return result;
			}
		}
		// 判断是否有人选择
		int selPlayerCount = GameTable.GetSelectPlayerCount();
		
		Player destPlayer = GameTable.GetPlayer(GameTable
				.GetSelectPlayerSeatId(1));
		if (selPlayerCount != 1 || destPlayer == null
				|| destPlayer.IsDead()) {
			return result;
		}
		// 使用技能
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)(byte)GetSpellId();
		msg.destCount = 1;
		msg.useCardCount = 1;
		msg.initData();
		// The data layout is the target seat at index 0 and the card id at index 1.
		msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		msg.datas[1] = (short) pCard.GetCardId();
		GameTable.SendUseCharacterSpell(msg);
		result = true;
		return result;	
	}
}
