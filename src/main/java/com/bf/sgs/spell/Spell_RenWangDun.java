/*
 * Only sets id 200, a name and a description; all behavior comes from Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_RenWangDun extends Spell {

	public Spell_RenWangDun(int id) {
		super(id);
		m_id = 200;
		m_name = "仁王盾";
		m_desc = "锁定技，黑色的【杀】对你无效。 ";
	}

}
