/*
 * Spell 309 answers a kind-15 effect triggered by this spell by choosing living seats. As a side
 * effect, CanUse checks the triggering action and then marks every living seat from 0 to 7 as
 * active. CastSpell runs CanUse again and sends the selected seats. GetMinTargetCount and
 * GetMaxTargetCount limit the choice to between one seat and the number of living players.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_DaWu extends Spell {

	public Spell_DaWu() {
		super(309);
		m_name = "大雾";
		m_rule = "回合结束阶段，你可以弃掉X枚“星”指定X名角色：直到你的下回合开始，防止他们受到的除雷电伤害外的一切伤害。";
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		// bCan starts true, so each failing check must set it false before it breaks.
		boolean bCan = true;
		do
		{
			Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(pSrc == null || pSrc.IsDead() )
			{
				bCan = false;
				break;
			}
			
			Vector<Action> actions = GameTable.m_actions;
			int index = actions.size() - 1;
			if(GameTable.HasAction(index, 15, -1) == false)
			{
				bCan = false;
				break;
			}
			Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
			if(ac == null || ac.triggerSpellId != m_id )
			{
				bCan = false;
				break;
			}
			// Null or dead seats are skipped and keep whatever active flag they had.
			for(int i = 0; i < 8; i++)
			{
				Player p = GameTable.GetPlayer(i);
				if(p == null || p.IsDead())
					continue;
				p.SetPlayerActive(true);
			}

			
		}
		while(false);

		return bCan;
	}

	@Override
	public boolean CastSpell() {
		boolean bCan = false;
		do
		{
			if( CanUse() == false)
				break;
			MsgUseSpell skillMsg = new MsgUseSpell();
			skillMsg.srcSeatId = GameTable.GetMySeatId();
			skillMsg.spellId = (short)m_id;
			skillMsg.destCount = (byte)GameTable.GetSelectPlayerCount();
			skillMsg.useCardCount = (byte)0;
			skillMsg.initData();
			for(int i = 0; i < skillMsg.destCount; i++)
				skillMsg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i + 1);
			GameTable.SendUseCharacterSpell(skillMsg);
			bCan = true;
		}
		while(false);
		return bCan;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		// Counts the living seats among 0 to 7. With 2 dead out of 8, up to 6 targets are allowed.
		int n = 0;
		for(int i = 0; i < 8; i++)
		{
			Player p = GameTable.GetPlayer(i);
			if(p == null || p.IsDead())
				continue;
			n++;
		}
		return n;
	}

	@Override
	public boolean CanPlayAble() {
		return true;
	}
}
