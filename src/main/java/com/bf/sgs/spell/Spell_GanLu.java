/*
 * Handles a skill that swaps the equipment of two chosen players. It is allowed only when their
 * equipment counts differ by no more than the caster's lost health. CanUse limits it to the
 * caster's own turn in game state 4, with no pending actions and no earlier use, and checks that
 * some valid pair exists. updateHeads refreshes which seats are highlighted as the user picks the
 * first and second target. CastSpell re-checks the picked pair and sends both seat ids to the
 * server.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.ArrayList;
import java.util.Vector;

public class Spell_GanLu extends Spell{
	public Spell_GanLu(){
		super(412);
		m_ImgId = 914;
		m_name = "甘露";
		m_rule = "选两名角色交换他们的装备牌。交换的牌数差不能超过X（X为你已损失体力值）。";
	}
	@Override
	public boolean CanUse() {
		boolean blcan = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me != null && !me.IsDead() && me.GetCharacterSkillUseCount(m_id) <= 0
				&& GameTable.GetGameState() == 4	&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			Vector<Action> actions = GameTable.GetAction();
			if (actions == null || actions.size() <= 0) {
				// 可以选择两个人交换装备
				ArrayList<Player> players = new ArrayList<Player>();
				// Every living seat of the eight is marked active here, before the pair test, so
				// the highlighting is set even when the method ends up returning false.
				for (int i = 0; i < 8; i++) {
					Player p = GameTable.GetPlayer(i);
					if (p != null && !p.IsDead()) {
						p.SetPlayerActive(true);
						players.add(p);
					}
				}
				// Lost health is max minus current. For example, max 4 and current 2 give 2, so a
				// pair holding 3 and 1 equipment cards (difference 2) qualifies, while 3 and 0
				// (difference 3) does not.
				byte hpLost = (byte) (me.GetMaxHp()-me.GetCurHp());
				for (Player p1 : players) {
					for (Player p2 : players) {
						// A pair in which neither player has equipment is skipped, since the swap
						// would move nothing.
						if (p1 != p2&&(p1.GetEquipCardCount()>0||p2.GetEquipCardCount()>0)) {
							int value = Math.abs(p1.GetEquipCardCount()-p2.GetEquipCardCount());
							if(value <= hpLost){
								return true;
							}
						}
					}
				}
			}
		}
		
		return blcan;
	}
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	@Override
	public int GetUseCardCount() {
		return 0;
	}
	@Override
	public boolean CastSpell() {
		boolean blRet = false;
		if (this.CanUse()) {
			Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
			byte hpLost = (byte) (me.GetMaxHp()-me.GetCurHp());
			// Targets come from selection slots 1 and 2, in the order the user picked them, and
			// are sent in that order.
			int selID1 = GameTable.GetSelectPlayerSeatId(1);
			int selID2 = GameTable.GetSelectPlayerSeatId(2);
			Player pPlayer1 = GameTable.GetPlayer(selID1);
			Player pPlayer2 = GameTable.GetPlayer(selID2);
			if(pPlayer1 != null && !pPlayer1.IsDead() && pPlayer2 != null && !pPlayer2.IsDead()){
				int value = Math.abs(pPlayer1.GetEquipCardCount()-pPlayer2.GetEquipCardCount());
				if(value <= hpLost){
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short) m_id;
					msg.destCount = 2;
					msg.useCardCount = 0;
					msg.initData();
					msg.datas[0] = (short) selID1;
					msg.datas[1] = (short) selID2;
					GameTable.SendUseCharacterSpell(msg);
					blRet = true;
				}
			}
		}
		return blRet;
	}
	public static void updateHeads() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || me.IsDead()){
			return;
		}
		// With two or more targets already picked, neither case matches and the highlighting is
		// left as it was.
		int selCount = GameTable.GetSelectPlayerCount();
		switch (selCount) {
		case 0:
			// 未选择随意想选择对象
			for (int i = 0; i < 8; i++) {
				Player p = GameTable.GetPlayer(i);
				if (p != null && !p.IsDead()) {
					p.SetPlayerActive(true);
				}
			}
			break;
		case 1:
			// 选择了1个目标
			Player p0 = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			for (int i = 0; i < 8; i++) {
				Player p = GameTable.GetPlayer(i);
				if (p == null || p.IsDead() || p == p0) {
					continue;
				}
				boolean canActice = (p0.GetEquipCardCount() != 0 || p.GetEquipCardCount() != 0)
										&& Math.abs(p0.GetEquipCardCount()-p.GetEquipCardCount()) <= (me.GetMaxHp()-me.GetCurHp());
				p.SetPlayerActive(canActice);
			}
			break;
		}
	}
	@Override
	public int GetMaxTargetCount() {
		return 2;
	}
	@Override
	public int GetMinTargetCount() {
		return 2;
	}
}
