/*
 * Passive spell 19 that only sets a name and description text.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_DaWan extends Spell {

	public Spell_DaWan(int charid)
	{
		super(19);
		m_name = "大宛";
		m_desc = "进攻时相对距离-1";
	}

}
