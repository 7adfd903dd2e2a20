package com.bf.sgs;
import android.os.Handler;
import android.os.Message;
import com.bf.sgs.action.Action_AskForTao;
import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.spellui.UI_KuangFeng_DaWu;
import com.bf.sgs.spellui.UI_QiaoBian;
import com.bf.sgs.spellui.UI_YeYan;
import com.bf.sgs.xml.SpellDatParser;
import java.util.ArrayList;
import java.util.Vector;

// This file shows one section of the GameTable class: the handling of the confirm action,
// the drag movement of the hand cards on screen and the cancelling of selected cards.
// Members used here but declared in other sections of the class:
//   public static byte GetMySeatId()
//   void setHandCardsAnim(boolean bAverage)
//   public void OnMoveSeatPlayer(int x, int y)
//   public static PlayCard GetPlayCard(int cardId)
//   void playGameSound(int spellId)
//   void ActiveConfirmPlayButton(boolean flag)
//   void ActiveCancelPlayButton(boolean flag)
//   static Spell GetSelectedCharacterSpell()
//   public static int GetSelectHandCardCount()
//   public static PlayCard GetSelectedHandCard(int idx)
//   public static int GetSelectEquipCardCount()
//   public static Card GetSelectEquipCard(int idx)
//   public static int GetSelectPlayerCount()
//   public static Player GetPlayer(int seat)
//   public static boolean AmITarget(int acIdx)
//   public static boolean HasAction(int idx, int type, int spellId)
//   public static boolean IsMyWeaponSelected()
//   public static void SendPacket(PacketBase msg)
//   void setCardDark()
//   void delSelButton()
//   public void delSelChar()
//   public void send(int cmd)
//   public static void SendPacket(byte[] content, int OPCode)
public class GameTable implements GLSurfaceView.Renderer {
	public static ArrayList<PlayCard> mYeYanCards;
	public static Vector<Action> m_actions;
	public static Player m_me;
	static byte m_mySeat;
	public static boolean m_isHuanTian = false;
	int disCardCount;
	UI_KuangFeng_DaWu mUiKuangFeng_DaWu;
	UI_QiaoBian mUiQiaoBian;
	UI_YeYan mUiYeYan;
	int m_isMan;
	int m_mctx;
	int m_mcty;
	short m_moveCardTouchX;
	short m_moveCardTouchY;
	short m_moveCardX;
	short m_moveCardY;
	MsgGameUsePlayCard msgUsePlayCard;
	boolean m_flagZY = false;
	boolean m_flagMoveCard = false;
	Vector<PlayCard> useCard = new Vector<>();
	boolean buttonDirect = false;
	boolean A_flag = false;
	public boolean m_flagText = false;
	boolean timeFlag = false;
	float timeframe = 0.0F;
	int timeSpd = 0;
	String toolName = "";
	boolean m_shouqiFlag = false;

	public void SetAllPlayerActive(boolean bActive) {
		// Seats run from 0 to 7. Empty seats give null and are skipped.
		for (int i = 0; i < 8; i++) {
			Player uiPlayer = GetPlayer(i);
			if (uiPlayer != null) {
				uiPlayer.SetPlayerActive(bActive);
			}
		}
		delSelChar();
	}

	void ConfirmZhiYi(boolean flag) {
		// Seven bytes: seat, a byte, a short, a byte and a short. The flag is the last short, 1 or
		// 0.
		byte[] p = new byte[7];
		int index = 0;
		p[index++] = m_mySeat;
		p[index++] = (byte) 2;
		index = zym.insertShortToPack((short) 81, p, index);
		p[index++] = (byte) 1;
		zym.insertShortToPack((short) (flag ? 1 : 0), p, index);
		SendPacket(p, 21220);
		timeframe = 0.0F;
		timeSpd = 0;
		timeFlag = false;
		m_flagZY = false;
	}

