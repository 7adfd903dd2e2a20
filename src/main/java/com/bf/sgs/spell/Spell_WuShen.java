/*
 * Holds the locked rule for id 301 with m_check off; CanUse always returns false, so it never
 * passes the use check.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

//武神
public class Spell_WuShen extends Spell {

	public Spell_WuShen() {
		super(301);
		m_check = false;
		m_name = "武神";
		/*
		 * 锁定技，你的每一张红桃手牌都视为【杀】，你使用红桃的【杀】时无距离限制。
		 */
		m_rule = "锁定技，你的每一张红桃手牌都视为【杀】，你使用红桃的【杀】时无距离限制。";
	}

	@Override
	public boolean CanUse() {
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

}
