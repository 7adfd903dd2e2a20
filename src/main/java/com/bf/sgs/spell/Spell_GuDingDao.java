/*
 * Defines a weapon entry with attack range 2 and its rule text, with no behaviour overrides.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_GuDingDao extends Spell {
	public Spell_GuDingDao(int id) {
		super(id);
		m_range = 2;
		m_name = "古锭刀";
		m_desc = "攻击范围：２"
				+ "\n武器特效：锁定技，当你使用的【杀】造成伤害时，若指定目标没有手牌，该伤害+1。";
		
	}

}
