/*
 * Equipment entry built with spell id 18 that only sets a name and a -1 distance description.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_ZiXin extends Spell {

	public Spell_ZiXin(int arg) {
		super(18);
		m_name =  "紫骍";
		m_desc = "进攻时相对距离-1";
	}
}
