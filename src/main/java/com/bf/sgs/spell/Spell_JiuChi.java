/*
 * Lets a hand card of color value 2 stand in for the self-used card, sent as a skill message under
 * this spell's id. Active use needs game state 4, an empty action list, player state 6 off and
 * m_JiuUseCount at zero. Response use needs a type-15 effect from spell 3 as the last action while
 * local HP is at or below zero. CanUseCard filters hand cards by color, and CanPlayAble needs no
 * players and exactly one card.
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

/**
 * uses a spade hand card as 【酒】
 */
public class Spell_JiuChi extends Spell {

	public Spell_JiuChi(int spellId) {
		super(spellId);
		m_id = 109;
		m_ImgId = 941;
		m_rule = "选择一张黑桃手牌，将其当【酒】使用";
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean ret = false;
		if(pCard != null){
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			// Only color value 2 is accepted, and a matching card that is not in the local hand is
			// still rejected.
			if(srcPlayer.HasHandCardByCardId(pCard.GetCardId()) && pCard.GetColor()==2){
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt=GameTable.GetSelectPlayerCount();
		return cnt==this.GetMaxTargetCount() && GameTable.GetSelectHandCardCount()==1;
	}
	
	@Override
	public boolean CanUse() {
		boolean ret=false;
		// This check comes first, so unlike the plain card's CanUse, even the response case
		// requires game state 4.
		if(GameTable.GetGameState() != 4){
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		
		if(srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		if(actions.isEmpty() && !srcPlayer.IsPlayerStateOpen(6) && srcPlayer.m_JiuUseCount == 0){
			ret=true;
		}
		else if(GameTable.HasActionSpell(actions.size()-1, 15, 3) && srcPlayer.GetCurHp() <= 0){
			ret=true;
		}
		return ret;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		zym.pt("guo se cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead()){
			return false;
		}
		int selCardCount = GameTable.GetSelectHandCardCount();
		if(selCardCount==GetUseCardCount()){
			Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard != null){
				Vector<Action> actions = GameTable.GetAction();
				if(actions.isEmpty()){
					// This is the counter shared with the other self-used spells. It is raised
					// only for active use, so a later active use of any of them is blocked.
					srcPlayer.m_JiuUseCount++;
				}
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short)GetSpellId();
				// There is no destination, and datas carries only the card id, at index 0.
				msg.destCount = 0;
				msg.useCardCount = 1;
				msg.initData();
				msg.datas[0] = (short) pCard.GetCardId();
				
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
		}
		return false;
	}

	@Override
	public int GetMaxTargetCount() {
		return 0;
	}
}
