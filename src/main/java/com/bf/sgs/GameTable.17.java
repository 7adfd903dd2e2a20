package com.bf.sgs;

import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.action.Action_ShowPlayCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.action.Action_UseCharacterSkill;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseMultiCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.xml.SpellDatParser;
import java.util.ArrayList;
import java.util.Vector;

public class GameTable implements GLSurfaceView.Renderer {

	public static Player m_me;
	static byte m_mySeat;
	/**
	 * Holds the other players only; the local player is kept in m_me.
	 */
	static Player Players[] = new Player[7];
	public static Vector<Action> m_actions;
	static PlayCard m_otherCardList[];
	boolean m_flagZY = false;

	public static UI_GuHuo m_guHuo;
	public static int m_guHuoSpId;
	static ArrayList<SpellButton> mSpellBtns = new ArrayList<SpellButton>();// button
	int disCardCount;
	Vector<PlayCard> useCard = new Vector<PlayCard>();// all using cards

	static Vector<Player> selPlayers = new Vector<Player>();
	long m_timeStart;
	byte buttonIndex3 = 2;
	boolean buttonAble = true;
	boolean buttonDirect = false;
	short timeCount = 0;
	
	boolean timeFlag = false;
	boolean m_isCue = true;

	
	/**
	 * At most one second is taken off per call, however long it has been since the last tick, and
	 * the count stops at 0.
	 */
	public void coutTime() {
		if (System.currentTimeMillis() - m_timeStart >= 1000) {
			m_timeStart = System.currentTimeMillis();
			if (timeCount > 0) {
				timeCount--;
			}
		}
	}

	/**
	 * Hand cards are always deselected. Equipment keeps its selection only while it stays usable.
	 * useCard is cleared so later cue picks start empty.
	 */
	void setCardLight() {
		zym.pt("set light");
		setSpellLight();
		buttonDirect = false;
		for (PlayCard pPC : m_me.m_equipCardList) {
			{
				if (pPC != null) {
					pPC.m_isLight = pPC.CanUse();
					if (!pPC.m_isLight)
						pPC.m_isSel = false;
				}
			}
		}

		for (PlayCard pPC : m_me.m_handCardList) {
			if (pPC != null) {
				pPC.m_isSel = false;
				pPC.m_isLight = pPC.CanUse();
			}
		}
		useCard.clear();
		setOutSpellLight();
	}

	boolean setCardCue() {
		if (m_isCue) {
			zym.pt("自动提示");
			// When the last action is an effect triggered by spell 3, spell 82 wins over the first
			// lit card. An empty action list gives index -1, so the plain branch runs.
			if (HasActionSpell(m_actions.size() - 1, 15, 3)) {
				int flag = -1;
				for (int i = 0; i < m_me.m_handCardList.size(); i++) {
					if (m_me.m_handCardList.elementAt(i).m_isLight) {

						if (m_me.m_handCardList.elementAt(i).GetSpellId() == 82) {// play
							// card
							// priority 82
							m_me.m_handCardList.elementAt(i).m_isSel = true;
							useCard.add((m_me.m_handCardList.elementAt(i)));
							return true;
						} else {
							if (flag == -1) {
								flag = i;
							}
						}

					}
				}
				if (flag != -1) {// otherwise use the first playable card
					m_me.m_handCardList.elementAt(flag).m_isSel = true;
					useCard.add((m_me.m_handCardList.elementAt(flag)));
					return true;
				}
			} else {
				for (int i = 0; i < m_me.m_handCardList.size(); i++) {
					if (m_me.m_handCardList.elementAt(i).m_isLight) {
						m_me.m_handCardList.elementAt(i).m_isSel = true;
						useCard.add((m_me.m_handCardList.elementAt(i)));
						return true;
					}
				}
				return false;
			}
		}
		return false;
	}

	boolean m_shouqiFlag = false;

