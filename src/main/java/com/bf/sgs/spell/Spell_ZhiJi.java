/*
 * Wake skill that answers a pending effect. CanUse requires the last action to match
 * HasAction(…,15,-1) with the local player as its target. CastSpell also needs CanPlayAble,
 * meaning current HP differs from max HP. It then sends a 7-byte C_GS_ROLE_SPELL_OPT_REP packet:
 * seat, command 16, the spell id, count 1 and the short value 1.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_ZhiJi extends Spell {
	public Spell_ZhiJi(int id) {
		super(id);
		m_check = false;
		m_name = "志继";
		m_isWakeSpell = true;
	}

	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		if(GameTable.HasAction(actions.size()-1,15,-1) && GameTable.AmITarget(actions.size()-1)){
			return true;
		}
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanPlayAble() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		// Any HP that is not equal to the maximum passes. For example, 3 of 4 passes and 4 of 4
		// fails.
		if(srcPlayer != null && srcPlayer.GetCurHp() != srcPlayer.GetMaxHp()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean CastSpell() {
		zym.pt("zhijit");
		
		if(CanPlayAble()){
			Vector<Action> actions = GameTable.GetAction();
			// Repeats the CanUse check, so the packet is sent only while that action is still last
			// and targets me.
			if(GameTable.HasAction(actions.size()-1,15,-1) && GameTable.AmITarget(actions.size()-1)){
				// seat cmd spell destCount destSeat
				int index = 0;
				byte[] packet = new byte[7];
				packet[index++] = GameTable.GetMySeatId();
				packet[index++] = 16;
				index = zym.insertShortToPack((short)GetSpellId(), packet, index);
				packet[index++] = 1;
				index = zym.insertShortToPack((short)1, packet, index);
				GameTable.SendPacket(packet, Def.C_GS_ROLE_SPELL_OPT_REP);
				return true;
			}
		}		
		return false;
	}
}
