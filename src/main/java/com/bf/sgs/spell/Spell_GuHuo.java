/*
 * Lets the player play one hand card as another spell chosen in a UI_GuHuo panel, which is kept on
 * GameTable and shared. CanUse decides which spell ids the panel offers. On the player's own turn
 * with no pending actions, most ids are offered minus a few excluded by rule. Under a pending
 * type-15 action, only the triggering spell id is offered. Target counts, and target highlighting
 * once a choice exists, are delegated to the chosen spell. CastSpell sends the chosen id and
 * attribute together with the targets and the card.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_GuHuo extends Spell {
	public Spell_GuHuo(int id) {
		super(id);
		m_ImgId = 920;
		m_rule = "先选择一张手牌,然后选择要蛊惑的牌";
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean blcan = false;
		if (pCard != null) {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			// Any card the player currently holds in hand qualifies; a null card does not.
			if (srcPlayer.HasHandCardByCardId(pCard.GetCardId())) {
				blcan = true;
			}
		}
		return blcan;
	}

	@Override
	public boolean CanUse() {
		zym.pt("qixican use");
		boolean blcan = false;
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()) {
			// One hand card is always needed, so an empty hand rules the skill out before the
			// panel is touched.
			if (srcPlayer.GetHandCardCount() == 0) {
				return blcan;
			}
			// The panel is created lazily and kept on GameTable, so CanPlayAble, CastSpell and the
			// target-count methods all read the same selection.
			if(GameTable.m_guHuo == null) {
				GameTable.m_guHuo = new UI_GuHuo();
			}
			// When m_guHuoSpId is nonzero a choice is already in progress. The chosen spell's
			// CanUse is run for its effect on the table, its result is ignored, and this branch
			// always answers true.
			if (GameTable.m_guHuoSpId != 0) {
				Spell pSpell = SpellDatParser.getSpell(GameTable.m_guHuo.getSelSpellId());
				pSpell.CanUse();
				blcan = true;
			}
			else if (actions.isEmpty()) {
				// 当前玩家回合
				if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
					return false;
				}
				// Starts from every id available, then removes: 82 unless bit 8 of m_new_ExType is
				// set, and also 82 when player state 6 is open; 3 when health is full; 2 and 13
				// always; and 1 unless HasShaState(-1) holds.
				GameTable.m_guHuo.setAllAvailId();
				if (!DealLogicFrame.IsBitFlagSet(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.m_new_ExType,
						8))
					GameTable.m_guHuo.setUnAvailId(82);
				if(srcPlayer.IsPlayerStateOpen(6) == true)
					GameTable.m_guHuo.setUnAvailId(82);
				if (srcPlayer.GetMaxHp() <= srcPlayer.GetCurHp())
					GameTable.m_guHuo.setUnAvailId(3);
				GameTable.m_guHuo.setUnAvailId(2);
				GameTable.m_guHuo.setUnAvailId(13);
				if (!srcPlayer.HasShaState(-1))
					GameTable.m_guHuo.setUnAvailId(1);

				blcan = true;
			} else if (actions.lastElement().m_type != 15) {
				GameTable.m_guHuo.setAllUnAvailId();
				return false;
			} else {
				Action_SpellEffect pTouchAc = (Action_SpellEffect) actions.lastElement();
				// A triggering spell id of 83 is refused outright. Otherwise only the triggering
				// id is offered, plus 82 when that id is 3 and bit 8 of m_new_ExType is set.
				if (pTouchAc.triggerSpellId == 83) {
					GameTable.m_guHuo.setAllUnAvailId();
					return false;
				}
				GameTable.m_guHuo.setAllUnAvailId();
				if (pTouchAc != null) {
					GameTable.m_guHuo.setAvailableId(pTouchAc.triggerSpellId);
				}
				if (DealLogicFrame.IsBitFlagSet(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.m_new_ExType,
						8))
					if (pTouchAc.triggerSpellId == 3) {
						GameTable.m_guHuo.setAvailableId(82);
					}
				blcan = true;
			}
		}
		return blcan;
	}

	@Override
	public boolean CanPlayAble() {
		boolean blcanPlay = true;
		int nPCnt = GameTable.GetSelectPlayerCount();
		// Chosen id 85 needs at least one target whatever the minimum says; every other choice
		// needs the chosen spell's minimum. Both also need exactly one hand card selected and a
		// nonzero m_guHuoSpId.
		if (GameTable.m_guHuo != null && GameTable.m_guHuo.getSelSpellId() == 85) {
			if (nPCnt < 1 || GameTable.GetSelectHandCardCount() != GetUseCardCount() || GameTable.m_guHuoSpId == 0) {
				blcanPlay = false;
			}
		} else if (nPCnt < GetMinTargetCount() || GameTable.GetSelectHandCardCount() != GetUseCardCount()
				|| GameTable.m_guHuoSpId == 0) {
			blcanPlay = false;
		}
		return blcanPlay;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		boolean blRet = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()) {
			zym.pt("guhuo cast");
			int selCardCount = GameTable.GetSelectHandCardCount();
			if (selCardCount == GetUseCardCount()) {
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard != null || pCard != null) {
					int cnt = GameTable.GetSelectPlayerCount();
					GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short) (byte) GetSpellId();
					msg.destCount = (byte) cnt;
					msg.useCardCount = (short) 1;

					// The chosen spell id and its attribute travel in user_param, separate from
					// the datas array.
					msg.user_param[0] = GameTable.m_guHuo.getSelSpellId();
					msg.user_param[1] = GameTable.m_guHuo.getSelSpellATT();

					msg.initData();
					// The layout of datas depends on the target count: one target gives [seat,
					// card], two give [seat1, seat2, card], and any other count sends only [card].
					if (cnt == 1) {
						msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
						msg.datas[1] = (short) pCard.GetCardId();
					} else if (cnt == 2) {
						msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
						msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(2);
						msg.datas[2] = (short) pCard.GetCardId();
					} else {
						msg.datas[0] = (short) pCard.GetCardId();
					}
					GameTable.SendUseCharacterSpell(msg);
					blRet = true;
				}
			}
		}
		return blRet;
	}

	@Override
	public int GetMaxTargetCount() {
		// With no panel, or a chosen id that maps to no spell, both target counts fall back to 0.
		if (GameTable.m_guHuo != null) {
			Spell p = SpellDatParser.getSpell(GameTable.m_guHuo.getSelSpellId());
			if (p != null) {
				return p.GetMaxTargetCount();
			}
		}
		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		if (GameTable.m_guHuo != null) {
			Spell p = SpellDatParser.getSpell(GameTable.m_guHuo.getSelSpellId());
			if (p != null) {
				return p.GetMinTargetCount();
			}
		}
		return 0;
	}

}