	boolean setPlayersCue() {
		boolean isneedffzd = false;
		if (MainActivity.GameSetting.getAutoTarget()) {
			int index = 0;
			int seat = 0;

			for (int i = 0; i < 8; i++) {
				Player p = this.GetPlayer(i);
				if (p == null)
					continue;
				// skip the dead and unactive player
				if (p.IsDead() || !p.m_isActive)
					continue;
				index++;
				seat = p.GetSeatID();
			}
			zym.pt("index" + index);
			// A target is auto-selected only when exactly one living, active player is a candidate
			// among seats 0 to 7, the local seat included.
			if (index == 1) {
				Spell pSpell = GetSelectedCharacterSpell();
				if (pSpell == null) {
					pSpell = GetSelectWeapSpell();
				}
				if (pSpell == null
						&& (GetSelectedHandCard(1) != null)
						&& (GetSelectedHandCard(1).GetSpellId() == 11 && GetSelectedHandCard(1)
								.GetSpell().GetMinTargetCount() == 0)) {
					return false;
				}
				if (pSpell == null && (GetSelectedHandCard(1) != null)
						&& GetSelectedHandCard(1).GetSpellId() == 85) {
					return false;
				}
				if (pSpell == null && (GetSelectedHandCard(1) != null)
						&& GetSelectedHandCard(1).GetSpellId() == 83) {
					return false;
				}
				if (pSpell != null && pSpell.GetSpellId() == 68) {
					return false;
				}
				Player p = GetPlayer(seat);
				p.m_isSel = true;
				selPlayers.add(p);
				m_autoSel = true;
				// Spell 405, or hand card spell 14, needs a second target: exactly one other
				// living player in attack range of the first. With none or several, the first
				// selection is undone as well.
				if ((pSpell != null && pSpell.GetSpellId() == 405)
						|| (pSpell == null && GetSelectedHandCard(1) != null && GetSelectedHandCard(
								1).GetSpellId() == 14)) {
					int k = 0;
					for (int i = 0; i < 8; i++) {
						Player p2 = this.GetPlayer(i);
						if (p2 == null)
							continue;
						// skip the dead player
						if (p2.IsDead())
							continue;
						if (selPlayers.get(0).GetSeatID() == i)
							continue;
						// Such a player is made inactive and is not counted as a candidate.
						if (p2.GetCharacterSpell(36) != null
								&& p2.GetHandCardCount() == 0) {// 肉盾
							p2.SetPlayerActive(false);
						} else if (Spell_Sha.IsInAttRange(
								selPlayers.get(0).m_seatId, i)) {
							k++;
							seat = i;
						}
					}
					if (k == 1) {
						Player p3 = GetPlayer(seat);
						p3.SetPlayerActive(true);
						p3.m_isSel = true;
						selPlayers.add(p3);
					} else {
						m_autoSel = false;
						p.m_isSel = false;
						selPlayers.clear();
					}
				}
			}
			// Returns true whenever auto-target is on, whether or not a target was selected.
			isneedffzd = true;
		}
		return isneedffzd;
	}

	/**
	 * Always returns false. Its effect is marking m_isLieGong on other living, active players
	 * whose hand size is at least my HP or at most my weapon range. The marks are not cleared
	 * here.
	 */
	boolean IsCanUseLieGong() {
		if (m_me.GetCharacterSpell(71) != null
				&& IsCurrentPlayer(m_mySeat)) {// 烈弓
			for (int i = 0; i < 8; i++) {
				if (i == this.GetMySeatId())// 自己跳过
					continue;
				Player p = GetPlayer(i);
				if (p == null)
					continue;
				if (p.IsDead() || !p.m_isActive)
					continue;
				if (p.GetHandCardCount() >= m_me.GetCurHp()
						|| p.GetHandCardCount() <= m_me
								.GetWeaponAttRange()) {
					p.m_isLieGong = true;
				}
			}
			return false;
		}

		return false;
	}

	public boolean m_autoSel = false;

	/**
	 * Only hand cards are darkened; equipment is left as it is.
	 */
	void setCardDark() {
		zym.pt("set dark");
		if (m_me != null) {
			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				{
					if (m_me.m_handCardList.elementAt(i).m_isSel) {
						m_me.m_handCardList.elementAt(i).m_isSel = false;
					}
					m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
			}
		}
	}

	/**
	 * The GuHuo view is hidden inside the loop, so it stays shown when the list has no non-null
	 * button.
	 */
	void delSelButton() {// button reset
		if (mSpellBtns != null)
			for (SpellButton btn : mSpellBtns) {
				if (btn != null) {
					btn.setState(0);
					if (m_guHuo != null) {
						m_guHuoSpId = 0;
						m_guHuo.showView(false);
					}
				}
			}
	};

	void delSelWxkj() {// button reset
		if (buttonIndex3 != 2) {
			buttonIndex3 = 2;
		}
	};

