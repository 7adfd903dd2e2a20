/*
 * Skill 20 with only name and description; the constructor argument goes unused.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_JueYing extends Spell{
	public Spell_JueYing(int sour) {
		super(20);
		this.m_name = "绝影";
		this.m_desc = "进攻时相对距离+1";
	}

}
