/*
 * Handles an equipment skill by reading the last entry of the shared action list. CanUse asks
 * HasActionSpell with 15 and 16. When that entry matches type 15, CastSpell needs an equipped card
 * in slot 4 and sends spell 16 aimed at the first target seat of that Action_SpellEffect.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_BaGuaZhen extends Spell {

	public Spell_BaGuaZhen(int id) {
		super(id);
		m_id = 16;
		m_name = "八卦阵";
		m_desc = "每当你需要使用（或打出）一张【闪】时，你可以进行一次判定：若结果为红色，则视为你使用（或打出）了一张【闪】；若为黑色，则你仍可从手牌里使用（或打出）。";
	}
	
	@Override
	public boolean CanUse() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) return false;
		
		Vector<Action> actions = GameTable.GetAction();
		if(GameTable.HasActionSpell(actions.size() - 1, 15, 16)){
			return true;
		}
		
		return false;
	}

	@Override
	public int GetUseCardCount() {
		
		Vector<Action> actions = GameTable.GetAction();
		// No card is needed when the last action matches type 15; otherwise the count is 1.
		if (GameTable.HasAction(actions.size() - 1, 15, -1)) return 0;
		return 1;
	}

	@Override
	public boolean CastSpell() {
		zym.pt("baguazhen cast");
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());	
		Vector<Action> actions = GameTable.GetAction();
	
		if (pSrcPlayer == null)
			return false;
		
		if (-1 == pSrcPlayer.GetEquipCardId(4))	//没有装备
			return false;
		
		if(GameTable.HasAction(actions.size() - 1, 15, -1)){
			// Only the HasAction(…, 15, -1) check above lets the last element be read as an
			// Action_SpellEffect here.
			Action_SpellEffect pAc=(Action_SpellEffect)(actions.lastElement());
			if (pAc==null)return false;
			MsgUseSpell msg = new MsgUseSpell();

			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = 16;
			msg.destCount=1;
			msg.useCardCount = 0;
			msg.initData();
			msg.datas[0] = (short) pAc.GetDestSeatId(0);
			GameTable.SendUseCharacterSpell(msg);
			return true;
				
		}
		
		return false;
	}

}
