/*
 * Describes a weapon with attack range 4 and lets the local player trigger its effect. CanUse
 * reports whether the newest table action matches type 15 and spell 87. CastSpell then sends a
 * use-spell message for spell 87, aimed at the first target seat of that same newest action.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_ZhuQue extends Spell {

	public Spell_ZhuQue(int id) {
		super(id);
		m_range = 4;
		m_name =  "朱雀羽扇";
		m_desc = "攻击范围：４\n武器特效：你可以将你的任一普通杀当作具火焰伤害的杀来使用。";
	}

	
	
	public boolean CanUse()
	{		
		zym.pt("zhuqueuse");
		boolean ret = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		// Only a present, real local player may use the effect.
		if ((srcPlayer == null) || !srcPlayer.IsRealPlayer())
			return false;
		 
		Vector<Action> actions = GameTable.GetAction();		
		
		// Only the last action in the table's list is checked, by its index, with type 15 and
		// spell id 87.
		if (GameTable.HasActionSpell(actions.size() - 1, 15, 87))
		{
			ret = true;
		}
		
		return  ret;
	}
	
	
	public int GetUseCardCount()
	{
		return 0;
	}
	public boolean CastSpell()
	{
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer == null)
			return false;
		zym.pt("zhuqucast");
		
		Vector<Action> actions = GameTable.GetAction();
		
		if(!GameTable.HasAction(actions.size() - 1, 15, -1))
			return false;
		
		Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
		
		
		if(pAc == null)
			return false;
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)87;
		msg.destCount = 1;
		msg.useCardCount = 0;
		msg.initData();
		// The one target is copied from the last action's first destination.
		msg.datas[0] = (short)pAc.GetDestSeatId(0);
		
		GameTable.SendUseCharacterSpell(msg);	
		
		return true;
	}
}
