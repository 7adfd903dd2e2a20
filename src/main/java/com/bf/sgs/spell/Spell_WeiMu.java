/*
 * Only stores name and rule text for id 119 and takes zero cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_WeiMu extends Spell {

	public Spell_WeiMu() {
		super(119);
		m_name="帷幕";
		//锁定技，你不能成为黑色锦囊的目标。
		m_rule="锁定技，你不能成为黑色锦囊的目标。";
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

}
