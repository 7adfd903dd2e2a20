/*
 * Answers a pending effect action of type 15 whose triggerSpellId equals this spell's id, 606, by
 * giving up one hand card. CanUse checks only that the last action is such an effect. CanUseCard
 * also requires the card to be in hand and to have a color allowed by how the trigger seat relates
 * to the destination seat. CastSpell sends the first selected card id with no targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_JieYuan extends Spell{

	public Spell_JieYuan() {
		super(604+2);
	}
	//only provide card don't need any other
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if(pCard == null){
			return false;
		}
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || me.IsDead() || !me.HasHandCardByCardId(pCard.GetCardId()) || !GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1)){
			return false;
		}
		// The cast relies on HasAction having confirmed type 15 on the last element just above, so
		// that check must stay before this line.
		Action_SpellEffect ac = (Action_SpellEffect) (GameTable.GetAction().lastElement());
		if(ac == null || ac.triggerSpellId != this.m_id){
			return false;
		}
		Player src = GameTable.GetPlayer(ac.m_srcSeatId);
		if(src ==null){
			return false;
		}
		//only the color is compared; the allowed colors depend on whether the trigger seat is the target
		if(ac.triggerSeat == ac.GetDestSeatId()){
			// For example, a card of color value 2 passes only when triggerSeat differs from the
			// destination seat, while color 0 passes only when they are equal.
			return (pCard.GetColor() == 1 || pCard.GetColor() == 0);
		}
		else{
			return (pCard.GetColor() == 3 || pCard.GetColor() == 2);
		}
	}
	
	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || me.IsDead() || !GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1)){
			return false;
		}
		Action_SpellEffect ac = (Action_SpellEffect) (GameTable.GetAction().lastElement());
		if(ac == null || ac.triggerSpellId != this.m_id){
			return false;
		}
		return true;
	}

	@Override
	public boolean CastSpell() {
		// CanUse is re-run so that nothing is sent if the action list changed since selection.
		// Only the first selected card is sent, even if more are selected.
		if(!CanUse() || GameTable.GetSelectHandCardCount() <= 0){
			return false;
		}
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)this.m_id;
		msg.destCount = 0;
		msg.useCardCount = 1;
		msg.initData();
		// Because destCount is 0 and useCardCount is 1, datas carries just this card id, at index
		// 0.
		msg.datas[0] = (short)(GameTable.GetSelectedHandCard(1).GetCardId());
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

}
