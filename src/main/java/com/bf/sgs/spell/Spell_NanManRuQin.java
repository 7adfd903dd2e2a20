/*
 * A card played against all other seats. CanUse and CanUseCard share one gate: game state 4, at
 * least two living players, a living local player, an empty action queue and the local player's
 * turn. CastSpell then sends the first selected hand card as a MsgGameUsePlayCard.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

//南蛮入侵.java : 出牌阶段，你可以使用“南蛮入侵”。其他角色需依次打出一张【杀】，否则该角色受到一点伤害。
public class Spell_NanManRuQin extends Spell {
	
	public boolean CanUse() {
		boolean b = false;
		if (GameTable.GetGameState() != 4
				|| GameTable.GetUnDeadPlayerCount() < 2)
			return b;
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
			return false;
		if (srcPlayer.IsDead()) // 已经死亡
			b = false;
		else if (!actions.isEmpty())
			b = false;
		else {
			// With exactly two survivors, an opponent who holds skill 119 blocks the play.
			if (GameTable.GetUnDeadPlayerCount() == 2) {
				// 现在剩下2人
				for (int i = 0; i < 8; i++) {
					// 判断该玩家是否拥有技能119
					Player destPlayer = GameTable.GetPlayer(i);
					if (destPlayer == null || destPlayer.IsDead()
							|| srcPlayer == destPlayer)
						continue;
					if (destPlayer.GetCharacterSpell(119) != null) {
						return b;
					}
				}
			}
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == true)
				b = true; // 是自己的回合
		}

		return b;
	}

	public int GetUseCardCount() {
		return 1;
	}

	/**
	 * Unlike CanUse, this reads pCard, but only in the two-player skill-119 case.
	 */
	public boolean CanUseCard(PlayCard pCard) {
		boolean b = false;
		if (GameTable.GetGameState() != 4
				|| GameTable.GetUnDeadPlayerCount() < 2)
			return b;
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
			return false;
		if (srcPlayer.IsDead()) // 已经死亡
			b = false;
		else if (!actions.isEmpty())
			b = false;
		else {
			if (GameTable.GetUnDeadPlayerCount() == 2) {
				// 现在剩下2人
				for (int i = 0; i < 8; i++) {
					// 判断该玩家是否拥有技能119
					Player destPlayer = GameTable.GetPlayer(i);
					if (destPlayer == null || destPlayer.IsDead()
							|| srcPlayer == destPlayer)
						continue;
					if (destPlayer.GetCharacterSpell(119) != null) {
						// 看自己是否有技能76
						if(srcPlayer.GetCharacterSpell(76) != null){
							// Even against skill 119, the card stays usable when the local player
							// holds skill 76 and the card's color is 2; otherwise b is still false
							// here.
							if(pCard.GetColor() == 2){
								b = true;
								return b;
							}
						}
						return b;
					}
				}
			}
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == true)
				b = true; // 是自己的回合
		}
		
		return b;
	}

	public Spell_NanManRuQin(int id) {
		super(id);
		m_name = "南蛮入侵";
		// The constructor id is replaced by 9.
		m_id = 9;
		m_desc = "出牌阶段，除你以外的所有角色使用。目标角色需依次打出1张【杀】，否则该角色受到1点伤害。";
	}

	public boolean CastSpell() {
		boolean b = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
			return b ;
		
		// Only hand cards are considered; with none selected, nothing is sent.
		Card pCard = GameTable.GetSelectedHandCard(1);
		if ( pCard == null) 
			return b ;
		
		MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.cardId = (short) pCard.GetCardId();
		
		GameTable.SendPlayCard(msg);
		b = true;
		return b;
	}

}