	synchronized void IsConfirmPlayActive() {
		if (m_me == null)
			return;
		if (m_shouqiFlag)
			return;
		if (m_flagZY)
			return;
		// The button state is recomputed only while the turn timer runs or the YGBH prompt still
		// has time left. Otherwise buttonAble keeps its last value.
		if (!timeFlag && !(m_me.bYGBHShow && m_me.YGBHRestTime > 0)) {
			return;
		}

		Vector<Action> sac = GetAction();
		Spell pSpell;
		if (sac.isEmpty()) {// 主动出牌
			pSpell = GetSelectedCharacterSpell();
			if (pSpell == null)
				pSpell = GetSelectWeapSpell();
			if (pSpell != null) {
				if (pSpell.CanPlayAble()) {
					buttonAble = true;
				}
				else
					buttonAble = false;
			} else {
				// buttonAble ends true as soon as one selected card enables it. Until then, any
				// unselected or unplayable card sets it false. With an empty hand the previous
				// value stays.
				for (PlayCard pPC : m_me.m_handCardList) {
					if (pPC != null) {
						if (pPC.m_isSel) {
							if (pPC.GetType() == 3) {
								if ((pPC.GetColor() != 0)
										|| (m_me
												.GetCharacterSpell(301) == null)) {
									buttonAble = true;
									break;
								}
							}
							pSpell = pPC.GetSpell();
							if (pSpell != null && pSpell.CanPlayAble()) {
								buttonAble = true;
								break;
							}
							buttonAble = false;
						} else {
							buttonAble = false;
						}
					}
				}

			}
		}

		else {
			zym.pt("sss");
			if (m_actions.lastElement().m_type == 7) {
				Action_DisCard pAc = (Action_DisCard) m_actions.lastElement();
				boolean isDisEqu = false;
				if (pAc != null)
					isDisEqu = pAc.isDisEq;
				byte m = 0;
				// Equipment counts toward the discard only when the discard action allows it.
				if (isDisEqu) {// 可以弃装备
					for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
						if (m_me.m_equipCardList.elementAt(i).m_isSel) {
							m++;
						}
					}
					for (byte i = 0; i < m_me.m_handCardList.size(); i++) {
						if (m_me.m_handCardList.get(i).m_isSel) {
							m++;
						}
					}
				} else {// 不可以弃装备
					for (byte i = 0; i < m_me.m_handCardList.size(); i++) {
						if (m_me.m_handCardList.get(i).m_isSel) {
							m++;
						}
					}
				}

				// Spell id 0 accepts any non-empty selection. Any other spell needs exactly
				// disCardCount cards.
				if (m_actions.lastElement().m_spellId == 0) {
					if (m > 0) {
						buttonAble = true;// 必须有选中牌
					} else {
						buttonAble = false;// 必须有选中牌
					}

				} else {
					if (m == disCardCount) {
						buttonAble = true;// 必须有选中牌
					} else {
						buttonAble = false;// 必须有选中牌
					}
				}
			} else if (m_actions.lastElement().m_type == 15) {
				pSpell = GetSelectedCharacterSpell();
				if (pSpell == null)
					pSpell = GetSelectWeapSpell();
				if (pSpell != null) {
					if (pSpell.CanPlayAble()) {
						buttonAble = true;
					}
					else
						buttonAble = false;
				} else {
					// Spell type 22 and spell ids 405 and 605 always enable the button. Otherwise
					// the triggering spell decides, and if it is not found buttonAble keeps its
					// value.
					Action_SpellEffect pTouchAc = (Action_SpellEffect) m_actions.lastElement();
					if (pTouchAc != null) {
						if (pTouchAc.m_spellType == 22) {
							buttonAble = true;
						} else {
							if (pTouchAc.m_spellId == 405
									|| pTouchAc.m_spellId == 605) {
								buttonAble = true;
							} else {
								pSpell = SpellDatParser
										.getSpell(pTouchAc.triggerSpellId);
								if (pSpell != null) {
									if (pSpell.CanPlayAble()) {
										buttonAble = true;
									} else
										buttonAble = false;
								}

							}

						}

					}
				}
			}
		}
	}

	/**
	 * The local seat is answered from m_me before Players is scanned, so Players holds only the
	 * other seats. A negative or unknown seat gives null.
	 */
	public static Player GetPlayer(int seatId) {
		if (seatId < 0)
			return null;
		if (seatId == m_mySeat)
			return m_me;

		for (int i = 0; i < 7; i++) {
			if (Players[i] != null) {
				if (Players[i].m_seatId == seatId)
					return Players[i];
			}
		}
		return null;
	}
	/**
	 * Returns 7 for a negative seat, for the local seat and for an unknown seat. 7 is one past the
	 * last Players index, so callers cannot tell these cases apart.
	 */
	public int GetPlayerId(int seatId) {
		if (seatId < 0)
			return 7;
		if (seatId == m_mySeat)
			return 7;

		for (int i = 0; i < 7; i++) {
			if (Players[i] != null) {
				if (Players[i].m_seatId == seatId)
					return i;
			}
		}
		return 7;
	}
	// 判断acIdx对应的Action的目标是否是自已
	public static boolean AmITarget(int acIdx) {
		return IsTarget(acIdx, m_mySeat);
	}

	public static boolean HasCard(int cardId) {
		for (int i = 0; i < m_otherCardList.length; i++) {
			if (m_otherCardList[i] == null)
				continue;
			if (m_otherCardList[i].GetCardId() == cardId)
				return true;
		}
		return false;
	}

	

	// 判断Action序列的某一项acIdx是不是想要的Action类型
	public static boolean HasShaEffectAction(int acIdx) {
		if (acIdx < 0 || acIdx > m_actions.size() - 1)
			return false;
		Action action = m_actions.elementAt(acIdx);
		zym.pt("isshancanuse4" + action.GetType());
		if (action.GetType() != 15)
			return false;
		Action_SpellEffect pAc = null;
		pAc = (Action_SpellEffect) m_actions.elementAt(acIdx);
		zym.pt("isshancanuse7" + pAc.GetEffectSpellId());
		switch (pAc.GetEffectSpellId()) {
		case 1:
		case 27:
		case 32:
		case 33:
		case 73:
			zym.pt("isshancanuse5");
			return true;
		default:
			return false;
		}
	}

	/**
	 * Matches on triggerSpellId and only for type 15. HasAction matches type 15 on the effect
	 * spell id instead.
	 */
	public static boolean HasActionSpell(int acIdx, int type, int spId) {
		if (acIdx < 0 || acIdx >= m_actions.size())
			return false;
		if (m_actions.elementAt(acIdx).GetType() != type)
			return false;

		switch (type) {
		case 15:
			Action_SpellEffect pTouchSpellAc = null;
			pTouchSpellAc = (Action_SpellEffect) m_actions.elementAt(acIdx);

			if (pTouchSpellAc != null && pTouchSpellAc.triggerSpellId == spId)
				return true;
			return false;

		}

		return false;
	}

	public static boolean HasAction(int acIdx, int type, int spId) {
		if (acIdx < 0 || acIdx >= m_actions.size())
			return false;
		if (m_actions.elementAt(acIdx).GetType() != type)
			return false;
		// spId -1 matches any action of this type. Type 10 always matches, and unlisted types
		// never match.
		if (spId == -1)
			return true;// 不用来区分法术id

		switch (type) {
		case 1:
			Action_PlayCard pAction = null;
			pAction = (Action_PlayCard) m_actions.elementAt(acIdx);
			if (pAction != null && pAction.GetSpellId() == spId)
				return true;
			break;
		case 3:
			Action_UseCharacterSkill pCSAc = null;
			pCSAc = (Action_UseCharacterSkill) m_actions.elementAt(acIdx);
			if (pCSAc.GetSpellId() == spId)
				return true;
			break;
		case 13:
			Action_AskForCard pAccCSAc = null;
			pAccCSAc = (Action_AskForCard) m_actions.elementAt(acIdx);

			if (pAccCSAc.GetSpellId() == spId)
				return true;
			break;
		case 15:
			Action_SpellEffect pTouchSpellAc = null;
			pTouchSpellAc = (Action_SpellEffect) m_actions.elementAt(acIdx);

			if (pTouchSpellAc != null
					&& pTouchSpellAc.GetEffectSpellId() == spId)
				return true;
			break;
		case 14:
			Action_SpellTouch pAcc = null;
			pAcc = (Action_SpellTouch) m_actions.elementAt(acIdx);

			zym.pt("spellId" + spId + pAcc.GetTouchSpellId());
			if (pAcc != null && pAcc.GetTouchSpellId() == spId)
				return true;
			break;
		case 16:
			Action_ShowPlayCard pShowAc = null;
			pShowAc = (Action_ShowPlayCard) m_actions.elementAt(acIdx);

			if (pShowAc != null && pShowAc.GetSpellId() == spId)
				return true;
			break;

		case 7:

			Action_DisCard pDisAc = null;
			pDisAc = (Action_DisCard) m_actions.elementAt(acIdx);

			if (pDisAc != null && pDisAc.m_spellId == spId)
				return true;
			break;
		case 10:
			return true;
		default:
			break;
		}

		return false;
	}

	public static boolean IsMyWeaponSelected() {
		Player pLocalMe = GetPlayer(m_mySeat);
		if (pLocalMe == null)
			return false;

		for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
			if (m_me.m_equipCardList.elementAt(i).type == 3
					&& m_me.m_equipCardList.elementAt(i).m_isSel)
				return true;
		}
		return false;
	}

	// 判断某玩家是不是acIdx对应的Action的目标
	public static boolean IsTarget(int acIdx, int seatId) {
		// Only the first destination counts for types 1, 3 and 15. For types 14 and 7 the source
		// seat counts, types 10 and 11 match every seat, and a seat with no player is never a
		// target.
		if (acIdx < 0 || acIdx >= m_actions.size())
			return false;
		Player pPlayer = GetPlayer(seatId);
		if (pPlayer == null)
			return false;
		Action ac = m_actions.elementAt(acIdx);
		if (ac == null)
			return false;
		if (ac.GetType() == 1) {
			Action_PlayCard acPlayCard = (Action_PlayCard) ac;

			PlayCard pCard = null;
			pCard = new PlayCard(ac.GetCardId());
			if (pCard != null) {
				Vector<Integer> destIds = acPlayCard.GetDestSeatIdList();
				if (!destIds.isEmpty()
						&& destIds.elementAt(0).intValue() == seatId) {
					return true;
				}
			}
		} else if (ac.GetType() == 3) {
			Action_UseCharacterSkill pCSAc = (Action_UseCharacterSkill) ac;
			Vector<Integer> destIds = pCSAc.GetDestSeatIdList();
			if (!destIds.isEmpty() && destIds.elementAt(0).intValue() == seatId) {
				return true;
			}
		} else if (ac.GetType() == 14) {
			Action_SpellTouch pAc = null;
			pAc = (Action_SpellTouch) ac;
			if (pAc == null)
				return false;

			if (pAc.GetSrcSeatId() == seatId) {
				return true;
			}
		} else if (ac.GetType() == 15) {
			zym.pt("isshancanuse9");
			Action_SpellEffect pAc = null;
			pAc = (Action_SpellEffect) ac;
			if (pAc == null)
				return false;
			if (pAc.GetDestSeatId(0) == seatId) {
				return true;
			}

		} else if (ac.GetType() == 10) {
			return true;
		} else if (ac.GetType() == 11) {
			return true;
		} else if (ac.GetType() == 13) {
			if (ac.GetAskDestSeatId() == seatId) {
				return true;
			}
		} else if (ac.GetType() == 7) {
			if (seatId == ac.GetSrcSeatId()) {
				return true;
			}
		}

		return false;
	}

	

	public static void SendPacket(PacketBase pack) {
		return;
	}

	

	public static void SendUseMultiCard(MsgUseMultiCard msg) {
		// Three 1-byte header fields, then cardCnt + destCnt shorts. Example: 2 cards and 1 target
		// give 3 + 6 = 9 bytes.
		byte[] sendData = new byte[(msg.cardCnt + msg.destCnt) * 2 + 3];
		int nOffset = 0;
		sendData[nOffset++] = (byte) msg.srcSeatId;
		sendData[nOffset++] = (byte) msg.cardCnt;
		sendData[nOffset++] = (byte) msg.destCnt;
		zym.insertShortArray(msg.data, sendData, nOffset);
		zym.pt("tao send succ");
		SendPacket(sendData, 21211);

	}

	public static void SendPlayCard(MsgGameUsePlayCard msg) {
		// Layout: seat (1), cardId (2), destCount (1), paramCnt (1), then one byte per destination
		// seat. Example: 2 destinations give 7 bytes.
		byte[] sendData = new byte[msg.destCount + 5];
		int nOffset = 0;
		sendData[nOffset] = (byte) msg.srcSeatId;
		// The return value of each insert helper is used as the next free index, so the writes
		// that follow must keep this order.
		nOffset = zym.insertShortToPack(msg.cardId, sendData, ++nOffset);
		sendData[nOffset] = (byte) msg.destCount;
		sendData[++nOffset] = (byte) msg.paramCnt;
		if (msg.destCount != 0)
			zym.insertByteArray(msg.destSeatId, sendData,
					++nOffset);

		
		SendPacket(sendData, 21210);
		for (byte i = 0; i < sendData.length; i++) {
			zym.pt(i + "i" + sendData[i]);

		}
	}

	public static void SendUseCharacterSpell(MsgUseSpell msg) {// 发送封包处理
		// The header is 13 bytes: seat, dest count and card count (1 byte each), two user_param
		// ints (8) and spellId (2). Then one short follows per dest and per card. Example: 1 dest
		// and 2 cards give 13 + 6 = 19 bytes.
		byte[] sendData = new byte[2 + 11 + msg.destCount * 2 + (msg.useCardCount * 2)];
		int nOffset = 0;
		sendData[nOffset] = (byte) msg.srcSeatId;
		sendData[++nOffset] = (byte) msg.destCount;
		sendData[++nOffset] = (byte) msg.useCardCount;
		nOffset = zym.insertIntToPack(msg.user_param[0], sendData,
				++nOffset);
		nOffset = zym.insertIntToPack(msg.user_param[1], sendData, nOffset);
		nOffset = zym.insertShortToPack(msg.spellId, sendData, nOffset);
		if ((msg.useCardCount + msg.destCount) != 0)
			zym.insertShortArray(msg.datas, sendData, nOffset);
		SendPacket(sendData, 21212);

		zym.pt("use char spell succ");
		for (byte i = 0; i < sendData.length; i++) {
			zym.pt(i + "i" + sendData[i]);

		}
	}

	public static void SendMoveCard(MsgMoveCard msg) {
		// The header is 15 bytes: four 1-byte zone and id fields, two zero shorts, the source seat
		// byte, then spellId, cardCnt and dataCnt as shorts. Each data entry adds 2. Example:
		// dataCnt 3 gives 21 bytes.
		byte[] sendData = new byte[13 + 2 + 2 * msg.dataCnt];
		int nOffset = 0;
		sendData[nOffset] = (byte) msg.fromZone;
		sendData[++nOffset] = (byte) msg.toZone;
		sendData[++nOffset] = (byte) msg.fromId;
		sendData[++nOffset] = (byte) msg.toId;
		nOffset = zym.insertShortToPack((short) 0, sendData, ++nOffset);
		nOffset = zym.insertShortToPack((short) 0, sendData, nOffset);
		sendData[nOffset] = (byte) msg.srcSeatId;
		nOffset = zym.insertShortToPack(msg.spellId, sendData, ++nOffset);
		nOffset = zym.insertShortToPack(msg.cardCnt, sendData, nOffset);
		nOffset = zym.insertShortToPack(msg.dataCnt, sendData, nOffset);
		if (msg.dataCnt != 0) {
			zym.insertShortArray(msg.data, sendData, nOffset);
		}

		SendPacket(sendData, 21209);
		zym.pt("use move card succ");
		for (byte i = 0; i < sendData.length; i++) {
			zym.pt(i + "i" + sendData[i]);

		}
	}

	public static void SendSelHandCard(short spellId, short cardId) {
		zym.pt("sdfsdfsfsdfdsfsd");
		int nOffset = 0;
		// Same layout and message code as SendMoveCard with one data short, so 15 + 2 = 17 bytes.
		// Both zones are 0, source and destination are the local seat, and cardCnt and dataCnt are
		// both 1.
		byte[] sendData = new byte[17];
		sendData[nOffset] = 0;
		sendData[++nOffset] = 0;
		sendData[++nOffset] = m_mySeat;
		sendData[++nOffset] = m_mySeat;
		nOffset = zym.insertShortToPack((short) 0, sendData, ++nOffset);
		nOffset = zym.insertShortToPack((short) 0, sendData, nOffset);
		sendData[nOffset] = m_mySeat;
		nOffset = zym.insertShortToPack(spellId, sendData, ++nOffset);
		nOffset = zym.insertShortToPack((short) 1, sendData, nOffset);
		nOffset = zym.insertShortToPack((short) 1, sendData, nOffset);
		nOffset = zym.insertShortToPack(cardId, sendData, nOffset);
		SendPacket(sendData, 21209);
	}

}
