/*
 * Passive spell 17 that only sets a name and description text.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_ChiTu extends Spell {

	public Spell_ChiTu(int charid)
	{
		super(17);
		m_name = "赤兔";
		m_desc = "进攻时相对距离-1";
	}
	

}
