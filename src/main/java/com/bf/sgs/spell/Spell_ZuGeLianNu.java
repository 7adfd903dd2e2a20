/*
 * Weapon entry with attack range 1; it only sets a name and a description.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_ZuGeLianNu extends Spell {

	public Spell_ZuGeLianNu(int id) {
		super(id);
		m_range = 1;
		m_name =  "诸葛连弩";
		m_desc = "攻击范围：１\n武器特效：出牌阶段，你可以使用任意张【杀】。";
	}
}
