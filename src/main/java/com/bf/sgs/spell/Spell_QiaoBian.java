package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/**
 * 巧变. Asked at the start of a phase, the user discards one hand card to skip it. Skipping the
 * draw phase (option 19) then takes a hand card from each of up to two other players; skipping
 * the play phase (option 24) moves one equipment or judge card between two chosen players, which
 * UI_QiaoBian picks and sends.
 */
public class Spell_QiaoBian extends Spell {
	/** Option types of the follow-up notice, kept in the action's m_spellType. */
	static final int OPT_TAKE_HAND_CARDS = 19;
	static final int OPT_MOVE_CARD = 24;

	public Spell_QiaoBian(int id) {
		super(id);
		m_id = 122;
		m_name = "巧变";
	}

	/**
	 * The pending action of this skill, or null: a spell effect triggered by 122 at the end of
	 * the queue.
	 */
	static Action_SpellEffect getAction() {
		Vector<Action> actions = GameTable.GetAction();
		if (!GameTable.HasAction(actions.size() - 1, 15, -1)) {
			return null;
		}
		Action_SpellEffect ac = (Action_SpellEffect) actions.lastElement();
		return ac.triggerSpellId == 122 ? ac : null;
	}

	/** The option type of the pending action; 0 while only the trigger question is open. */
	static int getStage() {
		Action_SpellEffect ac = getAction();
		return ac == null ? 0 : ac.m_spellType;
	}

	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		return me != null && !me.IsDead() && getAction() != null;
	}

	@Override
	public int GetUseCardCount() {
		int stage = getStage();
		return stage == OPT_TAKE_HAND_CARDS || stage == OPT_MOVE_CARD ? 0 : 1;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return GetUseCardCount() == 1;
	}

	@Override
	public int GetMaxTargetCount() {
		return GetUseCardCount() == 0 ? 2 : 0;
	}

	@Override
	public int GetMinTargetCount() {
		int stage = getStage();
		return stage == OPT_MOVE_CARD ? 2 : stage == OPT_TAKE_HAND_CARDS ? 1 : 0;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt >= GetMinTargetCount() && cnt <= GetMaxTargetCount()
				&& GameTable.GetSelectHandCardCount() == GetUseCardCount();
	}

	/**
	 * Answers the trigger with the discarded card, or option 19 with the chosen players. Option 24
	 * is sent by UI_QiaoBian.
	 */
	@Override
	public boolean CastSpell() {
		if (!CanUse() || !CanPlayAble()) {
			return false;
		}
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) m_id;
		switch (getStage()) {
		case OPT_TAKE_HAND_CARDS:
			msg.destCount = (byte) GameTable.GetSelectPlayerCount();
			msg.useCardCount = 0;
			msg.initData();
			for (int i = 0; i < msg.destCount; i++) {
				msg.datas[i] = (short) GameTable.GetSelectPlayerSeatId(i + 1);
			}
			break;
		case OPT_MOVE_CARD:
			return false;
		default:
			msg.destCount = 0;
			msg.useCardCount = 1;
			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectedHandCard(1).GetCardId();
			break;
		}
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

	/**
	 * Marks which seats may be chosen after a seat tap. Option 19: other living players holding
	 * hand cards. Option 24: with nothing chosen, players who can give a card to or take one
	 * from someone; with one chosen, players who can swap a card with that one. Other states
	 * leave the flags as they are.
	 */
	public static void checkSeat() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead()) {
			return;
		}
		int stage = getStage();
		int selCount = GameTable.GetSelectPlayerCount();
		Player first = selCount == 1 ? GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1)) : null;
		for (int i = 0; i < 8; i++) {
			Player p = GameTable.GetPlayer(i);
			if (p == null || p.IsDead()) {
				continue;
			}
			if (stage == OPT_TAKE_HAND_CARDS) {
				p.SetPlayerActive(p != me && p.GetHandCardCount() > 0);
			} else if (stage == OPT_MOVE_CARD && selCount == 0) {
				boolean can = false;
				for (int j = 0; j < 8 && !can; j++) {
					Player q = GameTable.GetPlayer(j);
					can = q != null && q != p && !q.IsDead() && (canMove(p, q) || canMove(q, p));
				}
				p.SetPlayerActive(can);
			} else if (stage == OPT_MOVE_CARD && first != null && p != first) {
				p.SetPlayerActive(canMove(first, p) || canMove(p, first));
			}
		}
	}

	/**
	 * Whether one of from's equipment or judge cards may go to the same area of to, by the rules
	 * UI_QiaoBian applies: to must not hold equipment of that type, nor a judge card of that
	 * spell; 119 refuses black judge cards and 58 refuses spell 15.
	 */
	static boolean canMove(Player from, Player to) {
		for (PlayCard c : from.GetEquipCardList()) {
			boolean free = true;
			for (PlayCard d : to.GetEquipCardList()) {
				if (d.GetType() == c.GetType()) {
					free = false;
					break;
				}
			}
			if (free) {
				return true;
			}
		}
		for (Player.JudgeCard j : from.GetNeedJudgeCardList()) {
			if (j.getCard() == null) {
				continue;
			}
			boolean free = true;
			for (Player.JudgeCard k : to.GetNeedJudgeCardList()) {
				if (k.GetSpellId() == j.GetSpellId()) {
					free = false;
					break;
				}
			}
			if (to.GetCharacterSpell(119) != null
					&& (j.getCard().GetColor() == 2 || j.getCard().GetColor() == 3)) {
				free = false;
			}
			if (to.GetCharacterSpell(58) != null && j.GetSpellId() == 15) {
				free = false;
			}
			if (free) {
				return true;
			}
		}
		return false;
	}
}
