/*
 * Lets the living local player answer the newest pending action of type 15 with one card of color
 * 2 or 3. The card comes from the hand or, if no hand card is selected, from the equipment area.
 * CanUse only checks the action, CanUseCard filters by color, and CanPlayAble counts hand and
 * equipment selections together against GetUseCardCount. CastSpell re-checks all of this and sends
 * a MsgUseSpell with no target seat and the card id as its only data.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_GuiDao extends Spell {

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if (pCard == null)
			return false;

		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer == null || pSrcPlayer.IsDead())
			return false;

		Vector<Action> acList = GameTable.GetAction();

		// Inside this branch, a null trigger action or a missing local player rejects the card;
		// when the newest action is not type 15, the color test below decides alone.
		if (GameTable.HasAction(acList.size() - 1, 15, -1))
		{
			Action_SpellEffect pAc = (Action_SpellEffect) acList.lastElement();// 得到触发动作
			if (pAc == null)
				return false;

			Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (pPlayer == null)
				return false;
		}

		if (pCard.GetColor() == 2 || pCard.GetColor() == 3)
			return true;

		return false;
	}

	@Override
	public boolean CanUse() {
		boolean bCanUse = false;

		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer == null || pSrcPlayer.IsDead())
			return false;

		Vector<Action> acList = GameTable.GetAction();

		if (!acList.isEmpty() && GameTable.HasAction(acList.size() - 1, 15, -1))
		{
			bCanUse = true;
		}
		return bCanUse;
	}

	@Override
	public boolean CanPlayAble() {
		// Hand and equipment picks are summed, so a single equipment card also meets the count of
		// 1.
		int cnt = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		return (cnt == GetUseCardCount());
	}

	@Override
	public boolean CastSpell() {
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer == null || pSrcPlayer.IsDead())
			return false;

		Vector<Action> acList = GameTable.GetAction();

		if (!GameTable.HasAction(acList.size() - 1, 15, -1))
			return false;

		int selCardCount = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		if (selCardCount != GetUseCardCount())
			return false;

		// 先取手牌，没有则取装备牌
		PlayCard pCard = GameTable.GetSelectedHandCard(1);
		if (pCard == null) {
			pCard = (PlayCard) GameTable.GetSelectEquipCard(1);
			if (pCard == null)
				return false;
		}
		if (pCard.GetColor() != 2 && pCard.GetColor() != 3)
			return false;

		Action_SpellEffect pAc = (Action_SpellEffect) acList.lastElement();// 得到触发动作
		if (pAc == null)
			return false;

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) (byte) GetSpellId();
		// With destCount at 0, datas[0] holds the card id rather than a seat.
		msg.destCount = 0;
		msg.useCardCount = 1;

		msg.initData();

		msg.datas[0] = (short) pCard.GetCardId();

		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	public Spell_GuiDao(int id) {
		super(id);
		m_id = 79;
		m_name = "鬼道";

	}
}
