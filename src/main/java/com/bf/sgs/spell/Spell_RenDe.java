/*
 * Lets the local player, on their own turn with nothing pending, give any number of selected hand
 * cards to one other live player. CanUse checks game state 4, a non-empty hand and, in mode 17,
 * how many cards were already given. It then marks every other real seat as a target.
 * GetUseCardCount caps the card selection, and CastSpell packs the target seat followed by each
 * selected card id into one MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_RenDe extends Spell {
	
	public Spell_RenDe(int id) {
		super(id);
		m_id = 31;
		m_ImgId = 1001;
		m_name = "仁德";
		m_rule = "指定一名角色，选择任意数量的手牌，〈确定〉将牌交给该角色";
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if (pCard == null)
			return false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() == true || 
			srcPlayer.HasHandCardByCardId(pCard.GetCardId()) == false) { 
			return false;
		}
		return true;
	}
	
	@Override
	public boolean CanUse() {
		zym.pt("rend de can use");
		if (GameTable.GetGameState() != 4) {
    		return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.GetHandCardCount() == 0 || srcPlayer.IsDead() == true)
			return false;
		if(actions.isEmpty() == false)
			return false;
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
			return false;
		// 模式17下已给出2张牌后不可再用
		if(MainActivity.m_CurrentInModeInfo != null
				&& MainActivity.m_CurrentInModeInfo.nModel == 17
				&& srcPlayer.getCharSkillCardUseCnt(m_id) >= 2){
			return false;
		}
		
		boolean re = false;
		// Every other real player is a valid target regardless of hp or hand size; a false return
		// from CheckSelAndSetUiPlayerActive ends the scan with true.
		for(int i = 0; i < 8; i++){
			if(i == GameTable.GetMySeatId())
				continue;
			Player destPlayer = GameTable.GetPlayer(i);
			if(destPlayer == null)
				continue;
			if(!destPlayer.IsRealPlayer())
				continue;
			if(CheckSelAndSetUiPlayerActive(i)== false)
				return true;
			re = true;
		}
		return re;
	}
	
	
	@Override
	public int GetUseCardCount() {
		// In mode 17 the limit is two cards minus those already given, floored at 0; with one
		// given it returns 1, and with three given 2-3 = -1 becomes 0. A missing or dead local
		// player, or any other mode, gives 100.
		if(MainActivity.m_CurrentInModeInfo != null
				&& MainActivity.m_CurrentInModeInfo.nModel == 17){
			Player me = GameTable.m_me;
			if(me == null || me.IsDead() == true)
				return 100;
			int cnt = 2 - me.getCharSkillCardUseCnt(m_id) ;
			
			if(cnt >= 0)
				return cnt;
			return 0;
		}
		return 100;
	}
	
	@Override
	public int GetMinTargetCount() {
		return 1;
	}
	
	
	
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return 1;
		return 0;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		int cnth = GameTable.GetSelectHandCardCount();
		
		// At least GetMinTargetCount (one) player and one card are required; upper bounds are left
		// to GetMaxTargetCount and GetUseCardCount.
		if(cnt < GetMinTargetCount() || cnth < 1)
			return false;
		return true;
	}

	@Override
	public boolean CastSpell() {
		boolean re = false;
		zym.pt("rende cast");
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
			return re;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.GetHandCardCount() == 0 || srcPlayer.IsDead() == true)
			return re;
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty() == false)
			return re;
		int selCardCnt = GameTable.GetSelectHandCardCount();
		if(selCardCnt > 0){
			int selPlayerCnt = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if(selPlayerCnt == 1 && destPlayer != null && destPlayer.IsDead() == false){
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short)(byte)GetSpellId();
				zym.pt(" msg.spellId"+msg.spellId);
				msg.destCount = 1;
				// The card count is narrowed to a byte. datas holds the seat at index 0 and cards
				// at 1 through selCardCnt, matching the 1-based selection indices.
				msg.useCardCount = (byte)selCardCnt;
				msg.initData();
				msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
				zym.pt("msg.datas[0]" + msg.datas[0]);
				for(int i = 1; i <= selCardCnt; i++){
					msg.datas[i] = (short)GameTable.GetSelectedHandCard(i).GetCardId();
					zym.pt("m" + msg.datas[i]);
				}
				GameTable.SendUseCharacterSpell(msg);
				re = true;
			}
		}
		return re;
	}

}
