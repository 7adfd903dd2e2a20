/*
 * Implements a once-per-turn skill that costs two hand cards and takes one target. CanUse requires
 * game state 4, a living local player with at least two hand cards, a zero use count for m_id 69,
 * and the local player's own turn with no pending action. It also needs another real player of
 * gender value 1 whose current HP is below maximum. CanUseCard accepts any card in the local hand,
 * and CanPlayAble waits for one player and two cards. CastSpell re-validates the selection and
 * sends the target seat followed by the card ids.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JieYin extends Spell {
	public Spell_JieYin(int spellId) {
		super(spellId);
		m_id = 69;
		m_ImgId = 929;
		m_rule = "选择两张手牌，指定一名受伤的男性角色后〈确定〉，则你们各回复1点体力";
	}
	
	@Override
	public boolean CanUse() {
		if(GameTable.GetGameState() != 4) {
			return false;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		//需要至少两张手牌, 使用过一次不能使用
		if(srcPlayer.GetHandCardCount() < 2 || srcPlayer.GetCharacterSkillUseCount(m_id) > 0) {
			return false;
		}
		//only on own turn with no pending action
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) || !actions.isEmpty()) {
			return false;
		}
		
		boolean hasTarget = false;
		for(int i = 0; i < 8; i++) {
			//自分以外
			if (i == GameTable.GetMySeatId()) {
				continue;
			}
			Player destPlayer = GameTable.GetPlayer(i);
			if(destPlayer == null || !destPlayer.IsRealPlayer()) {
				continue;
			}
			
			//受伤的男性角色
			if(destPlayer.GetCharacterGender() == 1
					&& destPlayer.GetCurHp() < destPlayer.GetMaxHp()) {
				// If CheckSelAndSetUiPlayerActive returns false, the method returns true
				// immediately without scanning later seats. Otherwise the seat only marks that a
				// target exists.
				if(!CheckSelAndSetUiPlayerActive(i)){
					return true;
				}
				hasTarget = true;
			}
		}
		return hasTarget;
	}
	
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return 1;
		}
		return 0;
	}
	
	@Override
	public int GetUseCardCount() {
		return 2;
	}
	
	@Override
	public boolean CanPlayAble() {
		// Both counts must match. On the local player's own turn with no pending action, that
		// means one player and two cards. Otherwise GetMaxTargetCount is 0.
		return GameTable.GetSelectPlayerCount() == this.GetMaxTargetCount() && this.GetUseCardCount() == GameTable.GetSelectHandCardCount();
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if(pCard == null) {
			return false;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		// Any card in the local hand is accepted; its suit, color and type are not looked at here.
		if(srcPlayer.HasHandCardByCardId(pCard.GetCardId())) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean CastSpell() {
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		if(actions.size() != 0) {
			return false;
		}
		
		int selCardCnt = GameTable.GetSelectHandCardCount();
		Card pCard = GameTable.GetSelectedHandCard(1);
		if(selCardCnt != this.GetUseCardCount() || pCard == null) {
			return false;
		}
		
		int selPlayerCnt = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		// The target is re-checked here for selection count, living state and gender value 1. The
		// HP and use-count tests are made only in CanUse.
		if(selPlayerCnt != 1 || destPlayer == null || destPlayer.IsDead() || destPlayer.GetCharacterGender() != 1) {
			return false;
		}
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		// The id is cast to byte before widening to short, so only its low 8 bits survive. For
		// example, 69 stays 69, but 200 would become -56.
		msg.spellId = (short) (byte) GetSpellId();
		msg.destCount = 1;
		msg.useCardCount = (byte) selCardCnt;
		// initData runs after destCount and useCardCount are set, and datas is written only after
		// it.
		msg.initData();
		
		// datas holds the target seat at index 0 and the card ids at indices 1 to selCardCnt, in
		// selection order. With two cards the layout is [seat, card1, card2].
		msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		for(int i = 1; i <= selCardCnt; i++) {
			msg.datas[i] = (short) GameTable.GetSelectedHandCard(i).GetCardId();
		}
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
}
