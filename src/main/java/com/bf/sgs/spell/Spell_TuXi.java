/*
 * Lets the local player, on their own turn, pick one or two other players who hold hand cards and
 * send a character-spell request naming them. CanUse gates the skill and marks which seats can be
 * picked, the target counts bound the pick to one or two, and CastSpell repeats the turn and
 * action checks before building a MsgUseSpell whose datas array carries the chosen seat ids.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_TuXi extends Spell {
	public Spell_TuXi(int id) {
		super(id);
		m_id = 44;
		m_name = "突袭";
	}

	@Override
	public boolean CanUse() {
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player == null || player.IsDead()) {
			return false;
		}

		// A use count of exactly 1 blocks the skill; any other count lets the checks go on.
		if (player.GetCharacterSkillUseCount(m_id) == 1) {
			return false;
		}

		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		if (!GameTable.HasAction(actions.size() - 1, 15, -1)) {
			return false;
		}
		
		// 设置可选目标
		boolean bCanSelect = false;
		// Every real player, the local one included, is made inactive first, so only seats
		// approved by the next loop end up selectable.
		for (int i = 0; i < 8; ++i) { 
			player = GameTable.GetPlayer(i);
			if (player != null && (player.IsRealPlayer())) {
				player.SetPlayerActive(false);
			}
		}
		
		for (int i = 0; i < 8; ++i) {
			if (i == GameTable.GetMySeatId()) {
				continue;
			}
			player = GameTable.GetPlayer(i);
			if (player != null && (player.IsRealPlayer())) {
				if (player.GetHandCardCount() > 0) {
					// Only other seats with at least one hand card are offered; if
					// CheckSelAndSetUiPlayerActive returns false the scan stops at once and CanUse
					// returns true.
					if (!CheckSelAndSetUiPlayerActive(i))
					{
						return true;
					}
					bCanSelect = true;
				}
			}
		}
		
		return bCanSelect;
	}
	

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1) && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return 2;
		}
		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false; // 不可以用卡牌
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean bFlag = false;
		zym.pt("tuxi");
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) // 必须是自己的出牌阶段
		{
			return bFlag;
		}
		
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player == null || player.IsDead()) {
			return bFlag;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		zym.pt("tuxi1");
		if (!GameTable.HasAction(actions.size() - 1, 15, -1)) {
			return bFlag;
		}
		
		// 两个目标
		int selCnt = GameTable.GetSelectPlayerCount();
		if (selCnt == 2) {
			// Two targets need at least three living players: with 3 alive the check passes, with
			// 2 it fails.
			if (GameTable.GetUnDeadPlayerCount() <= 2) {
				return bFlag;
			}
			
			int target1 = GameTable.GetSelectPlayerSeatId(1);
			int target2 = GameTable.GetSelectPlayerSeatId(2);
			Player player1 = GameTable.GetPlayer(target1);
			Player player2 = GameTable.GetPlayer(target2);
			
			if (player1 == null || player2 == null ||player1.IsDead() || player2.IsDead()) {
				return bFlag;
			}
			// The pair is accepted when either target holds a card, for example counts 0 and 3
			// pass; only 0 and 0 is rejected.
			if (player1.GetHandCardCount() == 0 && player2.GetHandCardCount() == 0) {
				return bFlag;
			}
			
			MsgUseSpell useSpell = new MsgUseSpell();
			useSpell.srcSeatId = GameTable.GetMySeatId();
			useSpell.spellId = (byte)GetSpellId();
			useSpell.destCount = 2;
			useSpell.useCardCount = 0;
			useSpell.initData();
			useSpell.datas[0] = (short)target1;
			useSpell.datas[1] = (short)target2;
			GameTable.SendUseCharacterSpell(useSpell);
			bFlag = true;
		}	
		else if (selCnt == 1){ // 一个目标
			// One target needs at least two living players, so a table with only the local player
			// alive sends nothing.
			if (GameTable.GetUnDeadPlayerCount() < 2) {
				return bFlag;
			}
			
			int target1 = GameTable.GetSelectPlayerSeatId(1);
			Player player1 = GameTable.GetPlayer(target1);
			
			if (player1 == null || player1.IsDead()) {
				return bFlag;
			}
			if (player1.GetHandCardCount() <= 0) {
				return bFlag;
			}
			
			MsgUseSpell useSpell = new MsgUseSpell();
			useSpell.srcSeatId = GameTable.GetMySeatId();
			useSpell.spellId = (byte)GetSpellId();
			useSpell.destCount = 1;
			useSpell.useCardCount = 0;
			useSpell.initData();
			useSpell.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			GameTable.SendUseCharacterSpell(useSpell);
			bFlag = true;
		}
		return bFlag;
	}

}
