/*
 * Client-side rules for playing the card spell named 杀. CanUse decides whether the local player
 * may play it now and marks which seats the UI may select. GetMinTargetCount and GetMaxTargetCount
 * bound the selection, CanPlayAble checks it, and CastSpell builds a MsgGameUsePlayCard and sends
 * it through GameTable. All state is read from GameTable's static action stack, selection and
 * players. When the action stack is not empty the card answers the latest pending action;
 * otherwise it is an active play on the local player's own turn.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_Sha extends Spell {
	public Spell_Sha(int id) {
		super(id);

		m_name = "杀";
		m_desc = "你的出牌阶段，对除你外，你攻击范围内的一名角色使用，效果是对该角色造成1点伤害。";
	}

	// 返回能否发动
	@Override
	public boolean CanUse() {
		// re stays false unless a branch below finds a playable target or condition.
		boolean re = false;
		Vector<Action> actions = GameTable.GetAction();

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		zym.pt("sha canuse");
		// A pending action means the card is played in response, and that decision is left to the
		// inherited IsShaCanUse.
		if (!actions.isEmpty()) {
			re = IsShaCanUse();
		} else {
			// With no pending action, an active play needs game state 4 and the local seat to be
			// the current player.
			if (GameTable.GetGameState() != 4) {
				re = false;
			} else if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				re = false;
			} else {

				// Player state 12 opened but not yet resolved blocks the play.
				if (srcPlayer.IsPlayerStateOpen(12)
						&& !srcPlayer.IsPlayerStateReslut(12)) {
					re = false;
				} else if (srcPlayer.mXZ_FP_result == Player.XianZhen_FightPoints_Result.FIGHT_FAIL) {
					re = false;
				} else if (srcPlayer.mXZ_FP_result == Player.XianZhen_FightPoints_Result.FIGHT_SUCCESS) {
					Player fightTarget = GameTable
							.GetPlayer(srcPlayer.mXZ_FP_object);
					re = false;
					if (srcPlayer.HasShaState(-1)) {
						// Seats 0 to 7 are scanned: each living seat other than our own is marked
						// active exactly when it is in attack range, and re becomes true if any
						// is.
						for (int i = 0; i < 8; i++) {
							if (i != GameTable.GetMySeatId()) {
								Player p = GameTable.GetPlayer(i);
								if (p == null || p.IsDead()) {
									continue;
								}
								if (p.GetCharacterSpell(36) != null
										&& p.GetHandCardCount() <= 0) {
									p.SetPlayerActive(false);// 有36号技能且没有手牌时不可选
								} else {
									p.SetPlayerActive(IsInAttRange(
											GameTable.GetMySeatId(), i));
									if (IsInAttRange(GameTable.GetMySeatId(), i)) {
										re = true;
									}
								}
							}
						}
					}
					if (fightTarget != null && !fightTarget.IsDead()) {
						if (!(fightTarget.GetCharacterSpell(36) != null && fightTarget
								.GetHandCardCount() <= 0)) {
							fightTarget.SetPlayerActive(true);
							re = true;
						}
					}
				} else {
					// The do/while(false) lets the break skip the whole scan when HasShaState(-1)
					// is false, leaving re false.
					do {
						if (!srcPlayer.HasShaState(-1)) {
							break;
						}

						for (int i = 0; i < 8; i++) {
							if (i == GameTable.GetMySeatId()) {
								continue;
							}
							Player destPlayer = GameTable.GetPlayer(i);
							if (destPlayer != null
									&& destPlayer.IsRealPlayer()
									&& (destPlayer.GetCharacterSpell(36) == null || destPlayer
											.GetHandCardCount() != 0)) {
								zym.pt("sha canuse5");
								// When CheckSelAndSetUiPlayerActive returns false, CanUse returns
								// true at once and later seats are not scanned.
								if (IsInAttRange(GameTable.GetMySeatId(), i)) {
									if (CheckSelAndSetUiPlayerActive(i)) {

										re = true;
									} else {
										return true;
									}
								}
								// With state 12 open, range is not required, so each eligible seat
								// is checked again regardless of distance.
								if (srcPlayer.IsPlayerStateOpen(12)) {
									if (CheckSelAndSetUiPlayerActive(i)) {
										re = true;
									} else {
										return true;
									}
								}
							}
						}

						// 有301号技能时，手牌中有颜色为0的牌也可出杀
						if (srcPlayer.GetCharacterSpell(301) != null) {
							// Spell 301 plus any color-0 hand card makes the play possible even
							// when no seat was in range.
							for (PlayCard cd : srcPlayer.GetHandCardList()) {
								if (cd != null && cd.GetColor() == 0) {
									re = true;
								}
							}
						}

					} while (false);

				}

			}
		}

		return re;
	}

	// 目标是否在攻击范围内
	public static boolean IsInAttRange(int srcSeatId, int targetSeatId) {
		// A target is in range in three cases, checked in order: the single selected hand card has
		// color 0 and the source has spell 301; the source won a fight against this exact seat; or
		// the weapon range is at least the table distance. For example, distance 2 with weapon
		// range 1 gives false, and with range 3 gives true. A missing source player gives false.
		boolean result = false;
		Player srcPlayer = GameTable.GetPlayer(srcSeatId);
		if (srcPlayer != null) {
			PlayCard card = GameTable.GetSelectedHandCard(1);
			if (card != null && card.GetColor() == 0
					&& GameTable.GetSelectHandCardCount() == 1
					&& srcPlayer.GetCharacterSpell(301) != null) {
				result = true;
			} else if (srcPlayer.mXZ_FP_result == Player.XianZhen_FightPoints_Result.FIGHT_SUCCESS
					&& srcPlayer.mXZ_FP_object == targetSeatId) {
				result = true;
			} else {
				int dis = GameTable.GetDistance(srcSeatId, targetSeatId);
				int attrange = srcPlayer.GetWeaponAttRange();
				if (attrange >= dis) {
					result = true;
				}
			}
		}
		return result;
	}

	/*
	 * 获取最大目标数量
	 */
	@Override
	public int GetMaxTargetCount() {
		int i = 0;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null) {
			// n adds one extra target while player state 12 is open.
			byte n = 0;
			if (srcPlayer.IsPlayerStateOpen(12)) {
				n = 1;
			}

			// Spell 353 without a weapon allows three targets.
			if (srcPlayer.GetCharacterSpell(353) != null
					&& !srcPlayer.HasWeapon()) {
				i = 3;
			} else if (srcPlayer.IsEquipOnBySpellId(29)) {

				Vector<Action> actions = GameTable.GetAction();
				// With the spell-29 equipment and exactly one hand card, the limit depends on the
				// top pending action. It is 2 for action 15 with spell 14 targeting us, or with
				// spell 125. It is 3 + n unless that action is spell 8. Otherwise the method
				// returns i, which is still 0 here.
				if (srcPlayer.GetHandCardCount() == 1) {
					if (GameTable.HasAction(actions.size() - 1, 15, 14)
							&& GameTable.IsTarget(actions.size() - 1,
									GameTable.GetMySeatId())) {
						return 2;
					}
					if (GameTable.HasAction(actions.size() - 1, 15, 125)) {
						return 2;
					}
					if (!GameTable.HasAction(actions.size() - 1, 15, 8)) {
						return (3 + n);
					}
					return i;
				}
				// Otherwise the limit is one target, or two with state 12 open.
				i = 1 + n;
			} else {
				i = 1 + n;
			}
		}
		return i;
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();

		// A response to any pending action other than spell 118 needs no selected target; an
		// active play or a spell-118 response needs one.
		if (!actions.isEmpty()
				&& !GameTable.HasAction(actions.size() - 1, 15, 118)) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public boolean CanPlayAble() {

		// Playable once the selected seat count reaches GetMinTargetCount and exactly one hand
		// card is selected.
		int cnt = GameTable.GetSelectPlayerCount();
		return (cnt >= this.GetMinTargetCount() && 1 == GameTable
				.GetSelectHandCardCount());
	}

	@Override
	public boolean CastSpell() {

		zym.pt("sha castspell ");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		if (srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();

		// This condition mirrors GetMinTargetCount: any pending action except spell 118 is
		// answered here, and the target comes from that action rather than from the selection.
		if (!actions.isEmpty()
				&& !GameTable.HasAction(actions.size() - 1, 15, 118)) {

			// For spell 32 the destination is the action's own dest seat; for spell 26 it is dest
			// index 0.
			if (GameTable.HasAction(actions.size() - 1, 15, 32)) {
				Action_SpellEffect pAc = (Action_SpellEffect) (actions
						.lastElement());
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pAc != null && pCard != null) {
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.cardId = (short) pCard.GetCardId();
					msg.destCount = 1;
					msg.destSeatId[0] = (byte) pAc.GetDestSeatId();
					GameTable.SendPlayCard(msg);
					return true;
				}
			} else if (GameTable.HasAction(actions.size() - 1, 15, 26)) {
				Action_SpellEffect pAc = (Action_SpellEffect) (actions
						.lastElement());
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard == null) {
					return false;
				}
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short) pCard.GetCardId();
				msg.destCount = 1;
				msg.destSeatId[0] = (byte) pAc.GetDestSeatId(0);
				GameTable.SendPlayCard(msg);
				return true;
			} else if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
				// With the spell-29 equipment, 1 to 3 selected seats and one hand card, several
				// targets are sent, led by the action's dest index 1.
				int cnt = GameTable.GetSelectPlayerCount();
				if (srcPlayer.IsEquipOnBySpellId(29) && cnt > 0 && cnt <= 3 // 方天
						&& srcPlayer.GetHandCardCount() == 1) {
					boolean canUse = true;
					boolean isSel = false;
					Action_SpellEffect pAc = (Action_SpellEffect) (actions
							.lastElement());

					int mySeatId = GameTable.GetMySeatId();
					for (int i = 0; i < cnt; i++) {
						boolean flag = IsInAttRange(mySeatId,
								GameTable.GetSelectPlayerSeatId(i + 1));
						if (!flag) {
							canUse = false;
							zym.pt("fangtian2");
						}
						if (GameTable.GetSelectPlayerSeatId(i + 1) == pAc
								.GetDestSeatId(1)) {
							isSel = true;
						}
					}

					zym.pt("fangtian1");
					if (canUse) {
						Card pCard = GameTable.GetSelectedHandCard(1);
						if (pCard != null) {
							MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
							msg.srcSeatId = (byte) mySeatId;
							// 如果选对人了，destCount就为原值，如果没有选对人，destCount就+1
							msg.destCount = (byte) (isSel ? cnt
									: ((cnt + 1) > 3) ? 3 : (cnt + 1));
							msg.cardId = (short) pCard.GetCardId();
							msg.initDestSeat(msg.destCount);
							msg.destSeatId[0] = (byte) pAc.GetDestSeatId(1);

							byte k = 1;
							// Slot 0 already holds the required seat, so that seat is skipped in
							// the selection and the remaining seats fill slots from 1.
							for (int i = 1; i < cnt + 1; i++) {
								if (GameTable.GetSelectPlayerSeatId(i) == msg.destSeatId[0]) {
									continue;
								}
								if (k < msg.destSeatId.length) {
									msg.destSeatId[k] = (byte) GameTable
											.GetSelectPlayerSeatId(i);
									k++;
								}
							}

							GameTable.SendPlayCard(msg);
							return true;
						}
					}
				}

				Action_SpellEffect pAc = (Action_SpellEffect) (actions
						.lastElement());
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard == null) {
					return false;
				}
				// Single-target fallback: use dest index 1 when the action's effect spell is 14,
				// otherwise the action's source seat.
				int destSeatID = pAc.GetDestSeatId(0);
				if (pAc.GetEffectSpellId() == 14) {
					destSeatID = pAc.GetDestSeatId(1);
				} else {
					destSeatID = pAc.GetSrcSeatId();
				}
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short) pCard.GetCardId();
				msg.destCount = 1;
				msg.destSeatId[0] = (byte) destSeatID;
				GameTable.SendPlayCard(msg);
				return true;
			}

		} else {
			zym.pt("sha castspell 1");
			int cnt = GameTable.GetSelectPlayerCount();
			// Active play with one selected seat sends a single-target card.
			if (cnt == 1) {// 只选了一个人
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard != null) {
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.cardId = (short) pCard.GetCardId();
					msg.destCount = (byte) cnt;
					msg.destSeatId[0] = (byte) GameTable
							.GetSelectPlayerSeatId(1);
					GameTable.SendPlayCard(msg);
					return true;
				}
			} else if ((srcPlayer.GetCharacterSpell(353) != null && !srcPlayer
					.HasWeapon())
					|| srcPlayer.IsPlayerStateOpen(12)
					|| (srcPlayer.IsEquipOnBySpellId(29) && cnt > 1 && cnt <= 4 // 方天
					&& srcPlayer.GetHandCardCount() == 1)) {
				// Multi-target play is allowed by spell 353 without a weapon, by open state 12, or
				// by the spell-29 equipment with 2 to 4 seats and one hand card. Every seat must
				// be in range only when state 12 is not open.
				boolean canUse = true;
				zym.pt("fangtian");
				int mySeatId = GameTable.GetMySeatId();
				if (!srcPlayer.IsPlayerStateOpen(12)) {
					for (int i = 0; i < cnt; i++) {
						boolean flag = IsInAttRange(mySeatId,
								GameTable.GetSelectPlayerSeatId(i + 1));
						if (!flag) {
							canUse = false;
							zym.pt("fangtian2");
						}
					}
				}
				zym.pt("fangtian1");
				if (canUse) {
					Card pCard = GameTable.GetSelectedHandCard(1);
					if (pCard != null) {
						MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
						msg.srcSeatId = (byte) mySeatId;
						msg.destCount = (byte) cnt;
						msg.cardId = (short) pCard.GetCardId();
						msg.initDestSeat(msg.destCount);
						// Selection indices start at 1, so selected seat i+1 fills slot i.
						for (int i = 0; i < cnt; i++) {
							msg.destSeatId[i] = (byte) GameTable
									.GetSelectPlayerSeatId(i + 1);
						}
						msg.destCount = (byte) cnt;
						GameTable.SendPlayCard(msg);
						return true;
					}
				}
			}
		}

		// Reached when no branch sent a message, including a pending action that matched none of
		// the handled spells.
		return false;
	}

}
