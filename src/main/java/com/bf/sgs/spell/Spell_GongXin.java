/*
 * Lets the player target one other player who holds hand cards. This works only on the player's
 * own turn in game state 4, with no pending actions and the skill not yet used. CanUse highlights
 * every eligible seat, and CastSpell sends the seat in selection slot 1.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.ArrayList;
import java.util.Vector;

// 攻心
public class Spell_GongXin extends Spell {
	public Spell_GongXin() {
		super(304);
		m_ImgId = 917;
		m_name = "攻心";
		m_rule = "选择一名角色作为攻心的目标";
	}

	@Override
	public boolean CanUse() {
		boolean blcan = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me != null && !me.IsDead() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())
				&& GameTable.GetGameState() == 4
				&& me.GetCharacterSkillUseCount(m_id) <= 0) {
			Vector<Action> actions = GameTable.m_actions;
			if (actions.isEmpty()) {
				// Candidates are every other occupied seat with at least one hand card; only they
				// are marked active, and with none the skill is unavailable.
				ArrayList<Player> selectablePlayers = new ArrayList<Player>();
				for (int i = 0; i < 8; i++) {
					Player p = GameTable.GetPlayer(i);
					if (p != null && p.GetSeatID() != GameTable.GetMySeatId()
							&& p.GetHandCardCount() > 0) {
						selectablePlayers.add(p);
					}
				}
				if (selectablePlayers.size() > 0) {
					for (Player p : selectablePlayers) {
						p.SetPlayerActive(true);
					}
					blcan = true;
				}
			}
		}
		return blcan;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean blRet = false;
		// CanUse runs again here, so the state checks are repeated and the highlights are set
		// again just before sending.
		if (CanUse()) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			GameTable.SendUseCharacterSpell(msg);
			blRet = true;
		}
		return blRet;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}
}
