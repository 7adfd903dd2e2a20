/*
 * Lets the local player use rage on one other living player during their own turn. CanUse checks
 * rage, prior use, game state 4 and an empty action list, then marks every other living seat
 * selectable. CastSpell calls CanUse again before sending a MsgUseSpell with the one selected
 * seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_WuQian extends Spell {

	public Spell_WuQian() {
		super(314);
		m_ImgId = 1022;
		m_name = "无前";
		// 请选择一名其他角色为目标
		m_rule = "请选择一名其他角色为目标";
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		// At least 2 rage is needed; a player with 1 is refused.
		if (player == null || player.IsDead() || player.mRage < 2) {// 怒气不够
			return false;
		}
		// Any earlier use recorded for this skill blocks it.
		if (player.GetCharacterSkillUseCount(m_id) > 0) {
			return false;
		}

		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}
		
		if (GameTable.GetGameState() != 4) {
			return false;
		}
		
		if (!GameTable.m_actions.isEmpty()) {
			return false;
		}
		
		// Other living seats are switched active; empty seats, dead seats and the local seat are
		// left as they were.
		for (int i = 0; i < 8; ++i) {
			Player cfPlayer = GameTable.GetPlayer(i);
			if (cfPlayer ==  null || cfPlayer.IsDead()) {
				continue;
			}
			if (i == GameTable.GetMySeatId()) {
				continue;
			}
			cfPlayer.SetPlayerActive(true);
		}
		
		return true;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public boolean CastSpell() {
		boolean bFlag = false;

		// Re-running CanUse repeats every gate and also re-marks the selectable seats before the
		// selected seat is read.
		if (CanUse()) {
			MsgUseSpell useSpell = new MsgUseSpell();
			useSpell.srcSeatId = GameTable.GetMySeatId();
			useSpell.spellId = (short) m_id;
			useSpell.destCount = 1;
			useSpell.useCardCount = 0;
			useSpell.initData();
			useSpell.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			GameTable.SendUseCharacterSpell(useSpell);

			bFlag = true;
		}

		return bFlag;
	}

}
