/*
 * Lets the local player answer a pending request with one black hand card, sent as a spell
 * message. CanUse enables the skill only when the hand holds a non-red card and IsShanCanUse
 * agrees. CanUseCard then limits the pick to non-red cards still in the local player's hand.
 * CastSpell reads the selection and sends a MsgUseSpell whose first datum is a seat taken from the
 * last pending action and whose second is the chosen card id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_QingGuo extends Spell {
	
	public Spell_QingGuo(int id) {
		super(id);
		m_id = 46;
		m_name = "倾国";
		m_ImgId = 989;
		m_rule = "选择一张黑色花色卡牌当【闪】使用";
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if (pCard == null)
			return false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() == true || pCard.IsRed() == true||
			!srcPlayer.HasHandCardByCardId(pCard.GetCardId())) { 
			return false;
		}
		return true;
	}
	
	@Override
	public boolean CanUse() {//有黑色手牌且可以出闪时可用
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead() == true)
			return false;
		boolean bHasBlackCard = false;
		Vector<PlayCard> handCards = srcPlayer.GetHandCardList();
		// The scan stops at the first non-null, non-red card and skips null entries, so a hand of
		// only red cards leaves the flag false.
		for (int i = 0; i < handCards.size(); i++) {
			PlayCard pCard = handCards.elementAt(i);
			if (pCard == null || pCard.IsRed() == true) 
				continue;
			bHasBlackCard = true;
			break;
		}
		if (bHasBlackCard == false) {
			return false;
		}
		return IsShanCanUse();
	}
	
	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		zym.pt("qingguo cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null)
			return false;
		
		// Selection indices start at 1 here, and exactly GetUseCardCount (one) card must be
		// selected.
		int selCardCount = GameTable.GetSelectHandCardCount();
		Card pCard = GameTable.GetSelectedHandCard(1);
		if(selCardCount != GetUseCardCount() || pCard == null )
			return false;
		
		
		PlayCard playCard = (PlayCard)pCard;
		
		if(playCard == null || playCard.IsRed() == true)
			return false;
		
		Vector<Action> actions = GameTable.GetAction();
		if(CanUse() == false){
			return false;
		}
		
		//响应询问出牌 askcardid=43
		if(GameTable.HasAction(actions.size()-1, 13, 43)){
			Action_AskForCard ac = (Action_AskForCard)actions.lastElement();
			if(ac != null){
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				// The id is narrowed to a byte before widening back to short, so only its low 8
				// bits survive; for example, 300 would go out as 44.
				msg.spellId = (short) (byte) GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = 1;
				msg.initData();
				msg.datas[0] = (short)ac.GetDestSeatId();
				
				msg.datas[1] = (short)pCard.GetCardId();
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
		}
		
		if(!actions.isEmpty()){
			zym.pt("qingguo cast1");
	        // Otherwise, a last action of type 15 is answered with the seat of that effect's
	        // source instead of its destination.
	        if(GameTable.HasAction(actions.size()-1, 15, -1) == true){
				zym.pt("qingguo cast2");
	        	Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
	        	if(pAc == null)
					return false;
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short) (byte) GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = 1;
				msg.initData();
				msg.datas[0] = (short)pAc.GetSrcSeatId();
				msg.datas[1] = (short)pCard.GetCardId();
				GameTable.SendUseCharacterSpell(msg);
				
				return true;
	        }
		
		}
		return false;
	}

}
