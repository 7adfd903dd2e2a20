/*
 * Skill with the fixed id 132 that acts in one of two ways, depending on the pending action list.
 * With no pending actions, a living local player may use it if all of these hold: country 3, does
 * not own the skill, holds a hand card, and some other living player owns it. CastSpell then sends
 * a MsgUseSpell aimed at GetEmperorID(). When the last action is this skill's effect, CastSpell
 * answers with a raw 7-byte C_GS_ROLE_SPELL_OPT_REP packet chosen by the effect's m_spellType.
 * GetUseCardCount and CanPlayAble follow the same split.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.ArrayList;
import java.util.Vector;

public class Spell_ZhiBa extends Spell {

	public Spell_ZhiBa() {
		super(132);
		m_name = "制霸";
		m_ImgId = 1043;
		m_check = false;
	}

	@Override
	public boolean CanUse() {
		Player me = GameTable.m_me;
		// Any recorded use of m_id blocks the skill, because the count must be zero or less.
		if(me != null && !me.IsDead() && me.GetCharacterSkillUseCount(m_id) <= 0) {
		
			Vector<Action> actions = GameTable.GetAction();
			if(actions != null && actions.size() > 0) {
				// With actions pending, the only allowed case is a kind-15 effect for this skill's
				// own id. The else-if checks below are then skipped.
				if(!GameTable.HasAction(actions.size()-1, 15, m_id)) {
					return false;
				}			
			}
			else if(GameTable.GetGameState() != 4){
				return false;
			}
			else if(me.GetCharacterSpell(m_id) != null) {
				return false;
			}
			else if(me.GetCharacterCountry() != 3){
				return false;
			}
			else {
				boolean exist = false;
				ArrayList<Player> playersWithZhiBa = new ArrayList<Player>();
				// Scans seats 0 to 7 and skips the player's own seat. The list is filled, but only
				// the exist flag affects the result.
				for(int i = 0; i < 8; i++) {
					if(i != me.GetSeatID()) {
						Player p = GameTable.GetPlayer(i);
						if(p != null && !p.IsDead() && p.GetCharacterSpell(m_id) != null) {
							exist = true;
							playersWithZhiBa.add(p);
						}
					}
				}
				if(!exist) {
					return false;
				}
				else if(me.GetHandCardCount() <= 0) {
					return false;
				}
			}
		}
		else {
			return false;
		}
		return true;
	}

	@Override
	public boolean CastSpell() {
		
		//for 预选技能
		Vector<Action> actions = GameTable.GetAction();
		if(actions != null && actions.size() > 0) {
			if(GameTable.HasAction(actions.size()-1, 15, m_id)) {
				Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
				if(ac.m_spellType == 20) {
					PlayCard card = GameTable.GetSelectedHandCard(1);
					if(card != null) {
						// seat cmd spell cardCount card
						int index = 0;
						// Layout is seat, command 11, spell id as a short, count 1, then card id
						// as a short. Seat, command and count take one byte each, which leaves
						// four of the 7 bytes for the two short fields.
						byte[] packet = new byte[7];
						packet[index++] = GameTable.GetMySeatId();
						packet[index++] = 11;
						index = zym.insertShortToPack((short)m_id, packet, index);
						packet[index++] = 1;
						index = zym.insertShortToPack((short)card.GetCardId(), packet, index);
						GameTable.SendPacket(packet, Def.C_GS_ROLE_SPELL_OPT_REP);
						return true;
					}
					return false;
				}
				else if(ac.m_spellType == 25) {
					//seat cmd spell destCount destSeat
					int index = 0;
					byte[] packet = new byte[7];
					packet[index++] = GameTable.GetMySeatId();
					packet[index++] = 16;
					index = zym.insertShortToPack((short)GetSpellId(), packet, index);
					packet[index++] = 1;
					index = zym.insertShortToPack((short)1, packet, index);
					GameTable.SendPacket(packet, Def.C_GS_ROLE_SPELL_OPT_REP);
			
					return true;
				}
				else if(ac.m_spellType == 24) {
					//seat cmd spell destCount destSeat
					int index = 0;
					byte[] packet = new byte[7];
					packet[index++] = GameTable.GetMySeatId();
					packet[index++] = 16;
					index = zym.insertShortToPack((short)GetSpellId(), packet, index);
					packet[index++] = 1;
					index = zym.insertShortToPack((short)1, packet, index);
					GameTable.SendPacket(packet, Def.C_GS_ROLE_SPELL_OPT_REP);
			
					return true;
				}
			}
		}
		else {
			// Starting a use: destCount is 1 and the only datas entry is GetEmperorID().
			// useCardCount is left at its default.
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)m_id;
			msg.destCount = 1;
			msg.initData();
			msg.datas[0] = (short)GameTable.GetEmperorID();
			GameTable.SendUseCharacterSpell(msg);
		}
	
		// Reached by the starting send above and by any m_spellType other than 20, 24 or 25. The
		// result of super.CastSpell() is returned.
		return super.CastSpell();
	}

	@Override
	public int GetUseCardCount() {
		// Returns 1 with no pending actions, 1 when the last action is this skill's type-20
		// effect, and 0 for any other pending action.
		Vector<Action> actions = GameTable.GetAction();
		if(actions != null && actions.size() > 0) {
			if(GameTable.HasAction(actions.size()-1, 15, m_id)) {
				Action_SpellEffect ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
				if(ac.m_spellType == 20) {
					return 1;
				}				
			}	
			return 0;
		}
			
		return 1;
	}

	@Override
	public boolean CanPlayAble() {
		
		// With actions pending, confirming needs this skill's effect to be last. For type 20, the
		// selected hand card count must also equal GetUseCardCount(), which is 1. With nothing
		// pending it returns true.
		Vector<Action> actions = GameTable.GetAction();
		if(actions != null && actions.size() > 0) {
			if(GameTable.HasAction(actions.size()-1, 15, m_id)) {
				Action_SpellEffect ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
				if(ac.m_spellType == 20) {
					if(GameTable.GetSelectHandCardCount() != GetUseCardCount()) {
						return false;
					}
				}
			}	
			else {
				return false;
			}
		}
		
		return true;
	}
}
