/*
 * Implements a response spell that plays selected red hand or equipment cards. It is usable only
 * off the local player's turn, while the last action matches HasActionSpell(..., 15, 3) and the
 * player holds any hand or equipment card. GetUseCardCount sizes the card requirement from the
 * current HP of the last action's destination seat, and CanUseCard admits red cards only.
 * CastSpell rechecks CanUse, then sends one MsgUseSpell whose first data slot is the last action's
 * source seat, followed by the selected card ids.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_JiJiu extends Spell {

	public Spell_JiJiu(int iKaiTime) {
		super(iKaiTime);
		m_id = 64;
		m_ImgId = 935;
		m_rule = "选择一张红色牌，将其当【桃】使用";
	}

	@Override
	public int GetUseCardCount() {
		int cnt = 0;
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()) {
			// The count is 1 minus that seat's current HP; for example, HP 0 gives 1 and HP -1
			// gives 2.
			cnt = 1 - GameTable.GetPlayer(actions.lastElement().GetDestSeatId()).GetCurHp();			
		}
		
		return cnt;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return pCard != null && pCard.IsRed();
	}

	@Override
	public boolean CanUse() {
		boolean b = false;
		zym.pt("jiqiu can");
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			Vector<Action> actions = GameTable.GetAction();
			zym.pt("jiqiu can1");
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer == null)
				return false;
			// Holding any card is enough here; colour is checked per card by CanUseCard and in
			// CastSpell.
			if (srcPlayer.GetHandCardCount() > 0 || srcPlayer.GetEquipCardCount() > 0)
				if (GameTable.HasActionSpell(actions.size() - 1, 15, 3)) {
					zym.pt("jiqiu can3");
					b = true;
				}
		}
		return b;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		return cnt > 0;
	}

	@Override
	public boolean CastSpell() {
		zym.pt("jiqiu cast");
		boolean b = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
			return b;

		int selCardCount = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		zym.pt("jiqiu cast1");
		// without a selected hand card, the first selected equipment card must be red
		PlayCard pCard = GameTable.GetSelectedHandCard(1);
		if(pCard == null)
		{
			pCard = (PlayCard)GameTable.GetSelectEquipCard(1);
			if(pCard == null || !pCard.IsRed())
				return false;
		}
		zym.pt("jiqiu cast2");
		// CanUse is evaluated again, so no message is sent if the turn or the last action no
		// longer qualifies.
		if(CanUse()) {
			zym.pt("jiqiu cast3");
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.HasAction(actions.size()-1, 15, -1)) {
				zym.pt("jiqiu cast4");
				Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
				zym.pt("jiqiu cast6");
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = (byte)selCardCount;
				msg.initData();
				msg.datas[0] = (short)pAc.m_srcSeatId;
				byte k = 0;
				byte n = 0;
				// Selected equipment cards are written first, then hand cards, each fetched from 1
				// upward by its own counter n or k. j starts at 1 because datas[0] holds the
				// target seat. Example: one equipment and one hand card selected puts the
				// equipment id in datas[1] and the hand card id in datas[2].
				for(int  i=0, j=1; i<selCardCount; i++)
				{
					Card pCard1 = GameTable.GetSelectEquipCard(n+1);
					if(pCard1 != null)
					{
						msg.datas[j++] = (short)pCard1.GetCardId();
						n++;
					}
					else
					{
						pCard = GameTable.GetSelectedHandCard(k+1);
						if(pCard != null)
						{
							msg.datas[j++] = (short)pCard.GetCardId();
							k++;
						}
					}
				}
				GameTable.SendUseCharacterSpell(msg);
				b = true;
			}
		}
		return b;
	}
}
