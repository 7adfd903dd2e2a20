/*
 * A skill for the player's own turn, offered when the top action is a type-15 effect and the
 * skill's use count is still zero. Casting sends the spell id with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_GuanXing extends Spell{
	public Spell_GuanXing(int id) {
		super(id);
		// The constructor's id argument is overwritten with 35.
		m_id = 35;
		m_check = false;
		m_name = "观星";
	}
	@Override
	public boolean CanUse() {
		boolean blhas = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead()){
			Vector<Action> actions = GameTable.GetAction();
			// The use count must be exactly zero, so this is available at most once until that
			// count is reset.
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId())&&GameTable.HasAction(actions.size()-1, 15, -1)&&srcPlayer.GetCharacterSkillUseCount(m_id) == 0){
				blhas = true;	
			}
		}
		return blhas;
	}
	@Override
	public int GetUseCardCount() {
		return 0;
	}
	@Override
	public boolean CastSpell() {
		boolean blRet = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead()){
			Vector<Action> action = GameTable.GetAction();
			// Only the top action is re-checked here; the turn and use-count tests live in CanUse.
			if(GameTable.HasAction(action.size()-1, 15, -1)){
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short)(byte)GetSpellId();
				msg.destCount = (byte)0;
				msg.useCardCount = (byte)0;
				GameTable.SendUseCharacterSpell(msg);
				blRet = true;
			}
		}
		return blRet;
	}
}
