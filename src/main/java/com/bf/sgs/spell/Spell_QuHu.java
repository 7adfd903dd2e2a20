/*
 * Runs a skill in two stages. With no pending actions, the local player picks one other real
 * player who has hand cards and more current hp. CastSpell then sends a MsgUseSpell naming only
 * that seat. Once actions are pending, CanUse2 and the rest of CastSpell answer a last action of
 * type 15, replying with either a hand card id or a selected seat. CanUseCard refuses every card,
 * so no card is filtered through it.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_QuHu extends Spell {

	@Override
	public boolean CanUse() {
		zym.pt("huqu canuse");
		if (GameTable.GetGameState() != 4) 
    		return false;
		
		// A non-empty action list switches to the response stage in CanUse2, which skips the hand,
		// hp and use-count checks below.
		Vector<Action> action = GameTable.GetAction();
		if(action.isEmpty() == false)
			return CanUse2();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead() == true)
			return false;
		if(srcPlayer.GetHandCardCount() < 1)
			return false;
		if(srcPlayer.GetCharacterSkillUseCount(m_id) > 0)
			return false;
		boolean re = false;
		for(int i = 0; i < 8; i++){
			if(i == GameTable.GetMySeatId())
				continue;
			Player destPlayer = GameTable.GetPlayer(i);
			if(destPlayer == null || !destPlayer.IsRealPlayer())
				continue;
			if(destPlayer.GetHandCardCount() < 1)
				continue;
			// The comparison is strict, so a player with equal hp is not a target.
			if(destPlayer.GetCurHp() > srcPlayer.GetCurHp()){
				if(CheckSelAndSetUiPlayerActive(i)== false)
					return true;
				re = true;
			}
		}
		return re;
	}
	
	public boolean CanUse2(){

		// Callers must ensure the action list is non-empty; CanUse calls this only in that case.
		Vector<Action> action = GameTable.GetAction();
		boolean re = false;
		if(action.lastElement().m_type != 15)
			return false;
		Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();
		// For spell type 20 no seats are marked, and the method returns true at once.
		if(pAction.m_spellType == 20){
			return true;
		}
		for(int i = 0; i < 8; i++){
			Player destPlayer = GameTable.GetPlayer(i);
			if(destPlayer == null || !destPlayer.IsRealPlayer())
				continue;
			
			Action lastAction = action.lastElement();
			// The seat the last action aims at is skipped. Each other real player within that
			// seat's attack range, as judged by Spell_Sha.IsInAttRange, is marked active directly.
			if(i == lastAction.GetDestSeatId())
				continue;
			if(Spell_Sha.IsInAttRange(action.lastElement().GetDestSeatId(), i)){
				destPlayer.SetPlayerActive(true);
				re = true;
				zym.pt("saa");
			}
		}
		return re;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	
	public Spell_QuHu(int id) {
		super(id);
		m_ImgId = 998;
		m_name = "驱虎";
		m_rule = "选择一名体力比你多的角色为目标，并且选择一张手牌进行拼点。";
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty()){
			return 1;
		}
		return 0;
	}	

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
			return 1;
		}
		return 1;
	}

	@Override
	public boolean CanPlayAble() {
		boolean re = true;
		int cnt = GameTable.GetSelectPlayerCount();
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty()){
			if(cnt != 1)
				re = false;
		}else{
			// While actions are pending, the check fails only when both counts differ from one, so
			// one selected player or one selected card is enough.
			if(GameTable.GetSelectPlayerCount() != 1 && GameTable.GetSelectHandCardCount() != 1)
				re = false;
		}
		
		return re;
	}

	@Override
	public boolean CastSpell() {
		zym.pt("huqu cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead() == true)
			return false;
		int selCount = GameTable.GetSelectPlayerCount();
		int selHandcardCount = GameTable.GetSelectHandCardCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		Vector<Action> action = GameTable.GetAction();
		if(action.isEmpty()){
			if(selCount != 1|| destPlayer == null || destPlayer.IsDead() == true)
				return false;
			
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)GetSpellId();
			msg.destCount = 1;
			// No card goes with the first stage: useCardCount is 0, so only the target seat is
			// sent.
			msg.useCardCount = 0;
			msg.initData();
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		if(GameTable.HasAction(action.size()-1, 15, 92)){
			Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();
			zym.pt("action.lastElement()"+pAction.m_spellType);
			if(pAction.m_spellType == 20){
				Card pCard = GameTable.GetSelectedHandCard(1);
				if(pCard == null)
					return false;
				int index = 0;
				zym.pt("dss");
				// The layout is the seat, code 11, the short 92, a count of 1 and the short card
				// id, which fills 1+1+2+1+2 = 7 bytes with two-byte shorts.
				byte[] p = new byte[7];
				p[index++] = GameTable.GetMySeatId();
				p[index++] = 11;
				index = zym.insertShortToPack((short)92, p, index);
				p[index++] = 1;
				zym.insertShortToPack((short)pCard.GetCardId(), p, index);
				GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
				return true;
			}else{
				if(GameTable.GetSelectPlayerCount() < 1){
					return false;
				}else{
					int index = 0;
					byte[] p = new byte[7];
					p[index++] = GameTable.GetMySeatId();
					// This uses the same layout as the card reply, but with code 16, this spell's
					// own id and the first selected seat as the value.
					p[index++] = 16;
					index = zym.insertShortToPack((short)GetSpellId(), p, index);
					
					p[index++] = 1;
					zym.insertShortToPack((short)GameTable.GetSelectPlayerSeatId(1), p, index);
					GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
					return true;
				}
			}
		}
		return false;
	}

}
