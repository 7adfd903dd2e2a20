/*
 * Skill id 133 that places one equipment-type hand card (types 3 to 6) onto another player. In
 * game state 4 with no pending actions, CanUse also marks each seat active or inactive based on
 * the first selected hand card, so the targets shown follow the current selection. CanUseCard
 * limits which hand cards can be picked. CastSpell sends one target seat and one card id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZhiJian extends Spell {
	public Spell_ZhiJian() {
		super(133);
		m_name = "直谏";
		m_ImgId = 1046;
		m_rule = "选择手牌中的一张装备牌置于一名其他角色装备区里";
	}
	

	@Override
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
	public boolean CanUse() {
		boolean can = false;
		Player me = GameTable.m_me;
		if(me != null && !me.IsDead()) {
			if(GameTable.GetGameState() == 4) {
				Vector<Action> actions = GameTable.GetAction();
				if(actions == null || actions.size() <= 0) {
					// Read once before the loop. With no card selected, every seat is made
					// inactive, yet can still becomes true.
					PlayCard card = GameTable.GetSelectedHandCard(1);
					//设置可选择与不可选择的目标
					for(int i = 0; i < 8; i++) {
						Player p = GameTable.GetPlayer(i);
						if(p != null) {
							// Dead players and the player's own seat are never made active.
							if(p.IsDead() || p.GetSeatID() == GameTable.GetMySeatId()) {
								p.SetPlayerActive(false);
							}
							else {
								if(card == null) {
									p.SetPlayerActive(false);
								}
								else if(p.GetEquipCardId(3) <= 0 && card.GetType() == 3) {
									p.SetPlayerActive(true);
								}
								else if(p.GetEquipCardId(4) <= 0 && card.GetType() == 4) {
									p.SetPlayerActive(true);
								}
								else if(p.GetEquipCardId(5) <= 0 && card.GetType() == 5) {
									p.SetPlayerActive(true);
								}
								else if(p.GetEquipCardId(6) <= 0 && card.GetType() == 6) {
									p.SetPlayerActive(true);
								}
								else {
									p.SetPlayerActive(false);
								}
							}
						}
					}
					// Set whenever the state and action checks pass, whether or not any seat
					// became active.
					can = true;
				}
			}
		}
		
		return can;
	}
	

	@Override
	public boolean CastSpell() {
		boolean result = false;
		
		// Only the first selected player and the first selected hand card are sent, as datas =
		// [target, card].
		if(GameTable.GetSelectPlayerCount() >= 1 && GameTable.GetSelectHandCardCount() >= 1) {
			PlayCard card = GameTable.GetSelectedHandCard(1);
			if(card != null) {
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short)m_id;
				msg.destCount = 1;
				msg.useCardCount = 1;
				msg.initData();
				msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
				msg.datas[1] = (short)card.GetCardId();
				GameTable.SendUseCharacterSpell(msg);	
				
				result = true;
			}
		}

		return result;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		Player me = GameTable.m_me;
		if(me != null && !me.IsDead()) {
			if(pCard != null && me.HasHandCardByCardId(pCard.GetCardId())) {
				// Types 3, 4, 5 and 6, the same values CanUse compares against equip slots.
				if(pCard.GetType() == 4 
						|| pCard.GetType() == 3
						|| pCard.GetType() == 5
						|| pCard.GetType() == 6)
				
				return true;
			}
		}
		
		return false;
	}
	
	// 选择一名其他角色
	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;
	}
}
