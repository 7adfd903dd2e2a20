/*
 * Sets id 89, a name and a description only; every behavior comes from Spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_BaiYinShiZi extends Spell {

	public Spell_BaiYinShiZi(int id) {
		super(id);
		m_id = 89;
		m_name = "白银狮子";
		m_desc = "锁定技，每次你受到伤害时，最多承受1点伤害（防止多余的伤害）；当你失去装备区里的白银狮子时，你回复1点体力值。";
	}

}
