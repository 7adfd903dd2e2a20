/*
 * Passive spell 21 that only sets a name and description text.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_DiLu extends Spell {

	public Spell_DiLu(int charid)
	{
		super(21);
		m_name = "的卢";
		m_desc = "进攻时相对距离+1";
	}
	

}
