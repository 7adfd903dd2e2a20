/*
 * Skill 34 with m_check off; it needs no cards and overrides nothing else.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_PaoXiao extends Spell {

	public Spell_PaoXiao(){
		super( 34 );
		m_check = false;
		m_name = "咆哮";
		m_rule = "出牌阶段，你可以使用任意数量的【杀】。";
	}
	
	/**
	 * 需要使用的牌的数目
	 */
	public  int GetUseCardCount(){
		return 0;
	}

}
