/*
 * Lets a black hand card be used as a response through skill 98. CanUse needs a living player with
 * hand cards and a last action that matches HasActionSpell with 15 and 13. CanUseCard limits
 * selectable cards to non-red cards held in hand, and CanPlayAble waits for exactly one selected
 * card. CastSpell sends that card's id with no targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_KanPo extends Spell {
	public Spell_KanPo(int sour) {
		super(sour);
		this.m_id = 98;
		this.m_ImgId = 953;
		this.m_rule = "选择一张黑色手牌，将其当【无懈可击】使用";
	}

	public boolean CanUseCard(PlayCard pCard) {
		if (pCard == null) {
			return false;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		// Any card that is not red counts as black, and it must be one of the player's own hand
		// cards.
		if (srcPlayer.HasHandCardByCardId(pCard.GetCardId())
				&& !pCard.IsRed()) {
			return true;
		}
		return false;
	}

	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectHandCardCount();
		if (cnt == 1) {
			return true;
		}
		return false;
	}

	public boolean CanUse() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer==null || srcPlayer.IsDead()
				|| srcPlayer.GetHandCardCount() < 1) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasActionSpell(actions.size() - 1, 15,
				13)) {
			return true;
		}
		return false;
	}

	public int GetUseCardCount() {
		return 1;
	}

	public boolean CastSpell() {
		zym.pt("kanpocast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer==null || srcPlayer.IsDead()) {
			return false;
		}

		int selCardCount = GameTable.GetSelectHandCardCount();
		// Exactly GetUseCardCount() cards, that is one, must be selected, or nothing is sent.
		if (selCardCount != this.GetUseCardCount()) {
			return false;
		}
		Card pCard = GameTable.GetSelectedHandCard(1);
		if(pCard != null) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 1;
			msg.initData();
			msg.datas[0] = (short) pCard.GetCardId();
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return false;
	}

	/**
	 * CanPlayAble and CastSpell in this class never read this target count.
	 */
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty()) {
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				return 1;
			}
		}
		return 0;
	}
}
