/*
 * Offers a skill where the local player, on their own turn with nothing pending, spends one hand
 * card on a player below max hp. CanUse checks game state 4, turn ownership, an empty action list
 * and no recorded use of m_id 65. It also requires some real player to be wounded, and marks such
 * seats through CheckSelAndSetUiPlayerActive. CastSpell repeats these checks against the current
 * selection and sends a MsgUseSpell holding the target seat and the card id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_QingNang extends Spell {

	public Spell_QingNang( int id) {
		super(id);
		m_id = 65;
		m_ImgId = 992;
		m_rule = "选择一张手牌，指定角色后〈确定〉，则他/她回复1点体力";
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if (pCard == null)
			return false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() == true || 
			srcPlayer.HasHandCardByCardId(pCard.GetCardId()) == false) { 
			return false;
		}
		return true;
	}
	
	@Override
	public boolean CanUse() {
		if (GameTable.GetGameState() != 4) 
    		return false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead() == true)
			return false;
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
			return false;
		if(srcPlayer.GetHandCardCount() < 1)
			return false;
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty() == false)
			return false;
		// Any recorded use of this skill id blocks it.
		if(srcPlayer.GetCharacterSkillUseCount(m_id) > 0)
			return false;
		boolean re = false;
		// Seats 0 to 7 are scanned with the local seat included, so a wounded caster can target
		// themselves. A false return from CheckSelAndSetUiPlayerActive ends the scan at once with
		// true; otherwise re becomes true only once a wounded real player is found.
		for(int i = 0; i < 8; i++){
			Player destPlayer = GameTable.GetPlayer(i);
			if(destPlayer == null || !destPlayer.IsRealPlayer()){
				continue;
			}
			if(destPlayer.GetCurHp() < destPlayer.GetMaxHp()){
				if(CheckSelAndSetUiPlayerActive(i)== false)
					return true;
				re = true;
			}
		}
		return re;
	}
	
	@Override
	public int GetMinTargetCount() {
		return 1;
	}
	
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// One target may be chosen only on the local player's own turn with nothing pending; in
		// every other case the limit is zero.
		if(actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return 1;
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean re = false;
		zym.pt("qing nan cast");
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
			return false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead() == true)
			return false;
		Vector<Action> actions = GameTable.GetAction();
		if(actions.size() != 0)
			return false;
		zym.pt("qing nan cast1");
		int selCardCount = GameTable.GetSelectHandCardCount();
		Card pSelCard = GameTable.GetSelectedHandCard(1);
		if(selCardCount != 1 || pSelCard == null)
			return false;
		zym.pt("qing nan cast2");
		int selPlayerCnt = GameTable.GetSelectPlayerCount();
		if(selPlayerCnt > 1)
			return false;
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		// If the selected seat yields no player or a dead one, the caster becomes the target.
		if(destPlayer == null || destPlayer.IsDead() == true)
			destPlayer = srcPlayer;
		
		// A target at full hp aborts the cast, so the caster fallback sends nothing when the
		// caster is unhurt.
		if(destPlayer.GetCurHp() >= destPlayer.GetMaxHp())
			return false;
		
		zym.pt("qing nan cast4");
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)(byte)GetSpellId();
		msg.destCount = 1;
		msg.useCardCount = 1;
		msg.initData();
		msg.datas[0] = (short)destPlayer.GetSeatID();
		msg.datas[1] = (short)pSelCard.GetCardId();
		GameTable.SendUseCharacterSpell(msg);
		re = true;
		return re;
	}
	
	@Override
	public boolean CanPlayAble() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		int selCardCount = GameTable.GetSelectHandCardCount();
		if(selCardCount < 1)
			return false;
		int cnt = GameTable.GetSelectPlayerCount();
		// With exactly one target selected, the check passes at once; the hp test below runs only
		// for other counts.
		if(cnt == GetMinTargetCount())
			return true;
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if(destPlayer != null && destPlayer.IsDead() == false && destPlayer.GetCurHp() < destPlayer.GetMaxHp())
			return true;
		return false;
	}

}
