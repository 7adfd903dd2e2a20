/*
 * Runs after the local player has died. CanUse finds the highest nightmare count among other seats
 * and makes only living players holding that count selectable. CastSpell sends the chosen seat in
 * a hand-built 7-byte packet. Both methods require the local player to be dead and the last action
 * to pass HasAction with 15 and this spell's m_id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.zym;

import java.util.Vector;

//武魂
public class Spell_WuHun extends Spell {

	public Spell_WuHun() {
		super(302);
		m_check = false;
		m_name = "武魂";
		/*
		 * 锁定技，任意角色每对你造成1点伤害，获得一个梦魇标记。你死亡时，令持有最多该标记的一名角色判定：
		 * 除非结果为【桃】或【桃园结义】，否则该角色立即死亡。
		 */
		m_rule = "锁定技，任意角色每对你造成1点伤害，获得一个梦魇标记。你死亡时，令持有最多该标记的一名角色判定：除非结果为【桃】或【桃园结义】，否则该角色立即死亡。";
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;
	}

	@Override
	public boolean CanUse() {
		boolean result = false;
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player == null || !player.IsDead()) {
			return result;
		}
		// An empty list is rejected before size() - 1 is used as an index.
		Vector<Action> actions = GameTable.m_actions;
		if (actions.isEmpty()) {
			return result;
		}

		if (!GameTable.HasAction(actions.size() - 1, 15, m_id)) {
			return result;
		}

		byte maxNightmare = 0; // 最大梦魇数量
		for (int i = 0; i < 8; ++i) {
			Player cfPlayer = GameTable.GetPlayer(i);
			if (cfPlayer != null && cfPlayer.GetSeatID() != GameTable.GetMySeatId()) {
				if (cfPlayer.nightmare > maxNightmare) {
					maxNightmare = cfPlayer.nightmare;
				}
			}
		}
		
		// If no other seat holds a nightmare marker the skill is not offered.
		if (maxNightmare <= 0) {
			return result;
		}
		
		result = true;
		// The local seat is visited too but, being dead, is set inactive; ties all stay active, so
		// counts 2, 2 and 1 leave both seats with 2 selectable.
		for (int i = 0; i < 8; ++i) {
			Player cfPlayer = GameTable.GetPlayer(i);
			if (cfPlayer == null) {
				continue;
			}
			
			if (cfPlayer.IsDead() || cfPlayer.nightmare < maxNightmare) { // 死亡或梦魇数比最大梦魇数少
				cfPlayer.SetPlayerActive(false);
			} else {
				cfPlayer.SetPlayerActive(true);
			}
		}

		return result;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean bFlag = false;
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player == null || !player.IsDead()) {
			return bFlag;
		}
		Vector<Action> actions = GameTable.m_actions;
		if (actions.isEmpty()) {
			return bFlag;
		}

		if (!GameTable.HasAction(actions.size() - 1, 15, m_id)) {
			return bFlag;
		}

		Player cfPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if (cfPlayer == null || cfPlayer.IsDead()) {
			return bFlag;
		}

		// The packet holds the seat id, card count 0, the spell id as a short, target count 1,
		// then the target seat as a short: 1+1+2+1+2 fills the 7 bytes.
		byte[] pData = new byte[7];
		int index = 0;
		pData[index++] = GameTable.GetMySeatId(); // 自己的id
		pData[index++] = 0; // 使用的技能卡牌数量
		index = zym.insertShortToPack((short) m_id, pData, index); // 技能的id
		pData[index++] = 1; // 目标个数
		zym.insertShortToPack((short) cfPlayer.GetSeatID(), pData, index);

		GameTable.SendPacket(pData, Def.C_GS_ROLE_SPELL_OPT_REP);

		bFlag = true;
		return bFlag;
	}

	@Override
	public boolean CanPlayAble() {
		return super.CanPlayAble();
	}
}
