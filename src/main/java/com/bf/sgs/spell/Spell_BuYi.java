/*
 * Spell 413 answers only a spell-effect action that this spell itself triggered. CanUse needs a
 * living local player, a last action of kind 15 and a triggerSpellId equal to m_id. CastSpell runs
 * CanUse again before it sends a use-spell message with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_BuYi extends Spell {

	public Spell_BuYi() {
		super(413);
		m_name = "补益";
		m_rule = "当有角色进入濒死状态时，你可以展示该角色的一张手牌：若此牌不为基本牌，则该角色弃掉这张牌并回复1点体力。";
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		boolean bCan = false;
		// The do/while(false) block acts as a scope that can be left with break, and every break
		// leaves bCan false.
		do
		{
			Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(pSrc == null || pSrc.IsDead() )
			{
				break;
			}
			
			Vector<Action> actions = GameTable.GetAction();
			int index = actions.size() - 1;
			if(GameTable.HasAction(index, 15, -1) == false)
			{
				break;
			}
			Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
			// Matching triggerSpellId against m_id keeps the skill from reacting to effects raised
			// for other spells.
			if(ac == null || ac.triggerSpellId != m_id )
			{
				break;
			}
			bCan = true;
		}
		while(false);

		return bCan;
	}

	@Override
	public boolean CastSpell() {
		boolean bCan = false;
		do
		{
			if( CanUse() == false)
				break;
			MsgUseSpell skillMsg = new MsgUseSpell();
			skillMsg.srcSeatId = GameTable.GetMySeatId();
			skillMsg.spellId = (short)m_id;
			skillMsg.destCount = (byte)0;
			skillMsg.useCardCount = (byte)0;
			// initData runs after destCount and useCardCount are set, which here are both zero.
			skillMsg.initData();
			GameTable.SendUseCharacterSpell(skillMsg);
			bCan = true;
		}
		while(false);
		return bCan;
	}
}
