/*
 * Names skill 67 and declares that using it takes no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_BiYue extends Spell {
	public Spell_BiYue() {
		super(67);
		m_name = "闭月";
	}
	
	@Override
	public int GetUseCardCount()
	{
		return 0;
	}
}
