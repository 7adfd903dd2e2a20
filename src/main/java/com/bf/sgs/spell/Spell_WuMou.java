/*
 * Holds the locked rule for id 313 with m_check off; it takes no cards and has no casting logic.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

//无谋
public class Spell_WuMou extends Spell {

	public Spell_WuMou() {
		super(313);
		m_check = false;
		m_name = "无谋";
		/*
		 * 锁定技，你每使用一张非延时类锦囊(在它结算前),弃掉1个暴怒标记或失去1点体力。
		 */
		m_rule = "锁定技，你每使用一张非延时类锦囊（在它结算前）,弃掉1个暴怒标记或失去1点体力。";
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

}
