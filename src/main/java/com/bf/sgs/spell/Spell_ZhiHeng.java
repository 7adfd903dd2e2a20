/*
 * Skill that sends any number of selected hand and equipment cards in one MsgUseSpell. CanUse
 * allows it only on the local player's own turn, in game state 4, with no pending actions. The
 * player must also be alive, hold at least one hand or equip card, and have no recorded use of id
 * 53. CastSpell checks again through CanUse, then packs the hand card ids first and the equip card
 * ids after them.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_ZhiHeng extends Spell {

	public Spell_ZhiHeng(int id) {
		super(id);
		// m_id is set to 53 whatever id was passed to super, and CanUse checks the use count under
		// 53.
		m_id = 53;
		m_ImgId = 1043;
		m_name = "制衡";
		m_rule = "抽出任意数量的牌并〈确定〉，将其弃置，并摸取等量的牌";
	}
	
	@Override
	public int GetUseCardCount() {
		// A large fixed count, since any number of cards may be chosen. CanPlayAble only asks for
		// at least one.
		return 100;
	}

	@Override
	public boolean CanUse() {
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && GameTable.GetGameState() == 4) {
			
			Vector<Action> actions = GameTable.GetAction();
			if(actions.isEmpty()) {
				Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
				if(player != null && !player.IsDead() && (player.GetHandCardCount() >= 1 || player.GetEquipCardCount() >= 1) 
												&& player.GetCharacterSkillUseCount(m_id) <= 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean CastSpell() {
		zym.pt("zhiheng cast");
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		if(!CanUse()) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		if(actions.size() == 0) {
			int selHandCount = GameTable.GetSelectHandCardCount();
			int selEquipCount = GameTable.GetSelectEquipCardCount();

			if(selHandCount + selEquipCount > 0) {
				
				MsgUseSpell skillMsg = new MsgUseSpell();
				skillMsg.srcSeatId = GameTable.GetMySeatId();
				// The id is narrowed to a byte before being widened to short, so only its low 8
				// bits are sent. For example, 53 stays 53.
				skillMsg.spellId = (short)(byte)GetSpellId();
				skillMsg.destCount = 0;
				// The total of both selections. For example, 2 hand cards and 1 equip card give 3,
				// with datas = [h1, h2, e1].
				skillMsg.useCardCount = (byte)(selHandCount + selEquipCount);
				skillMsg.initData();
				Card pCard;

				for(int i = 0; i< selHandCount; i++) {
					// Selection slots are 1-based. A null card leaves its datas entry as initData
					// set it.
					pCard = GameTable.GetSelectedHandCard(i+1);
					if(pCard != null) {
						skillMsg.datas[i] = (short)pCard.GetCardId();
					}
				}
				for(int i = 0; i< selEquipCount; i++) {
					pCard = GameTable.GetSelectEquipCard(i+1);
					if(pCard != null) {
						// Equip ids are offset by selHandCount so they follow the hand ids.
						skillMsg.datas[selHandCount + i] = (short)pCard.GetCardId();
					}
				}
							
				GameTable.SendUseCharacterSpell(skillMsg);				
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean CanPlayAble() {
		if(GameTable.GetSelectHandCardCount() >= 1 || GameTable.GetSelectEquipCardCount() >= 1) {
			return true;
		}
		return false;
	}
}
