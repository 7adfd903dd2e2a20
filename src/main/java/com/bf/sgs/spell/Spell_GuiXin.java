/*
 * Offers a skill with no cards and no targets that the living local player may trigger while the
 * newest action in GameTable.m_actions is of type 15.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_GuiXin extends Spell {

	public Spell_GuiXin() {
		// The id is fixed at 310 here instead of being taken as a constructor argument.
		super(310);
		m_name = "归心";
		m_rule = "你每受到1点伤害，可分别从每名其他角色处（手牌、装备区和判定区）获得一张牌，若如此做将你的武将牌翻面。";
	}

	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		return me != null 
			&& !me.IsDead() 
			&& GameTable.HasAction(GameTable.m_actions.size() - 1, 15, -1);
	}

	@Override
	public boolean CastSpell() {
		// CanUse runs again here, so the message goes out only while a type 15 action is still the
		// newest.
		if (CanUse()) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 0;
			msg.useCardCount = 0;

			msg.initData();

			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
}
