/*
 * Implements a character spell that checks on the client when it may be used and which seats may
 * be picked, then sends one MsgUseSpell naming a single target seat. CanUse needs player state 8
 * open on the local player and at least one other living player whose character card has country
 * 2. With an empty action queue it then needs game state 4 and the local player's turn, and marks
 * in-range seats active; otherwise it defers to IsShaCanUse. The target counts and CastSpell
 * branch on the last queued action, so all of them read the same GameTable action queue and
 * selection.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_JiJiang extends Spell {

	public Spell_JiJiang(int iKaiTime) {
		super(iKaiTime);
		m_id = 32;
		m_ImgId = 932;
		m_rule = "选择你要杀的角色，其他蜀将可以替你出『杀』";
	}

	@Override
	public boolean CanUse() {
		boolean b = false;
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(player == null)
			return b;
		
		zym.pt("player.IsPlayerStateOpen(8)" + player.IsPlayerStateOpen(8));
		if(!player.IsPlayerStateOpen(8))
			return b;
		
		boolean bShuJiang = false;
		// Seats 0 to 7 are scanned, skipping the local seat so the local player's own country
		// never satisfies this check; the loop stops at the first match.
		for(int i=0; i<8; ++i)
		{
			if(i == GameTable.GetMySeatId())
				continue;
			
			Player player1 = GameTable.GetPlayer(i);
			if(player1 == null || player1.IsDead())
				continue;
			
			if(player1.GetCharacterCard().getCountry() == 2)
			{
				bShuJiang = true;
				break;
			}
		}
		if(!bShuJiang)
			return false;
		
		b = false;
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null)
			return false;
		
		if(actions.isEmpty()) {
			if(GameTable.GetGameState() != 4)
				return false;
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return false;
			if(!srcPlayer.HasShaState(-1))
				return false;
	
			// All real players are cleared to inactive first, so that only seats passing the
			// checks below are left selectable.
			for(int i=0; i<8; i++) {
				Player uiPlayer = GameTable.GetPlayer(i);
				if(uiPlayer != null && uiPlayer.IsRealPlayer())
					uiPlayer.SetPlayerActive(false);
			}
			for(int i=0; i<8; i++) {
				if(i == GameTable.GetMySeatId()) continue;
				Player destPlayer = GameTable.GetPlayer(i);
				if(destPlayer != null && destPlayer.IsRealPlayer()){
					// players with spell 36 and an empty hand cannot be targeted
					if(destPlayer.GetCharacterSpell(36) != null && destPlayer.GetHandCardCount() == 0)
						continue;
					// Seats outside the attack range computed by Spell_Sha.IsInAttRange are not
					// offered.
					if(!Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i)) continue;
					// When CheckSelAndSetUiPlayerActive returns false, the method returns true at
					// once and later seats are not scanned; otherwise b records that at least one
					// seat qualified.
					if(CheckSelAndSetUiPlayerActive(i) == false) return true; else b = true;
				}
			}
			return b;
		} else {
			// With pending actions the decision rests entirely on IsShaCanUse, and no seat is
			// marked active here.
			return IsShaCanUse();
		}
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
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		// Play is enabled only when the selection count equals the minimum exactly, so when the
		// minimum is 0, nothing may be selected.
		return cnt == GetMinTargetCount();
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// Once actions are queued, or outside the local player's turn, one target is wanted only
		// if the last action matches HasAction(lastIndex, 15, 118). With an empty queue off turn,
		// lastIndex is -1 and the answer comes from HasAction with that index.
		if (!actions.isEmpty() || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			int lastIndex = actions.size() - 1;

			if(GameTable.HasAction(lastIndex, 15, 118))
				return 1;
			else
				return 0;

		} else {
			return 1;
		}
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// Mirrors GetMinTargetCount, so minimum and maximum are always equal and exactly zero or
		// one seat can be chosen.
		if (!actions.isEmpty() || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			int lastIndex = actions.size() - 1;

			if(GameTable.HasAction(lastIndex, 15, 118))
				return 1;
			else
				return 0;

		} else {
			return 1;
		}
	}

	@Override
	public boolean CastSpell() {
		boolean b = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
			return b;

		Vector<Action> actions = GameTable.GetAction();
		// On the local player's own turn with no pending action, the single selected living seat
		// becomes datas[0].
		if(actions.isEmpty()) {
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return b;

			int selPlayerCnt = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if(selPlayerCnt == 1 && destPlayer != null && !destPlayer.IsDead()){
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 1;
				msg.initData();
				msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				b = true;
			}
		} else if(GameTable.HasAction(actions.size()-1, 15, 118)) {
			int selPlayerCnt = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if(selPlayerCnt == 1 && destPlayer != null && !destPlayer.IsDead()){
				zym.pt("luanwu jijiang");
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 1;
				msg.initData();
				msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				b = true;
			}
		} else if(GameTable.HasAction(actions.size() - 1, 14, 26)) {
			Action_SpellTouch pAc = (Action_SpellTouch)actions.lastElement();
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (byte)GetSpellId();
			msg.destCount = 1;
			msg.initData();
			msg.datas[0] = (short)pAc.GetDestSeatId(0);
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			b = true;
		} else if(GameTable.HasAction(actions.size()-1, 15, -1)) {
			Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
			int destSeatID;
			// For an effect whose spell id is 14, the destination at index 1 is targeted; for any
			// other effect, the action's source seat is used.
			if(pAc.GetEffectSpellId() == 14)
				destSeatID = pAc.GetDestSeatId(1);
			else
				destSeatID = pAc.GetSrcSeatId();

			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (byte)GetSpellId();
			msg.destCount = 1;
			msg.initData();
			msg.datas[0] = (short)destSeatID;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			b = true;
		}

		return b;
	}
}
