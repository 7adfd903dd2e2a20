/*
 * Weapon skill that lets the local player use two selected hand cards together as one attack.
 * CanUse needs at least two hand cards and then defers to a new Spell_Sha(1). The target-count
 * methods allow targets only in two cases: on the player's own turn with no pending actions, or
 * when the last action matches HasAction(…,15,118). CastSpell reads the two selected hand cards
 * and sends a MsgUseSpell with spell id 27. Which branch builds it depends on the last entry in
 * the GameTable action list, and destination seats always come before the two card ids.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_ZhangBaSheMao extends Spell {

	public Spell_ZhangBaSheMao(int id) {
		super(id);
		m_range = 3;
		m_name = "丈八蛇矛";
		m_rule = "请选择两张手牌，将其当【杀】使用";
		m_desc = "攻击范围：３\n" +
				"武器特效：当你需要使用（或打出）一张【杀】时，你可以将两张手牌当一张【杀】使用（或打出）。";
	}

	@Override
	//重写使用牌的数量
	public int GetUseCardCount() {
		// Two cards are spent per use. CastSpell reads selection slots 1 and 2, and CanPlayAble
		// checks this same number as a literal 2.
		return 2;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean can = false;
		if(pCard != null) {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(srcPlayer != null && !srcPlayer.IsDead()) {
				if(srcPlayer.HasHandCardByCardId(pCard.GetCardId())) {
					can = true;
				}
			}
		}
		return can;
	}

	@Override
	public boolean CanUse() {
		boolean can = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead()) {
			zym.pt("dddsss");
			// Two hand cards are needed to pay for one attack. After that, the decision comes from
			// a fresh Spell_Sha instance, so any limit Spell_Sha.CanUse applies also applies here.
			if(srcPlayer.GetHandCardCount() >= 2) {
				Spell pSpell = new Spell_Sha(1);
				if(pSpell != null) {
					can = pSpell.CanUse();
				}
			}
		}
		return can;
	}
	
	
	@Override
	//重写最大目标数量
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		int count = 0;
		// && binds tighter than ||, so this reads: the player exists AND either (no pending
		// actions and it is my turn) or (the last action matches 15/118).
		if(srcPlayer != null && 
				(actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())
					||GameTable.HasAction(actions.size()-1, 15, 118))) {
			if(srcPlayer.IsPlayerStateOpen(12)) {
				count = 2;
			}
			else {
				count = 1;
			}
		}
		return count;
	}
	
	
	@Override
	//重写最小目标数量
	public int GetMinTargetCount() {
		// Uses the same gate as GetMaxTargetCount. Returning 0 elsewhere lets CanPlayAble accept
		// zero selected players when the pending action already fixes the target.
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		int count = 0;
		if(srcPlayer != null && 
				(actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())
					||GameTable.HasAction(actions.size()-1, 15, 118))) {
		
			count = 1;
		}
		return count;
	}

	
	@Override
	public boolean CastSpell() {
		zym.pt("zhuang ba cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead()) {
			
			Vector<Action> actions = GameTable.GetAction();
			if(!GameTable.IsMyWeaponSelected()) {
				return false;
			}
			
			// Selection slots are 1-based. If either slot is empty, every branch is skipped and
			// the method returns false.
			Card pCard1 = GameTable.GetSelectedHandCard(1);
			Card pCard2 = GameTable.GetSelectedHandCard(2);
			if(pCard1 != null && pCard2 != null) {
				// No pending actions means a free play on my own turn, so the targets come from
				// the player selection.
				if(actions.isEmpty()) {
					if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
						return false;
					}					
					
					int cnt = GameTable.GetSelectPlayerCount();
					// The single target must be in attack range according to
					// Spell_Sha.IsInAttRange. Layout: datas = [target, card1, card2].
					if(cnt == 1) {
						if(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), GameTable.GetSelectPlayerSeatId(1))) {
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = GameTable.GetMySeatId();
							msg.spellId = 27;
							msg.destCount = 1;
							msg.useCardCount = 2;
							msg.initData();
							msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
							msg.datas[1] = (short)pCard1.GetCardId();
							msg.datas[2] = (short)pCard2.GetCardId();
							GameTable.SendUseCharacterSpell(msg);	
							
							return true;
						}						
					}
					else if(cnt == 2) {
						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = 27;
						msg.destCount = 2;
						msg.useCardCount = 2;
						msg.initData();
						msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
						msg.datas[1] = (short)GameTable.GetSelectPlayerSeatId(2);
						msg.datas[2] = (short)pCard1.GetCardId();
						msg.datas[3] = (short)pCard2.GetCardId();
						GameTable.SendUseCharacterSpell(msg);	
						
						return true;
					}
					
					
				}
				else if(GameTable.HasAction(actions.size()-1, 13, 32)) {
					Action_AskForCard ac = (Action_AskForCard)actions.lastElement();
					if(ac != null) {
						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = 27;
						msg.destCount = 1;
						msg.useCardCount = 2;
						msg.initData();
						msg.datas[0] = (short)ac.GetDestSeatId();
						msg.datas[1] = (short)pCard1.GetCardId();
						msg.datas[2] = (short)pCard2.GetCardId();
						GameTable.SendUseCharacterSpell(msg);	
						
						return true;
					}
				}
				else if(GameTable.HasAction(actions.size()-1, 15, 118)) {
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = 27;
					msg.destCount = 1;
					msg.useCardCount = 2;
					msg.initData();
					msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
					msg.datas[1] = (short)pCard1.GetCardId();
					msg.datas[2] = (short)pCard2.GetCardId();
					GameTable.SendUseCharacterSpell(msg);	
					
					return true;					
				}
				else if(GameTable.HasAction(actions.size()-1, 15, -1)) {
					
					Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();

					int destSeatID;
					if(pAc.GetEffectSpellId() == 14) {
						destSeatID = pAc.GetDestSeatId(1);
					}
					else {
						destSeatID = pAc.GetSrcSeatId();
					}

					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = 27;
					msg.destCount = 1;
					msg.useCardCount = 2;
					msg.initData();
					msg.datas[0] = (short) destSeatID;
					msg.datas[1] = (short)pCard1.GetCardId();
					msg.datas[2] = (short)pCard2.GetCardId();
					GameTable.SendUseCharacterSpell(msg);

					return true;
				}
			}		
		}
		return false;
	}

	@Override
	public boolean CanPlayAble() {
		// Outside the gated cases the minimum is 0, so a selection of zero players passes. Exactly
		// two selected hand cards are still required.
		int cnt = GameTable.GetSelectPlayerCount();
		if(cnt >= GetMinTargetCount()) {
			if(2 == GameTable.GetSelectHandCardCount()) {
				return true;
			}
		}
		
		return false;
	}
}
