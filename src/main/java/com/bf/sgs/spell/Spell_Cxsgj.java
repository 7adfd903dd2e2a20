/*
 * Weapon spell 24, with attack range 2, reacts to a kind-15 action tied to this spell. CanUse asks
 * HasActionSpell whether the last action carries m_id. CastSpell then sends a single target, which
 * is the first destination of that action.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_Cxsgj extends Spell{

	public Spell_Cxsgj(int charid)
	{
		super(charid);
		m_range = 2;
		m_id = 24;
		m_name = "雌雄双股剑 ";
		m_desc = "攻击范围：２\n" +
				"武器特效：你使用【杀】，指定了一名异性角色为目标后，在【杀】结算前，你可以令对方选择一项：自己弃一张手牌或者让你从牌堆摸一张牌。";
	}
	

	@Override
	public boolean CanUse() {
		Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());
		// The local seat is gated by IsRealPlayer rather than IsDead.
		if(pSrc == null || pSrc.IsRealPlayer() == false)
		{
			return false;
		}

		Vector<Action> actions = GameTable.GetAction();
		int index = actions.size() - 1;
		if(GameTable.HasActionSpell(index, 15, m_id) == false)
		{
			return false;
		}

		return true;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
	public boolean CastSpell()
	{
		Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrc == null )
		{
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		
		int index = actions.size() - 1;
		// CastSpell checks only the action kind and not the spell id, so it relies on CanUse
		// having passed for the same action list.
		if(GameTable.HasAction(index, 15, -1) == false)
		{
			return false;
		}
		Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();	
		if(ac == null )
		{
			return false;
		}

		MsgUseSpell skillMsg = new MsgUseSpell();
		skillMsg.srcSeatId = GameTable.GetMySeatId();
		skillMsg.spellId = (short)m_id;
		skillMsg.destCount = (byte)1;
		skillMsg.useCardCount = (byte)0;
		skillMsg.initData();
		// datas[0] holds the first destination of the action. For example, if the effect targets
		// seat 3, the message carries 3 as its only target.
		skillMsg.datas[0] = (short)ac.GetDestSeatId(0);
		GameTable.SendUseCharacterSpell(skillMsg);
						
		return true;
	}
	

}
