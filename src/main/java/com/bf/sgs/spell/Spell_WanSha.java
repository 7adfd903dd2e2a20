/*
 * Passes 117 to the base constructor and stores the rule text; it uses no cards and adds no
 * casting logic.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_WanSha extends Spell {

	public Spell_WanSha() {
		super(117);
		m_name="完杀";
		//锁定技，在你的回合，除你以外，只有处于濒死状态的角色才能使用【桃】。
		m_rule="锁定技，在你的回合，除你以外，只有处于濒死状态的角色才能使用【桃】。";
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

}
