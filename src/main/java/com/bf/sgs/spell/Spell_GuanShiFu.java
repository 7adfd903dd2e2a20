/*
 * Describes a weapon of range 3 whose effect is answered when the top action is a type-15 effect
 * tied to spell 28. The player picks two cards from hand or equipment, and the weapon itself must
 * be selected as well. CastSpell then sends spell 28 aimed at that action's first destination
 * seat, with both card ids.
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

public class Spell_GuanShiFu extends Spell {
	public Spell_GuanShiFu(int id) {
		super(id);
		m_range = 3;
		m_name = "贯石斧";
		m_desc = "攻击范围：３"
				+ "\n武器特效：目标角色使用【闪】抵消你使用【杀】的效果时，你可以弃两张牌，则【杀】依然造成伤害。";
		
	}
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if(pCard != null){
			return true;
		}
		return false;
	}
	@Override
	public int GetUseCardCount() {
		return 2;
	}
	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		return srcPlayer != null && !srcPlayer.IsDead()
				&& GameTable.HasActionSpell(actions.size()-1, 15, 28);
	}
	@Override
	public boolean CanPlayAble() {
		// The selected weapon counts among the equipment, hence the -1. For example, the weapon
		// plus one other equipment card plus one hand card gives 2-1+1 = 2.
		return (GameTable.GetSelectEquipCardCount()-1+GameTable.GetSelectHandCardCount()) == 2;
	}
	@Override
	public boolean CastSpell() {
		boolean blRet = false;
		zym.pt("guanshifu cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null) {
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.IsMyWeaponSelected()){
				int selCardCount = (GameTable.GetSelectEquipCardCount()-1+GameTable.GetSelectHandCardCount());
				if (selCardCount == 2) {
					zym.pt("guanshifu cast2");
					// Cards are gathered hand first: two hand cards, or one hand card and the
					// first selected equipment card, or, with no hand card, the first two selected
					// equipment cards.
					Card pCard1 = GameTable.GetSelectedHandCard(1);
					Card pCard2; 
					if(pCard1 == null){
						pCard1 = GameTable.GetSelectEquipCard2(1);
						pCard2 = GameTable.GetSelectEquipCard2(2);
					}
					else{
						pCard2 = GameTable.GetSelectedHandCard(2);
						if(pCard2 == null){
							pCard2 = GameTable.GetSelectEquipCard2(1);
						}
					}
					if (pCard1 != null && pCard2 != null) {
						// CanUse is checked only after both cards are found; its type-15 test is
						// what backs the cast of the last action to Action_SpellEffect.
						if(CanUse()){
							Action_SpellEffect ac = (Action_SpellEffect) actions
									.lastElement();
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = GameTable.GetMySeatId();
							msg.spellId = (short) 28;
							msg.destCount = (byte)1;
							msg.useCardCount = (byte)2;
							msg.initData();
							msg.datas[0] = (short)ac.GetDestSeatId(0);
							msg.datas[1] = (short) pCard1.GetCardId();
							msg.datas[2] = (short) pCard2.GetCardId();
							GameTable.SendUseCharacterSpell(msg);
							blRet = true;
						}
					}
				}
			}
		}
		return blRet;
	}
}
