/*
 * Client-side rules for playing card spell 11: when it may be played, how many targets it takes,
 * and which message is sent. CanUse and CanUseCard both call isHuanTian, which also sets matching
 * other players active as a side effect. Target counts stay 0 unless another seat has player state
 * 7 open, and then one target is allowed. CastSpell chooses between two messages. With no living
 * target selected it plays the card onto the local player through MsgGameUsePlayCard; otherwise it
 * sends MsgUseSpell for spell 80 with that seat and the card.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ShanDian extends Spell 
{
	public Spell_ShanDian(int idd) {
		super(idd);
		m_name = "闪电";
		m_id = 11;
		m_desc = "出牌阶段。对你自己使用。将【闪电】横置于目标角色判定区里，若判定结果为黑桃2-9，则你受到3点伤害，弃置它。若判定结果不在此范围，则将之移动到当前目标角色下家的判定区里。";
	}

	/**
	 * Requires a living local player, an empty action queue and the local player's turn. Only game
	 * state 4 adds further checks; any other state falls through to return true.
	 */
	@Override
	public boolean CanUse() 
	{
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() || !actions.isEmpty()) {
			return false;
		}
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false){
			return false;
		}
		switch(GameTable.GetGameState()) {
		case 4:{
			Player pMe = GameTable.GetPlayer(GameTable.GetMySeatId());
			// In 1v1 and 3v3 modes the card is playable only while no spell 11 hangs on the local
			// player, and isHuanTian is never consulted.
			if( MainActivity.m_CurrentInModeInfo.is1v1() ||MainActivity.m_CurrentInModeInfo.is3v3()){
				if(pMe.IsHangOnBySpellId(GetSpellId()) == null){
					return true;
				}else{
					return false;
				}
			}			
			// A true isHuanTian allows the play even when spell 11 already hangs on the local
			// player.
			if (isHuanTian()) return true;
			if (pMe.IsHangOnBySpellId(GetSpellId()) != null) {
				return false;
			}
			break;
		}
		default:
		}
		
		return true;
	}
	
	/**
	 * Returns true when the local player's character country is 4 and at least one other seat in
	 * 0–7 has player state 7 open. Every such player is set active, so each call changes table
	 * state as well as answering.
	 */
	public boolean isHuanTian(){
		boolean result = false;
		Player pMe = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pMe.GetCharacterCountry() != 4) return result;		
		for(byte i = 0; i < 8;i++){
			Player pUiPlayer = GameTable.GetPlayer(i);
			if(i != GameTable.GetMySeatId() && 
				pUiPlayer != null &&
				pUiPlayer.IsPlayerStateOpen(7)){
				pUiPlayer.SetPlayerActive(true);
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard){
		Vector<Action> actions = GameTable.GetAction();
		if(isHuanTian() && actions.isEmpty()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns 0 while actions are pending or while no other seat has state 7 open. Otherwise it
	 * returns 1 when spell 11 already hangs on the local player, or when the player has character
	 * spell 119 and the first selected hand card is not red.
	 */
	@Override
	public int GetMinTargetCount() {
		int result = 0;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) return result;
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()) return result;
		
		boolean showJieDaoShaRen = false;
		for (byte i = 0; i < 8; i++) {
			if (i == GameTable.GetMySeatId()) continue;				
			Player pUiPlayer = GameTable.GetPlayer(i);
			if (pUiPlayer != null && pUiPlayer.IsPlayerStateOpen(7)){					
				showJieDaoShaRen = true;
			}
		}
		if(showJieDaoShaRen == false){
			return result;
		}
				
		if (srcPlayer.IsHangOnBySpellId(GetSpellId()) != null) {
			return 1; 
		}
		else if (srcPlayer.GetCharacterSpell(119) != null){
			PlayCard pCard = GameTable.GetSelectedHandCard(1);
			if(!pCard.IsRed()){
				return 1;
			}
		}
		return result;
		
	}
	
	/**
	 * Acts only on the local player's turn with no pending actions. The branch depends on whether
	 * a living target player is selected.
	 */
	@Override
	public boolean CastSpell() {
		boolean result = false;
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
			int selPlayerCount = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			// With no usable target, the first selected hand card is played onto the local
			// player's own seat, unless spell 11 already hangs there.
			if (selPlayerCount < 1 || destPlayer == null || destPlayer.IsDead()) {
				Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				if (srcPlayer == null || srcPlayer.IsDead()) {
					return false;
				}			
				if (srcPlayer.IsHangOnBySpellId(GetSpellId()) != null) {
					return false;
				}			
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard != null) {			
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
					msg.srcSeatId = GameTable.GetMySeatId();				
					msg.cardId = (short) pCard.GetCardId();
					msg.destCount = 1;
					msg.destSeatId[0] = GameTable.GetMySeatId();
					msg.Len -= 7;
					GameTable.SendPlayCard(msg);
					result = true;
				}
			} else {
				// 使用技能
				int selCardCount = GameTable.GetSelectHandCardCount();
				PlayCard pCard = GameTable.GetSelectedHandCard(1);
				// The targeted form needs exactly one selected hand card, and that card must
				// itself be spell 11.
				if (selCardCount != 1 || pCard == null || pCard.GetSpellId() != 11) {
					return false;
				}
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = 80;
				msg.destCount = 1;
				msg.useCardCount = 1;
				msg.initData();
				// datas carries the target seat at index 0 and the card id at index 1.
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
				msg.datas[1] = (short) pCard.GetCardId();
				GameTable.m_isHuanTian = true;
				GameTable.SendUseCharacterSpell(msg);
				GameTable.GetPlayer(GameTable.GetMySeatId()).ClosePlayerState(7);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Allows at most one target, and only when no actions are pending and some other seat has
	 * state 7 open. The loop stops at the first such seat.
	 */
	@Override
	public int GetMaxTargetCount() {
		int maxTargetCount = 0;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) return maxTargetCount;
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()) return maxTargetCount;

		for (byte i = 0; i < 8; i++) {
			if (i == GameTable.GetMySeatId()) continue;				
			Player pUiPlayer = GameTable.GetPlayer(i);
			if (pUiPlayer != null && pUiPlayer.IsPlayerStateOpen(7)){					
				maxTargetCount = 1;
				break;
			}
		}	
		
		return maxTargetCount;
	}

}
