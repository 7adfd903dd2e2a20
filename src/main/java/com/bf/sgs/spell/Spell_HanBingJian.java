/*
 * Offers an optional response when the newest action is spell 201 of type 15 and the local player
 * is its target. CastSpell checks that the local seat holds a real player, then sends spell 201
 * with the trigger action's first target seat and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_HanBingJian extends Spell {

	@Override
	public boolean CanUse() {
		zym.pt("hanbin use");
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasActionSpell(actions.size() - 1, 15, 201)
		        && GameTable.AmITarget( actions.size() - 1 ))
			return true;
		zym.pt("hanbin2 use");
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

	@Override
	public boolean CastSpell() {
		zym.pt("hanbin cast");
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer==null || !pSrcPlayer.IsRealPlayer())
			return false;
		Vector<Action> actions = GameTable.GetAction();
		if (!GameTable.HasAction( actions.size() - 1, 15, -1))
			return false;

		// The newest action is cast to Action_SpellEffect only after HasAction confirms type 15,
		// so GetDestSeatId(0) can be read from it.
		Action_SpellEffect touchAc = (Action_SpellEffect) actions.lastElement();// 得到触发动作
		if (touchAc == null)
			return false;

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		// The constant 201 is used rather than GetSpellId(), matching the spell id that CanUse
		// looks for.
		msg.spellId = 201;
		msg.destCount = 1;
		msg.useCardCount = 0;

		msg.initData();

		msg.datas[0] = (short) touchAc.GetDestSeatId(0); // 给原来那个人

		GameTable.SendUseCharacterSpell(msg);

		return true;
	}
	
	public Spell_HanBingJian(int id) 
	{
		super(id);
		m_range = 2;
		m_name="寒冰剑";
		m_desc="攻击范围：２\n武器特效：当你使用【杀】造成伤害时，你可以防止此伤害，改为弃置该目标角色的两张牌（弃完第一张再弃第二张）。";
	}

}
