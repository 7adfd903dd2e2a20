/*
 * Handles a card used on oneself in two situations. Active use happens when the action list is
 * empty, is limited by player state 6 and m_JiuUseCount, and is used at most once. Response use
 * happens when the last action is a type-15 effect from spell 3 aimed at the local seat. CastSpell
 * sends the first selected hand card with the local seat as the only destination.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_Jiu extends Spell{

	public Spell_Jiu(int spellId) {
		super(spellId);
		m_id = 82;
		m_name = "酒";
		m_desc = "出牌阶段对自己使用，令本回合下一张杀所造成的伤害+1。当你处于濒死状态时，对自己使用，立即回复一点体力。";
	}
	
	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		//not blocked and not yet used this turn
		if(actions.isEmpty() && !srcPlayer.IsPlayerStateOpen(6) && srcPlayer.m_JiuUseCount == 0){
			return true;
		}
		//濒死时对自己使用
		return GameTable.HasActionSpell(actions.size()-1, 15, 3) &&
				actions.lastElement().GetDestSeatId() == GameTable.GetMySeatId();
	}
	
	@Override
	public boolean CastSpell() {
		boolean ret=false;
		//do with hand card
		Card pCard = GameTable.GetSelectedHandCard(1);
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pCard != null){
			Vector<Action> actions = GameTable.GetAction();
			if(actions.isEmpty()){
				// The counter is raised only for active use; a response leaves it unchanged. It is
				// raised locally, before the message is sent.
				srcPlayer.m_JiuUseCount++;
			}
			MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.cardId = (short) pCard.GetCardId();
			msg.destCount = 1;
			msg.destSeatId[0] = GameTable.GetMySeatId();
			GameTable.SendPlayCard(msg);
			
			zym.pt("jiu cast");
			ret=true;
		}
		return ret;
	}
	
	@Override
	public boolean CanPlayAble() {
		boolean ret=true;
		Vector<Action> actions = GameTable.GetAction();
		// With no pending action, the selected player count must equal GetMinTargetCount. In
		// response, at least one hand card must be selected instead.
		if(actions.isEmpty()){
			int cnt=GameTable.GetSelectPlayerCount();
			if(cnt!=this.GetMinTargetCount()){
				ret=false;
			}
		}
		else if(GameTable.GetSelectHandCardCount()<1){
			ret=false;
		}
		return ret;
	}
}
