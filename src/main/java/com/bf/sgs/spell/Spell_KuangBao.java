/*
 * Passive skill 312 with name and rule text, needing no cards and adding no use logic.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Spell;

public class Spell_KuangBao extends Spell {
	public Spell_KuangBao() {
		super(312);
		this.m_check = false;
		this.m_name = "狂暴";
		this.m_rule = "锁定技，游戏开始时，你获得2个暴怒标记；你每受到或造成1点伤害，获得1个暴怒标记。";
	}

	public int GetUseCardCount() {
		return 0;
	}
}
