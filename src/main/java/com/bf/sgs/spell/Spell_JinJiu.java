/*
 * Declares spell 404, which needs no cards; only the card count is overridden.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_JinJiu extends Spell{
	public Spell_JinJiu() {
		super(404);
		this.m_name = "禁酒";
		this.m_rule = "锁定技，你的【酒】均视为【杀】。";
	}
	@Override
	public int GetUseCardCount() {
		return 0;
	}
}
