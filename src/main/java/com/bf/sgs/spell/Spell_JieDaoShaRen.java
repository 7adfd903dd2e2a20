/*
 * Checks and sends a card that needs two chosen players. CanUse allows it only in game state 4,
 * with at least two living players, on the local player's own turn with no pending action, and
 * when another real player holds a weapon. GetMaxTargetCount and GetMinTargetCount then report 2,
 * so selection collects two seats, and CanPlayAble waits for exactly that many. CastSpell packs
 * the selected card and both seats into one play-card message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_JieDaoShaRen extends Spell {
	public Spell_JieDaoShaRen(int spellId) {
		super(spellId);
		m_name = "借刀杀人";
		m_desc = "出牌阶段。除你以外，装备区里有武器牌的一名角色使用。该角色需对其攻击范围内，你指定的另一名角色使用一张【杀】，否则将武器交给你。";
	}
	
	@Override
	public boolean CanUse() {
		if(GameTable.GetGameState() != 4) {
			return false;
		}
		if(GameTable.GetUnDeadPlayerCount() < 2) {
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		
		//自分のターン
		if(actions.isEmpty()) {
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				return false;
			}
		}
		else {
			return false;
		}
		
		//look for another player holding a weapon
		boolean hasTarget = false;
		// Seats 0 to 7 are scanned, skipping the local seat, empty seats and players that are not
		// real. Each weapon holder is passed to CheckSelAndSetUiPlayerActive. If that call returns
		// false, the method returns true at once and later seats are not visited.
		for(int i = 0; i < 8; i++) {
			//自分以外
			if (i == GameTable.GetMySeatId()) {
				continue;
			}
			Player destPlayer = GameTable.GetPlayer(i);
			if(destPlayer == null || !destPlayer.IsRealPlayer()) {
				continue;
			}
			if(destPlayer.HasWeapon()) {
				if(!CheckSelAndSetUiPlayerActive(i)){
					return true;
				}
				hasTarget = true;
			}
		}
		return hasTarget;
	}
	
	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt == this.GetMaxTargetCount();
	}
	
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty()) {
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				return 2;
			}
		}
		return 0;
	}
	
	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty()) {
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				return 2;
			}
		}
		return 0;
	}
	
	@Override
	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		zym.pt("jdsr cast");
		// Only the first selected hand card is read. With nothing selected, no message is sent and
		// the method returns false.
		Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard != null){
			zym.pt("jdsr cast1");
			
			int targetCount = GameTable.GetSelectPlayerCount();
			int targetSeat1 = GameTable.GetSelectPlayerSeatId(1);
			int targetSeat2 = GameTable.GetSelectPlayerSeatId(2);
			
			if(pCard != null && targetCount == 2 && GameTable.GetAction().isEmpty()) {
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short) pCard.GetCardId();
				msg.destCount = 2;
				msg.initDestSeat(2);
				// Selection order matters here. Seat 1 is written to destSeatId[0] and is the one
				// checked for a weapon below, so the weapon holder must be picked first. For
				// example, picking seats 3 then 5 sends only if seat 3 has a weapon.
				msg.destSeatId[0] = (byte) targetSeat1;
				msg.destSeatId[1] = (byte) targetSeat2;
				//the first target must hold a weapon
				Player destPlayer = GameTable.GetPlayer((int)msg.destSeatId[0]);
				if(destPlayer != null && destPlayer.HasWeapon()) {
					GameTable.SendPlayCard(msg);
					return true;
				}
			}
		}
		return false;
	}
}
