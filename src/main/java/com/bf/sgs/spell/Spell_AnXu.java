/*
 * Drives a skill that picks two other players and spends no card. CanUse gates it on game state 4,
 * the local player's turn, an empty action list and a zero use count for m_id, then marks
 * selectable seats. updateHeads narrows the highlighted heads so the second pick must hold a
 * different hand-card count from the first. CastSpell sends both seats once exactly two are
 * chosen.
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

public class Spell_AnXu extends Spell {

	public Spell_AnXu(int id) {
		super(id);
		m_ImgId = 902;
		m_rule = "选择2名手牌数不相等的其他角色";
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if(GameTable.GetGameState() != 4) return false;
		
		return false;
	}

	@Override
	public boolean CanUse() {
		if(GameTable.GetGameState() != 4) return false;
		zym.pt("qixican use");
		
		Vector<Action> actions = GameTable.GetAction();
		
		final int myid = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(myid);
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		
		// A nonzero use count for m_id blocks the skill, so it is usable only while that count is
		// 0.
		if (srcPlayer.GetCharacterSkillUseCount(m_id) > 0){
			return false;
		}
		
		if (!actions.isEmpty())
		{
			return false;
		}
		
		if ( !GameTable.IsCurrentPlayer(myid))
			return false;
		
		boolean ret = false;
		
		for (int i = 0; i < 8; i++)
		{
			if (i == GameTable.GetMySeatId())
				continue;
			
			Player destPlayer = GameTable.GetPlayer(i);
			if (destPlayer == null || !destPlayer.IsRealPlayer())
				continue;
			
			// A false result here ends the scan early but still reports the skill usable.
			if(!CheckSelAndSetUiPlayerActive(i)) return true;

			ret = true;
		}
		
		return ret;
	}
	
	public static void updateHeads()
	{
		// With two or more picks no case matches and the highlighting is left unchanged.
		int cnt = GameTable.GetSelectPlayerCount();
		switch (cnt) {
		case 0:
			for (int i = 0; i < 8; i++)
			{
				Player p = GameTable.GetPlayer(i);
				if (i != GameTable.GetMySeatId() && p != null && !p.IsDead()) p.SetPlayerActive(true);
			}
			break;
		case 1:
			{
				// Selection indexes start at 1. Example: if the first pick holds 3 cards, a living
				// player with 3 is made inactive while one with 2 or 5 stays active.
				Player p0 = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
				for (int i = 0; i < 8; i++)
				{
					Player p1 = GameTable.GetPlayer(i);
					if (i == GameTable.GetMySeatId() || p1 == null || p1.IsDead() || p1 == p0) continue;
					p1.SetPlayerActive(p0.GetHandCardCount() != p1.GetHandCardCount());
				}
			}
			break;
		}
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		if (cnt == 2) return true;
		
		return false;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		
		final int myid = GameTable.GetMySeatId();
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(myid))
			return 2;
		
		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		return 2;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) return false;
		
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()) return false;
		
		int cnt = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		// Only the first target is rechecked as present and alive; datas holds both seats in
		// selection order.
		if (cnt == 2 && destPlayer != null && !destPlayer.IsDead()) {

			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 2;
			msg.useCardCount = 0;
			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(2);
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}

		return false;
	}

}
