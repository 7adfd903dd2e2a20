/*
 * Skill 62 is cast with no cards and no targets. It is allowed only in game state 4, on the local
 * player's own turn, with an empty action queue, while the player is alive with at least one hit
 * point. CastSpell repeats these checks, apart from the game state, before sending.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_KuRou extends Spell {
	public Spell_KuRou(int sour) {
		super(sour);
		this.m_id = 62;
		this.m_check = false;
		this.m_ImgId = 956;
	}

	public boolean CanUse() {
		if (GameTable.GetGameState() != 4) {
			return false;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer==null || srcPlayer.IsDead()
				|| !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()) {
			return false;
		}
		// A player at 0 HP or below cannot use it.
		if (srcPlayer.GetCurHp() <= 0) {
			return false;
		}

		return true;
	}

	public int GetUseCardCount() {
		return 0;
	}

	public boolean CastSpell() {
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer==null || srcPlayer.IsDead()) {
				return false;
			}
			Vector<Action> actions = GameTable.GetAction();
			// This sends only when the queue is empty and HP is at least 1. For example, HP 1
			// sends the message, and HP 0 returns false.
			if (!(actions.size() != 0 || srcPlayer.GetCurHp() < 1)) {
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte) GetSpellId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
		}
		return false;
	}

}
