/*
 * Client check-and-send for character spell 315. CastSpell repeats CanUse and, on success, sends a
 * MsgUseSpell with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/*
 *神愤
 *出牌阶段，弃6个暴怒标记对所有其他角色各造成1点伤害，其他角色先弃掉各自装备区里所有的牌，再各弃四张手牌，然后将你武将牌翻面
 *
 */


public class Spell_ShenFen extends Spell {

	 public Spell_ShenFen(  ) {
		 super(315);
		 m_check = false;
		 m_ImgId = 1007;	
		 m_name = "神愤";
		 m_rule = "出牌阶段，弃6个暴怒标记：你对每名其他角色各造成1点伤害，其他角色先弃掉各自装备区里所有的牌，再各弃四张手牌，然后将你的武将牌翻面，每回合限一次。";
	 }
	@Override
	public int GetUseCardCount() {
		return 0;
	}

	/**
	 * Passes only for a living local player with mRage of 6 or more, during their own turn in game
	 * state 4, with no queued actions. For example, mRage 5 fails at once and 6 moves on to the
	 * later checks.
	 */
	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null){return false;}
		if(me.IsDead()){return false;}
		if(me.mRage < 6)
		{
			return false;
		}
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) || GameTable.GetGameState() != 4) {
			return false;
		}
		Vector<Action> actions = GameTable.m_actions;
		if(actions.isEmpty() == false )
		{
			return false;
		}
		// Any use count above 0 for this spell id blocks it, so even 12 rage is refused once the
		// spell has been used once.
		if(me.GetCharacterSkillUseCount(m_id)>0)
		{
			return false;
		}

		return true;
	}

	@Override
	public boolean CastSpell() {
		boolean result=false ;
		// 判断是否可以使用技能
		if(CanUse() )
		{

			// 使用技能
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 0;
			msg.useCardCount = 0;
			msg.initData();
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}
		return result;
	}

}