	void ConfirmPlay() {
		zym.pt("anniu touch");
		Player player = GetPlayer(m_mySeat);
		if (player == null) {
			return;
		}
		// The checks run in a fixed order and each branch returns. First the tool confirm, then
		// ZhiYi, then the direct button, then spell effects, then discards.
		if (m_shouqiFlag) {
			toolName = "\u624b\u6c14\u5361";
			ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName(toolName);
			if (gi != null) {
				zym.pt("gi.count" + gi.count);
			}
			// A quick purchase is offered when the tool is absent or its count is zero. Otherwise
			// the request goes out directly.
			if (gi == null && toolName.equals("\u624b\u6c14\u5361")
					|| gi != null && gi.count == 0 && toolName.equals("\u624b\u6c14\u5361")) {
				// the tool is missing: offer a quick purchase before sending
				boolean flag = MainActivity.mSwitchView.mDealLogicFrame.needQuickBuy(1003);
				zym.pt("flag" + flag);
				if (flag) {
					MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(1003, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// Result 0 means the purchase went through and the request is sent.
							// Result 1 shows the shortage tip, and other values do nothing.
							if (msg.what == 0) {
								zym.pt("sss");
								GameTable.this.send(20811);
							} else if (msg.what == 1) {
								MainActivity.mSwitchView.mDealLogicFrame
										.ShowTip("\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\u4e0d\u8db3", 1);
							}
						}
					});
				} else {
					// When no purchase is offered, the prompt and timer are reset and both buttons
					// are disabled, so the player cannot confirm again.
					MainActivity.mSwitchView.mDealLogicFrame
							.ShowTip("\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\u4e0d\u8db3", 1);
					m_flagText = false;
					timeframe = 0.0F;
					timeFlag = false;
					ActiveConfirmPlayButton(false);
					ActiveCancelPlayButton(false);
					setCardDark();
				}
			} else {
				send(20811);
			}
			return;
		}
		if (m_flagZY) {
			ConfirmZhiYi(true);
			return;
		}
		if (buttonDirect) {
			// Selected hand cards are counted from 1, as the loops below that pass i + 1 show.
			Card pCard = GetSelectedHandCard(1);
			if (pCard != null) {
				byte[] p = new byte[6];
				int index = 0;
				p[index++] = GetMySeatId();
				index = zym.insertShortToPack((short) pCard.GetCardId(), p, index);
				p[index++] = (byte) 0;
				p[index++] = (byte) 1;
				p[index++] = (byte) 1;
				SendPacket(p, 21210);
				buttonDirect = false;
				ActiveConfirmPlayButton(false);
				ActiveCancelPlayButton(false);
				msgUsePlayCard = new MsgGameUsePlayCard();
				msgUsePlayCard.srcSeatId = (byte) m_me.m_seatId;
				msgUsePlayCard.cardId = (short) pCard.GetCardId();
				msgUsePlayCard.spellId = GetPlayCard(msgUsePlayCard.cardId).GetSpellId();
				m_isMan = m_me.GetCharacterGender();
				playGameSound(msgUsePlayCard.spellId);
				return;
			}
		}
		int selCount = GetSelectHandCardCount();
		zym.pt("anniu selCount" + selCount);
		boolean bFlag = false;
		// This local shadows the disCardCount field, so nothing here changes the limit
		// CancelSelCard uses.
		short disCardCount = 0;
		boolean m_isDisEqu = false;
		// Only a type 15 action at the end of the list that targets this player is answered here.
		if (HasAction(m_actions.size() - 1, 15, -1) && AmITarget(m_actions.size() - 1)) {
			Action_SpellEffect pTouchAc = (Action_SpellEffect) m_actions.lastElement();
			zym.pt("anniu selCount" + pTouchAc.m_spellType);
			if (pTouchAc != null) {
				if (pTouchAc.triggerSpellId == 0) {
					byte[] p = new byte[7];
					int index = 0;
					p[index++] = m_mySeat;
					p[index++] = (byte) 16;
					index = zym.insertShortToPack((short) 0, p, index);
					p[index++] = (byte) 1;
					zym.insertShortToPack((short) 1, p, index);
					SendPacket(p, 21220);
					return;
				}
				if (pTouchAc.triggerSpellId == 305 && pTouchAc.m_spellId == 305) {
					zym.pt("qinyin, confirm=add blood");
					byte[] p = new byte[7];
					int index = 0;
					p[index++] = m_mySeat;
					p[index++] = (byte) 0;
					index = zym.insertShortToPack((short) 305, p, index);
					p[index++] = (byte) 1;
					zym.insertShortToPack((short) 1, p, index);
					SendPacket(p, 21220);
					return;
				}
				if (pTouchAc.triggerSpellId == 603 && pTouchAc.m_spellId == 603) {
					byte[] p = new byte[7];
					int index = 0;
					p[index++] = m_mySeat;
					p[index++] = (byte) 0;
					index = zym.insertShortToPack((short) 603, p, index);
					p[index++] = (byte) 1;
					zym.insertShortToPack((short) 1, p, index);
					SendPacket(p, 21220);
					return;
				}
				if (pTouchAc.triggerSpellId == 308) {
					if (mUiKuangFeng_DaWu == null) {
						mUiKuangFeng_DaWu = new UI_KuangFeng_DaWu(this);
					}
					mUiKuangFeng_DaWu.setOnlyShowing(false);
					if (!mUiKuangFeng_DaWu.isShowing()) {
						mUiKuangFeng_DaWu.setCards(m_me.getQiXingCards(), true);
						mUiKuangFeng_DaWu.show();
					}
					return;
				}
				if (pTouchAc.triggerSpellId == 309) {
					if (mUiKuangFeng_DaWu == null) {
						mUiKuangFeng_DaWu = new UI_KuangFeng_DaWu(this);
					}
					mUiKuangFeng_DaWu.setOnlyShowing(false);
					if (!mUiKuangFeng_DaWu.isShowing()) {
						mUiKuangFeng_DaWu.setCards(m_me.getQiXingCards(), false);
						mUiKuangFeng_DaWu.show();
					}
					return;
				}
				// After the 313 and 405 replies the flow goes on to the spell lookup below with
				// bFlag already set, so the final reset still runs.
				if (pTouchAc.triggerSpellId == 313) {
					byte[] p = new byte[7];
					int index = 0;
					p[index++] = m_mySeat;
					p[index++] = (byte) 0;
					index = zym.insertShortToPack((short) 313, p, index);
					p[index++] = (byte) 1;
					zym.insertShortToPack((short) 1, p, index);
					SendPacket(p, 21220);
					bFlag = true;
				} else {
					if (pTouchAc.triggerSpellId == 122 && pTouchAc.m_spellType == 24) {
						if (mUiQiaoBian == null) {
							mUiQiaoBian = new UI_QiaoBian();
						}
						mUiQiaoBian.setSeatIds();
						mUiQiaoBian.show();
						return;
					}
					if (pTouchAc.m_spellId == 405 && pTouchAc.m_spellType == 24) {
						byte[] p = new byte[7];
						int index = 0;
						p[index++] = m_mySeat;
						p[index++] = (byte) 0;
						index = zym.insertShortToPack((short) 405, p, index);
						p[index++] = (byte) 1;
						zym.insertShortToPack((short) 0, p, index);
						SendPacket(p, 21220);
						bFlag = true;
					}
				}
				// With no entry for the trigger spell, the method returns before the discard
				// handling and before delSelChar.
				Spell pSpell = SpellDatParser.getSpell(pTouchAc.triggerSpellId);
				if (pSpell == null) {
					return;
				}
				Spell pSpell2 = GetSelectedCharacterSpell();
				if (pSpell2 != null) {
					if (pSpell2.CastSpell()) {
						m_flagText = false;
						bFlag = true;
					}
				} else if (IsMyWeaponSelected()) {
					zym.pt("sel wujiangjiw ");
					PlayCard pWeapCard = m_me.GetWeaponCard();
					if (pWeapCard != null && pWeapCard.CastSpell()) {
						m_flagText = false;
						bFlag = true;
					}
				} else if (pSpell.CanUse() && pSpell.CastSpell()) {
					// for these spells the selected card is not played, so no play sound
					if (GetSelectHandCardCount() == 1 && pTouchAc.m_spellId != 24 && pTouchAc.m_spellId != 83
							&& pTouchAc.m_spellId != 49 && pTouchAc.m_spellId != 114 && pTouchAc.m_spellId != 99
							&& pTouchAc.m_spellId != 407 && pTouchAc.m_spellId != 92
							&& pTouchAc.m_spellId != 605 && pTouchAc.m_spellId != 132
							&& pTouchAc.m_spellId != 130 && pTouchAc.m_spellId != 403) {
						zym.pt("beidong chupai ");
						m_flagText = false;
						PlayCard pCard = GetSelectedHandCard(1);
						msgUsePlayCard = new MsgGameUsePlayCard();
						msgUsePlayCard.srcSeatId = (byte) m_me.m_seatId;
						msgUsePlayCard.cardId = (short) pCard.GetCardId();
						msgUsePlayCard.spellId = GetPlayCard(msgUsePlayCard.cardId).GetSpellId();
						m_isMan = m_me.GetCharacterGender();
						// Spell 301 with a color 0 card, or spell 404 with a card of spell 82,
						// plays sound 1 instead of the card's own.
						if (m_me.GetCharacterSpell(301) != null && pCard.GetColor() == 0) {
							msgUsePlayCard.spellId = 1;
						}
						if (m_me.GetCharacterSpell(404) != null && pCard.GetSpellId() == 82) {
							msgUsePlayCard.spellId = 1;
						}
						playGameSound(msgUsePlayCard.spellId);
						A_flag = true;
					}
					bFlag = true;
				}
			} else {
				zym.pt("sss");
			}
		}
		if (HasAction(m_actions.size() - 1, 7, -1)) {
			zym.pt("anniu touch3");
			Action_DisCard pAc = (Action_DisCard) m_actions.lastElement();
			if (pAc != null) {
				disCardCount = (short) pAc.GetDisCardCount();
				m_isDisEqu = pAc.isDisEq;
			}
			// Spell 315 needs exactly the requested number of hand cards, not just up to it.
			if (pAc.GetSpellId() == 315 && disCardCount != GetSelectHandCardCount()) {
				return;
			}
			if (pAc.GetSpellId() == 604) {
				int selHandCardCnt = GetSelectHandCardCount();
				int selEquipCardCnt = GetSelectEquipCardCount();
				// The size is 5 header bytes (seat, a zero, the short 604, a count byte) plus 2
				// per card. Two hand cards and one equipment card give 11 bytes.
				byte[] p = new byte[(selHandCardCnt + selEquipCardCnt) * 2 + 5];
				int index = 0;
				p[index++] = m_mySeat;
				p[index++] = (byte) 0;
				index = zym.insertShortToPack((short) 604, p, index);
				p[index++] = (byte) (selHandCardCnt + selEquipCardCnt);
				if (selHandCardCnt > 0) {
					for (int i = 0; i < selHandCardCnt; i++) {
						index = zym.insertShortToPack((short) GetSelectedHandCard(i + 1).GetCardId(), p, index);
					}
				}
				if (selEquipCardCnt > 0) {
					for (int i = 0; i < selEquipCardCnt; i++) {
						index = zym.insertShortToPack((short) GetSelectEquipCard(i + 1).GetCardId(), p, index);
					}
				}
				SendPacket(p, 21220);
				return;
			}
			// Discards belonging to other players are not answered from here.
			if (pAc.GetSrcSeatId() != m_mySeat) {
				return;
			}
			zym.pt("qipai num" + disCardCount);
		} else if (HasAction(m_actions.size() - 1, 15, 24)) {
			disCardCount = 1;
		} else if (HasAction(m_actions.size() - 1, 15, 49)) {
			disCardCount = 2;
		} else if (!bFlag) {
			zym.pt("anniu touch4");
			Spell pSpell = GetSelectedCharacterSpell();
			if (pSpell != null && pSpell.GetSpellId() == 306 && mUiYeYan != null) {
				mUiYeYan.dismiss();
				for (PlayCard c : m_me.m_handCardList) {
					if (c.m_isSel && !mYeYanCards.contains(c)) {
						mYeYanCards.add(c);
					}
				}
			}
			if (pSpell != null) {
				zym.pt("sel wujiangji ");
				if (pSpell.CastSpell()) {
					bFlag = true;
				}
			} else if (IsMyWeaponSelected()) {
				zym.pt("sel wujiangjiw ");
				PlayCard pWeapCard = m_me.GetWeaponCard();
				if (pWeapCard != null && pWeapCard.CastSpell()) {
					bFlag = true;
				}
			} else if (HasAction(m_actions.size() - 1, 10, -1)) {
				zym.pt("anniu touch5");
				Action_AskForTao taoAc = (Action_AskForTao) m_actions.lastElement();
				// The number of selected cards must not exceed the health still needed.
				if (taoAc != null && !taoAc.IsOver() && selCount <= taoAc.GetHpForHelp()) {
					PlayCard pCard = GetSelectedHandCard(1);
					if (pCard == null) {
						return;
					}
					if (pCard.CastSpell()) {
						bFlag = true;
					}
				}
			} else if (selCount == 1) {
				PlayCard pCard = GetSelectedHandCard(1);
				if (pCard == null) {
					return;
				}
				if (pCard.CastSpell()) {
					bFlag = true;
					zym.pt("card send succ" + m_isHuanTian);
					// The flag covers a single successful cast: it is cleared, and that cast plays
					// no sound.
					if (m_isHuanTian) {
						m_isHuanTian = false;
					} else {
						msgUsePlayCard = new MsgGameUsePlayCard();
						msgUsePlayCard.srcSeatId = (byte) m_me.m_seatId;
						msgUsePlayCard.cardId = (short) pCard.GetCardId();
						msgUsePlayCard.spellId = GetPlayCard(msgUsePlayCard.cardId).GetSpellId();
						m_isMan = m_me.GetCharacterGender();
						msgUsePlayCard.destCount = (byte) GetSelectPlayerCount();
						if (m_me.GetCharacterSpell(301) != null && pCard.GetColor() == 0) {
							msgUsePlayCard.spellId = 1;
						}
						if (m_me.GetCharacterSpell(404) != null && pCard.GetSpellId() == 82) {
							msgUsePlayCard.spellId = 1;
						}
						playGameSound(msgUsePlayCard.spellId);
						A_flag = true;
					}
					timeFlag = false;
					ActiveConfirmPlayButton(false);
					ActiveCancelPlayButton(false);
					m_flagText = false;
					SetAllPlayerActive(true);
					setHandCardsAnim(true);
				} else {
					zym.pt("card send err");
				}
			}
		}
		zym.pt("anniu touch6");
		// Only the discard branches set a count above zero. The selection must hold from 1 up to
		// that many cards.
		if (disCardCount > 0) {
			if (m_isDisEqu) {
				short d = 0;
				for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
					if (m_me.m_equipCardList.elementAt(i).m_isSel) {
						d++;
					}
				}
				selCount += d;
				if (disCardCount < selCount || selCount <= 0) {
					return;
				}
			} else if (disCardCount < selCount || selCount <= 0
					|| HasAction(m_actions.size() - 1, 15, 49) && selCount != 2) {
				return;
			}
			zym.pt("selCount" + selCount);
			// The discard packet is 15 fixed bytes plus 2 per card: four single bytes, two shorts,
			// the seat byte and three shorts. Three cards give 21 bytes. When equipment may be
			// discarded, selCount already counts the selected equipment.
			byte[] p = new byte[selCount * 2 + 15];
			int index = 0;
			p[index++] = (byte) 5;
			p[index++] = (byte) 2;
			p[index++] = m_mySeat;
			p[index++] = (byte) 0;
			index = zym.insertShortToPack((short) 0, p, index);
			index = zym.insertShortToPack((short) 0, p, index);
			p[index++] = m_mySeat;
			index = zym.insertShortToPack((short) 0, p, index);
			index = zym.insertShortToPack((short) selCount, p, index);
			index = zym.insertShortToPack((short) selCount, p, index);
			// Card ids are written in hand list order, then equipment, not in the order the cards
			// were selected.
			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				if (m_me.m_handCardList.elementAt(i).m_isSel) {
					index = zym.insertShortToPack((short) m_me.m_handCardList.elementAt(i).GetCardId(), p, index);
				}
			}
			if (m_isDisEqu) {
				for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
					if (m_me.m_equipCardList.elementAt(i).m_isSel) {
						index = zym.insertShortToPack((short) m_me.m_equipCardList.elementAt(i).GetCardId(), p,
								index);
					}
				}
			}
			SendPacket(p, 21209);
			timeFlag = false;
			bFlag = true;
		}
		// This runs on every path that reaches here, even when nothing was cast. The buttons and
		// card darkening are reset only on success.
		delSelChar();
		if (bFlag) {
			ActiveConfirmPlayButton(false);
			ActiveCancelPlayButton(false);
			m_flagText = false;
			setCardDark();
			delSelButton();
		}
	}

	void OnMoveCardTouch(short x, short y) {
		if (!m_flagMoveCard) {
			// A drag starts only after the finger has moved up by 5 to 9 pixels from the touch
			// point. Larger moves and downward moves never start it.
			if (m_moveCardTouchY - y < 10 && m_moveCardTouchY - y > 4) {
				m_flagMoveCard = true;
				m_mctx = m_moveCardTouchX;
				m_mcty = m_moveCardTouchY;
			}
		}
		if (m_flagMoveCard) {
			OnMoveSeatPlayer(x, y);
			// Offsets are measured from the previous event, not from the touch point, so each call
			// moves the card by one step.
			int offseth = m_mcty - y;
			int offsetw = m_mctx - x;
			m_mcty = y;
			m_mctx = x;
			zym.pt("m_moveCardX" + x + ":" + m_moveCardX);
			// The card moves only while its position lies inside 0..334 by 0..249, so one step can
			// overshoot the edge. The next event then clamps it to the edge and does not apply
			// that event's offset. For example, X at 330 with offsetw -10 becomes 340, then 334.
			if (m_moveCardX > -1 && m_moveCardY > -1
					&& m_moveCardX < 335
					&& m_moveCardY < 250) {
				m_moveCardX -= offsetw;
				m_moveCardY -= offseth;
			} else {
				if (m_moveCardX <= -1) {
					m_moveCardX = 0;
				}
				if (m_moveCardY <= -1) {
					m_moveCardY = 0;
				}
				if (m_moveCardX >= 335) {
					m_moveCardX = 334;
				}
				if (m_moveCardY >= 250) {
					m_moveCardY = 249;
				}
			}
		}
	}

	void CancelSelCard() {
		zym.pt("disCardCount" + useCard.size() + disCardCount);
		// drop the oldest selected card once more cards are selected than may be discarded
		if (useCard.size() > disCardCount) {
			byte j;
			for (j = 0; j < m_me.m_handCardList.size(); j++) {
				if (m_me.m_handCardList.get(j) == useCard.firstElement()) {
					m_me.m_handCardList.get(j).m_isSel = false;
				}
			}
			for (j = 0; j < m_me.m_equipCardList.size(); j++) {
				if (m_me.m_equipCardList.get(j) == useCard.firstElement()) {
					m_me.m_equipCardList.get(j).m_isSel = false;
				}
			}
			useCard.remove(0);
		}
	}
}
