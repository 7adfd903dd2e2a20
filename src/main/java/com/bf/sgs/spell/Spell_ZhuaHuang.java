/*
 * Equipment entry built with spell id 22 that only sets a name and a +1 distance description.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_ZhuaHuang extends Spell {

	public Spell_ZhuaHuang(int arg) {
		super(22);
		m_name =  "爪黄飞电";
		m_desc = "进攻时相对距离+1";
	}
}
