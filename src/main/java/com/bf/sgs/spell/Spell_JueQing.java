/*
 * Passive skill 418 that carries only its name and rule text.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_JueQing extends Spell{
	public Spell_JueQing() {
		super(418);
		this.m_name = "绝情";
		this.m_rule = "锁定技，你造成的伤害均为体力流失。";
	}

}
