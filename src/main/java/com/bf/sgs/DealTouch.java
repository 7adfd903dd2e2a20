/*
 * Turns raw touch coordinates on the game table into game actions: each handler tests the point
 * against on-screen boxes with InsideRectangle and, on a hit, changes selection flags on the
 * shared GameTable, changes its static player and card state, or sends a packet to the server.
 * Down, move and up handlers come in sets for the same screen region. A down or move handler
 * usually only marks an item pressed (m_isSel, buttonIndex values), and the matching up handler
 * clears that mark and commits the choice. The hand-card, equipment and seat handlers share
 * gameTable.useCard, GameTable.selPlayers and the currently selected spell, so the order in which
 * cards and targets are tapped decides which spell's CanUse check and target limit apply.
 */
package com.bf.sgs;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.spell.Spell_AnXu;
import com.bf.sgs.spell.Spell_GanLu;
import com.bf.sgs.spell.Spell_QiaoBian;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.spellui.UI_YeYan;

import java.util.Vector;

/**
 * 处理触屏事件
 */
public class DealTouch{
	/**
	 * Table whose instance fields every handler reads and writes; it is set once by the
	 * constructor and never replaced.
	 */
	GameTable gameTable;
	public DealTouch(GameTable game){
		this.gameTable=game;
	}
	//点下
	boolean OnClickDownButton(int x,int y){
		// Confirm button: a box of zym.getWidth(109) by zym.getHeight(109) at buttonPox/buttonPoy
		// that reacts only while buttonAble is set. ConfirmPlay runs before delSelWxkj, and
		// bYGBHShow is cleared only when m_me exists.
		if (InsideRectangle(x, y, gameTable.buttonPox, gameTable.buttonPoy, zym.getWidth(109), zym.getHeight(109))
				&& gameTable.buttonAble) {
			gameTable.ConfirmPlay();
			gameTable.delSelWxkj();
			// Records the press; OnClickUpButton resets buttonIndex to 0, and OnClickSeatPlayer
			// ignores seat taps while it is not 0.
			gameTable.buttonIndex = 1;
			if (GameTable.m_me != null) {
				GameTable.m_me.bYGBHShow = false;
			}
		}
		// Cancel button sits buttonOff to the right and reacts only while buttonIndex2 is 0. This
		// check is an independent if, so it is tested even when the confirm box above was hit.
		if (InsideRectangle(x, y, gameTable.buttonPox + gameTable.buttonOff, gameTable.buttonPoy, zym.getWidth(109),
				zym.getHeight(109))
				&& gameTable.buttonIndex2 == 0) {
			gameTable.CancelPlay();
			gameTable.delSelWxkj();
			if (GameTable.m_me != null) {
				GameTable.m_me.bYGBHShow = false;
			}
		}
		// The third slot works only while buttonIndex3 is 0. buttonCz chooses between the
		// b_chongZou button, which sends the selected card, and a plain toggle of buttonWxkj.
		if (gameTable.buttonIndex3 == 0) {
			if (gameTable.buttonCz) {
				if (gameTable.b_chongZou.isTouch(x, y)) {
					// GetSelectedHandCard(1) gives the chosen hand card; with none selected,
					// nothing is sent and the button state stays as it is.
					Card pCard = GameTable.GetSelectedHandCard(1);
					if (pCard != null) {
						MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
						msg.srcSeatId = GameTable.GetMySeatId();					//用户位置
						msg.cardId = (short) pCard.GetCardId();						// 卡牌id
						msg.destCount = 0;
						msg.paramCnt = 1;
						msg.initDestSeat(1);
						msg.destSeatId[0] = 1;
						// Packet layout, 6 bytes: srcSeatId at offset 0, cardId as a short at 1–2
						// (insertShortToPack returns the next offset, 3), destCount at 3, paramCnt
						// at 4, and the one-entry destSeatId array at 5. A longer destSeatId array
						// would need a larger buffer.
						byte data[] = new byte[6];
						int pos = 0;
						data[pos++] = msg.srcSeatId;
						pos = zym.insertShortToPack(msg.cardId, data, pos);		// 卡牌ID
						data[pos++] = msg.destCount;
						data[pos++] = msg.paramCnt;
						zym.insertByteArray(msg.destSeatId, data, pos);
						GameTable.SendPacket(data, Def.PUB_GS_C_USE_CARD);
						// Setting buttonIndex3 to 2 makes the buttonIndex3 == 0 gate above reject
						// further taps, so the card is sent once, until other code resets the
						// slot.
						gameTable.buttonIndex3 = 2;
						gameTable.buttonCz = false;
						gameTable.ActiveConfirmPlayButton(false);
						gameTable.ActiveCancelPlayButton(false);
						if (GameTable.m_me != null) {
							GameTable.m_me.bYGBHShow = false;
						}
					}
				}
			} else {
				// With buttonCz off, the same slot (offset Constant.m_buttonOff) flips buttonWxkj
				// on each tap and reports it through doSendDataCollect(0).
				if (InsideRectangle(x, y, gameTable.buttonPox + Constant.m_buttonOff, gameTable.buttonPoy, zym.getWidth(109),
						zym.getHeight(109))) {
					gameTable.buttonWxkj = !gameTable.buttonWxkj;
					MainActivity.mSwitchView.mDealLogicFrame.doSendDataCollect(0);
					if (GameTable.m_me != null) {
						GameTable.m_me.bYGBHShow = false;
					}
				}
			}
		}
		return false;
	}
	//抬起
	boolean OnClickUpButton(int x,int y){
		// Up handlers test boxes shifted right by zym.m_moveOff, unlike the down handler. This
		// method returns true only when a confirm press that set buttonIndex to 1 is released
		// inside the shifted box.
		if (InsideRectangle(x, y, zym.m_moveOff + gameTable.buttonPox, gameTable.buttonPoy, zym.getWidth(109),
				zym.getHeight(109)) && gameTable.buttonIndex == 1) {
			gameTable.buttonIndex = 0;
			return true;
		}
		if (InsideRectangle(x, y, zym.m_moveOff + gameTable.buttonPox + gameTable.buttonOff, gameTable.buttonPoy, zym.getWidth(109),
				zym.getHeight(109))) {
			// 取消按钮抬起时不做处理
		}
		// In state 1, releasing on the slot returns it to 0, while releasing on b_chongZou resets
		// its frame and moves the state to 2. Both tests run, so if both boxes contain the point,
		// 2 is the final state.
		if (gameTable.buttonIndex3 == 1) {
			if (InsideRectangle(x, y, zym.m_moveOff + gameTable.buttonPox + Constant.m_buttonOff, gameTable.buttonPoy,
					zym.getWidth(109), zym.getHeight(109))) {
				gameTable.buttonIndex3 = 0;
			}
			if (gameTable.b_chongZou.isTouch(x, y)) {
				gameTable.b_chongZou.frameId = 0;
				gameTable.buttonIndex3 = 2;
			}
		}
		return false;
	}
	/***松开触摸装备栏***/
	boolean OnClickUpWeapon(int x,int y){
		// result is never changed, so this handler returns false whatever was touched.
		boolean result = false;
		// The weapon-touch flag is cleared on every release, whether or not an equipment box was
		// hit.
		gameTable.m_weapTouch = false;
		// Top equipment row: only lit cards of type 3 react here. The three rows below it, each
		// zym.getHeight(499) lower, go to touchEquip with types 4, 6 and 5.
		if (InsideRectangle(x, y, gameTable.weaponPoX, gameTable.weaponPoY, zym.getWidth(1596), zym.getHeight(1596))) {
			// 武器牌
			for (int i = 0; i < GameTable.m_me.m_equipCardList.size(); i++) {
				PlayCard p = GameTable.m_me.m_equipCardList.elementAt(i);
				zym.pt("p" + p.m_isLight);
				if (p.type == 3 && p.m_isLight) {
					// Whether a character spell is already chosen decides if the weapon becomes
					// the active spell itself or is added as material to that spell.
					Spell pSpell = GameTable.GetSelectedCharacterSpell();
					if (!p.m_isSel) {
						// With no character spell chosen and the weapon's own spell usable, the
						// weapon becomes the active spell. The hint shows its rule, useCard is
						// emptied, card lighting is recomputed, and spell 27 with no pending
						// action also runs IsCanUseLieGong.
						if (pSpell == null && p.GetSpell().CanUse()) {
							p.m_isSel = !p.m_isSel;
							if (p.m_isSel) {
								// 设置提示信息
								if (p.GetSpell().GetRule() != null) {
									gameTable.szmsg = p.GetSpell().GetRule();
									gameTable.m_flagText = true;
								}
								gameTable.useCard.clear();
								gameTable.setCardLight();
								if (GameTable.m_actions.size() == 0) {
									if (p.GetSpellId() == 27) {
										gameTable.IsCanUseLieGong();
									}
								}
							}
						} else {
							// Otherwise the weapon is marked selected and added to useCard. When a
							// character spell exists, disCardCount takes that spell's
							// GetUseCardCount, and CanUse plus setPlayersCue refresh the valid
							// targets.
							p.m_isSel = true;

							if (pSpell != null) {
								// Spell 121 leaves player activation untouched; any other spell
								// deactivates all players unless m_autoSel is on, and CanUse below
								// then reactivates the legal ones.
								if (pSpell.GetSpellId() != 121)
									if (!gameTable.m_autoSel)
										gameTable.SetAllPlayerActive(false);
								gameTable.useCard.add(p);
								gameTable.disCardCount = pSpell.GetUseCardCount();
								gameTable.CancelSelCard();
								pSpell.CanUse();
								gameTable.setPlayersCue();
							} else {
								gameTable.useCard.add(p);
								gameTable.CancelSelCard();
							}
						}
						// Selecting stops at the first matching card, but the deselect branch
						// below has no break, so later lit type-3 cards are also processed in the
						// same pass.
						break;
					} else {
						// Deselecting under a character spell removes the card and reactivates
						// every player. Without one, lighting is recomputed, the hint hides if no
						// actions are pending, and the card leaves useCard only when its own spell
						// can no longer be used.
						p.m_isSel = false;
						if (pSpell != null) {
							gameTable.useCard.remove(p);
							gameTable.SetAllPlayerActive(true);
						} else {
							gameTable.setCardLight();
							Vector<Action> actions = GameTable.GetAction();
							if (pSpell == null) {
								if (actions.isEmpty() == true) {
									gameTable.m_flagText = false;
								}
							}
							if (!p.GetSpell().CanUse()) {
								gameTable.useCard.remove(p);
							}
						}
					}
				}
			}
		}
		// The three lower rows share the width and height of the top row and differ only by
		// multiples of zym.getHeight(499) in y.
		if (InsideRectangle(x, y, gameTable.weaponPoX, gameTable.weaponPoY + zym.getHeight(499), zym
				.getWidth(1596), zym.getHeight(1596))) {
			touchEquip(4);
		}
		if (InsideRectangle(x, y, gameTable.weaponPoX, gameTable.weaponPoY + zym.getHeight(499) * 2, zym
				.getWidth(1596), zym.getHeight(1596))) {
			touchEquip(6);
		}
		if (InsideRectangle(x, y, gameTable.weaponPoX, gameTable.weaponPoY + zym.getHeight(499) * 3, zym.getWidth(1596),
				zym.getHeight(1596))) {
			touchEquip(5);
		}

		return result;
	}
	/***触摸装备栏***/
	void touchEquip(int id) {
		// Only the first lit card whose type equals id is handled; the method returns or breaks
		// right after it.
		for (int i = 0; i < GameTable.m_me.m_equipCardList.size(); i++)
		{
			PlayCard p = GameTable.m_me.m_equipCardList.elementAt(i);
			zym.pt("p" + p.m_isLight);
			if (p.m_isLight && p.type == id) {
				p.m_isSel = !p.m_isSel;
				Vector<Action> actions = GameTable.GetAction();
				// While the last pending action has m_type 7, the tapped card goes straight into
				// useCard after its selection flag is flipped, and the spell logic below is
				// skipped.
				if (!actions.isEmpty() && GameTable.m_actions.lastElement().m_type == 7) {
					gameTable.useCard.add(p);
					gameTable.CancelSelCard();
					p.CanUse();
					gameTable.IsConfirmPlayActive();
					return;
				}
				if (p.m_isSel) {
					// Spell source: the selected character spell first, then the selected weapon
					// spell. With neither, a newly selected card only changes its flag and is not
					// put into useCard.
					Spell pSpell = GameTable.GetSelectedCharacterSpell();
					if (pSpell == null)
						pSpell = GameTable.GetSelectWeapSpell();
					if (pSpell != null) {
						if (pSpell.GetSpellId() != 121)
							if (!gameTable.m_autoSel)
								gameTable.SetAllPlayerActive(false);
						gameTable.useCard.add(p);
						gameTable.disCardCount = pSpell.GetUseCardCount();
						gameTable.CancelSelCard();
						pSpell.CanUse();
						gameTable.setPlayersCue();
					}

				} else {
					// Deselecting removes the card from useCard and reactivates every player
					// before the usability refresh.
					gameTable.useCard.remove(p);
					gameTable.SetAllPlayerActive(true);
				}
				// Both paths end by re-running the card's CanUse and IsConfirmPlayActive, so the
				// confirm button matches the new selection.
				p.CanUse();
				gameTable.IsConfirmPlayActive();
				break;
			}
		}
	}
	/***下降选将内***/
	boolean OnClickDown3v3SelChar(int x,int y){
		// 3v3 grid: slots 0–4 form the first row, and slots 5 and up form a second row
		// zym.getHeight(4) lower. The column is i or i − 5 times vs1SelOff, so slot 7 sits in
		// column 2 of the second row. Each box is sized by that character's mHeadImgId_other
		// image.
		for (int i = 0; i < gameTable.selChar.length; i++) {
			if (gameTable.selChar[i] != null && gameTable.selChar[i].m_isActive) {
				if (InsideRectangle(x, y, gameTable.vs3SelPosX + (i < 5 ? i : i - 5) * gameTable.vs1SelOff, gameTable.vs3SelPosY
						+ (i < 5 ? 0 : zym.getHeight(4)),
						zym.getWidth(gameTable.selChar[i].m_characterCard.mHeadImgId_other),
						zym.getHeight(gameTable.selChar[i].m_characterCard.mHeadImgId_other))) {
					// A press only highlights the slot; the character is chosen when the touch is
					// released inside the same box.
					gameTable.selChar[i].m_isSel = true;
				}
			}
		}
		return false;
	}
	/***抬起选将内***/
	boolean OnClickUp3v3SelChar(int x,int y){
		int i;
		for (i = 0; i < gameTable.selChar.length; i++) {
			if (gameTable.selChar[i] != null && gameTable.selChar[i].m_isActive) {
				if (InsideRectangle(x, y, gameTable.vs3SelPosX + (i < 5 ? i : i - 5) * gameTable.vs1SelOff, gameTable.vs3SelPosY
						+ (i < 5 ? 0 : zym.getHeight(4)),
						zym.getWidth(gameTable.selChar[i].m_characterCard.mHeadImgId_other),
						zym.getHeight(gameTable.selChar[i].m_characterCard.mHeadImgId_other))) {
					// On release the highlight is cleared, the character's id goes into selCardId,
					// and MSG_SELECT_CHARACTER_REQ is sent.
					gameTable.selChar[i].m_isSel = false;
					gameTable.selCardId = (short) gameTable.selChar[i].m_characterCard.m_id;
					gameTable.send(Def.MSG_SELECT_CHARACTER_REQ);
				}
			}
		}
		return false;
	}
	/***点击选将武将装备***/
	boolean OnClickFigureSel(int x,int y){
		// Figure choice works only while m_setFigure is set. Two boxes of zym size 3 sit side by
		// side, the second shifted right by 50 plus one box width, and both send the same one-byte
		// payload 0 with CMSG_SELECT_FIGURE.
		if(gameTable.m_setFigure){
			if (InsideRectangle(x, y, gameTable.vs1SelFigX, gameTable.vs1SelFigY, zym
					.getWidth(3), zym.getHeight(3))) {
				byte[] message = new byte[] { 0 };
				GameTable.SendPacket(message, Def.CMSG_SELECT_FIGURE);
				return true;
			}
			if (InsideRectangle(x, y, gameTable.vs1SelFigX + 50 + zym.getWidth(3), gameTable.vs1SelFigY, zym
					.getWidth(3), zym.getHeight(3))) {
				byte[] message = new byte[] { 0 };
				GameTable.SendPacket(message, Def.CMSG_SELECT_FIGURE);
				return true;
			}
		}
		return false;
	}
	/***移动选择暗将内***/
	boolean OnClickMove3v3SelChar(int x,int y){
		int i;
		// Slots are scanned in order: each missed non-null slot clears every highlight, and the
		// first hit highlights its slot and returns true. For a touch over slot 3, slots 0–2 clear
		// all flags before slot 3 is marked. Unlike the down handler, this does not check
		// m_isActive.
		for (i = 0; i < gameTable.selChar.length; i++) {
			if (gameTable.selChar[i] == null)
				continue;
			if (InsideRectangle(x, y, gameTable.vs3SelPosX + (i < 5 ? i : i - 5) * gameTable.vs1SelOff, gameTable.vs3SelPosY
					+ (i < 5 ? 0 : zym.getHeight(4)),
					zym.getWidth(gameTable.selChar[i].m_characterCard.mHeadImgId_other),
					zym.getHeight(gameTable.selChar[i].m_characterCard.mHeadImgId_other))) {
				gameTable.selChar[i].m_isSel = true;
				return true;
			} else {
				for (int j = 0; j < gameTable.selChar.length; j++) {
					if (gameTable.selChar[j] != null)
						gameTable.selChar[j].m_isSel = false;
				}
			}
		}
		return false;
	}
	/***下降选则内响应***/
	boolean OnClickDown3v3SelCharOperation(int x,int y){
		int i;
		// Three fixed slots for orderChar, vs3ListOff apart. A slot is skipped when it is null,
		// when its player has state 3 open, or when it is dead.
		if (gameTable.m_flagSelOper) {
			for (i = 0; i < 3; i++) {
				if (InsideRectangle(x, y, gameTable.vs3ListX + gameTable.vs3ListOff * i, gameTable.vs3ListY, gameTable.vs1CharW,
						gameTable.vs1CharH)) {
					if (gameTable.orderChar[i] == null)
						continue;
					if (gameTable.orderChar[i].IsPlayerStateOpen(3))
						continue;
					if (!gameTable.orderChar[i].IsDead()) {
						gameTable.orderChar[i].m_isSel = true;
					}
				}
			}
		}
		return false;
	}
	/***down选择动作***/
	boolean OnclickDown3v3SelAction(int x,int y){
		// Only while m_setAction is set: the left box sends {m_setActType, 1} and the right box
		// sends {m_setActType, 4}, both as CMSG_GAME_ASK_OPERATION_RSP, using the same box layout
		// as figure selection.
		if (gameTable.m_setAction) {
			if (InsideRectangle(x, y, gameTable.vs1SelFigX, gameTable.vs1SelFigY, zym.getWidth(3), zym
					.getHeight(3))) {
				byte[] message = new byte[] { gameTable.m_setActType, 1 };
				GameTable.SendPacket(message, Def.CMSG_GAME_ASK_OPERATION_RSP);
				return true;
			}
			if (InsideRectangle(x, y, gameTable.vs1SelFigX + 50 + zym.getWidth(3), gameTable.vs1SelFigY, zym
					.getWidth(3), zym.getHeight(3))) {
				byte[] message = new byte[] { gameTable.m_setActType, 4 };
				GameTable.SendPacket(message, Def.CMSG_GAME_ASK_OPERATION_RSP);
				return true;
			}
		}
		return false;
	}
	/***移动选择内响应***/
	boolean OnClickMove3v3SelCharOperation(int x,int y){
		int i;
		// Move version: a miss on any slot clears every orderChar highlight, and the first
		// eligible hit returns true. A hit on slot 2 therefore wins even after slots 0 and 1
		// missed and cleared everything.
		if (gameTable.m_flagSelOper) {
			for (i = 0; i < 3; i++) {
				if (InsideRectangle(x, y, gameTable.vs3ListX + gameTable.vs3ListOff * i, gameTable.vs3ListY, gameTable.vs1CharW,
						gameTable.vs1CharH)) {
					if (gameTable.orderChar[i] == null)
						continue;
					if (gameTable.orderChar[i].IsPlayerStateOpen(3))
						continue;
					if (!gameTable.orderChar[i].IsDead()) {
						gameTable.orderChar[i].m_isSel = true;
						return true;
					}
				} else {
					for (byte j = 0; j < gameTable.orderChar.length; j++) {
						if (gameTable.orderChar[j] == null)
							continue;
						gameTable.orderChar[j].m_isSel = false;
					}
				}
			}
		}
		return false;
	}
	/***抬起选将内响应***/
	boolean OnClickUp3v3SelCharOperation(int x,int y){
		int i;
		// Release version: for an eligible slot the highlight is cleared and a two-byte reply is
		// sent, made of 4 followed by that character's seat id.
		if (gameTable.m_flagSelOper) {
			for (i = 0; i < 3; i++) {
				if (InsideRectangle(x, y, gameTable.vs3ListX + gameTable.vs3ListOff * i, gameTable.vs3ListY, gameTable.vs1CharW,
						gameTable.vs1CharH)) {
					if (gameTable.orderChar[i] == null)
						continue;
					if (gameTable.orderChar[i].IsPlayerStateOpen(3))
						continue;
					if (!gameTable.orderChar[i].IsDead()) {
						if (gameTable.orderChar[i] == null) {
							continue;
						}
						gameTable.orderChar[i].m_isSel = false;
						byte[] message = new byte[2];
						int pos = 0;
						message[pos++] = 4;
						message[pos++] = (byte) gameTable.orderChar[i].GetSeatID();
						GameTable.SendPacket(message, Def.CMSG_GAME_ASK_OPERATION_RSP);
					}

				}
			}
		}
		return false;
	}
	/***点下1v1状态内选取武将***/
	boolean OnClickDown1vs1SelectView(int x,int y){
		int i;
		// 1v1 grid: two rows of m_selCharNum boxes, with the lower row 54 pixels (9 + 45) below
		// the upper. selCardId stores a slot index, not a character id: upper row i gives i, and
		// lower row i gives m_selCharNum + i, so with 3 per row the second lower box gives 4.
		for (i = 0; i < gameTable.m_selCharNum; i++) {
			if (InsideRectangle(x, y, gameTable.vs1SelCharX + 14 + gameTable.vs1SelOff * i, gameTable.vs1SelCharY + 12,
					gameTable.vs1CharW, gameTable.vs1CharH)) {
				gameTable.selCardId = (short) (i);
			}
		}
		for (i = 0; i < gameTable.m_selCharNum; i++) {
			if (InsideRectangle(x, y, gameTable.vs1SelCharX + 14 + gameTable.vs1SelOff * i, gameTable.vs1SelCharY + 12 + 9
					+ 45, gameTable.vs1CharW, gameTable.vs1CharH)) {
				gameTable.selCardId = (short) (gameTable.m_selCharNum + i);
			}
		}
		// Marks the confirm button pressed without checking buttonAble; the release is handled by
		// OnClickUpButton.
		if (InsideRectangle(x, y, gameTable.buttonPox, gameTable.buttonPoy, zym.getWidth(109), zym.getHeight(109))) {
			gameTable.buttonIndex = 1;
		}
		return false;
	}
	/***点下可选择武将框的事件***/
	boolean OnClickDownSelChar(int x,int y){
		// OnClickDowenTestSel gets every touch first, even when the exit dialog is open or
		// character selection is off.
		gameTable.OnClickDowenTestSel(x, y);
		if (gameTable.mExitDlg != null && gameTable.mExitDlg.isShowing()) {
			return false;
		}
		if (!gameTable.selCharFlag) {
			return false;
		}
		// When m_meFigure is not 1, scanning starts at slot 1, except in model 17 where it starts
		// at 0. Slot 0 is skipped otherwise, so only slots 1 and up respond.
		if (GameTable.m_meFigure != 1) {
			int pos = 1;
			if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
				pos = 0;
			}
			for (int i = pos; i < gameTable.selChar.length; i++) {

				if (InsideRectangle(x, y, gameTable.selPosX + gameTable.selOff * i, gameTable.selPosY, zym.getWidth(183),
						zym.getHeight(183))) {
					// Other selected slots are cleared. If the tapped slot was already selected,
					// its id is stored and the select request is sent, so choosing takes two taps:
					// one to highlight and one to confirm. No request is sent when the tap falls
					// in the change band or the character has no spell at index 0.
					for (byte j = 0; j < gameTable.selChar.length; j++) {

						if (!(gameTable.selChar[j] != null && gameTable.selChar[j].m_isSel))
							continue;
						if (j != i) {
							gameTable.selChar[j].m_isSel = false;
						} else {
							gameTable.selCardId = (short) gameTable.selChar[i].m_characterCard.m_id;
							// Change band: the lowest zym.getHeight(279) pixels of the box. With
							// selPosY 200 and zym heights 120 and 30, taps with y above 290 count,
							// but only while m_isChange is still set.
							boolean bgreattt = (y > gameTable.selPosY + zym.getHeight(183) - zym.getHeight(279) && gameTable.selChar[i].m_isChange);
							if (!bgreattt && gameTable.selChar[i].m_characterCard.GetSpell(0) != null) {
								gameTable.send(Def.MSG_SELECT_CHARACTER_REQ);
							}
						}
					}
					// An active slot always ends up selected. A tap in the change band (only where
					// scanning starts at slot 1) sends request 20811 with selChange raised to 1
					// just for that send. It also clears m_isChange, so the band works once per
					// slot.
					if (gameTable.selChar[i] != null && gameTable.selChar[i].m_isActive) {
						gameTable.selCardId = (short) gameTable.selChar[i].m_characterCard.m_id;
						gameTable.selChar[i].m_isSel = true;
						if (pos == 1 && y > gameTable.selPosY + zym.getHeight(183) - zym.getHeight(279) && gameTable.selChar[i].m_isChange) {
							gameTable.toolName = "换将卡";
							// toolPos counts from slot 1 here, so slot 1 gives 0 and slot 3 gives
							// 2.
							gameTable.toolPos = i - 1;
							gameTable.selChange = 1;
							gameTable.send(20811);
							gameTable.selChange = 0;
							gameTable.selChar[i].m_isChange = false;
						}
					}
				}
			}
		} else {
			// Figure-1 layout: every slot from 0 is scanned, and the active non-null check comes
			// before the deselect pass instead of after it.
			for (int i = 0; i < gameTable.selChar.length; i++) {

				if (InsideRectangle(x, y, gameTable.selPosX + gameTable.selOff * i, gameTable.selPosY, zym.getWidth(183),
						zym.getHeight(183)) && gameTable.selChar[i] != null && gameTable.selChar[i].m_isActive) {
					for (byte j = 0; j < gameTable.selChar.length; j++) {

						if (!(this.gameTable.selChar[j] != null && this.gameTable.selChar[j].m_isSel))
							continue;
						if (j != i) {
							this.gameTable.selChar[j].m_isSel = false;
						} else {
							this.gameTable.selCardId = (short) this.gameTable.selChar[i].m_characterCard.m_id;
							boolean bgreattt = (y > this.gameTable.selPosY + zym.getHeight(183) - zym.getHeight(279) && this.gameTable.selChar[i].m_isChange);
							if (!bgreattt && this.gameTable.selChar[i].m_characterCard.GetSpell(0) != null) {
								this.gameTable.send(Def.MSG_SELECT_CHARACTER_REQ);
							}
						}
					}
					this.gameTable.selCardId = (short) this.gameTable.selChar[i].m_characterCard.m_id;
					this.gameTable.selChar[i].m_isSel = true;
					if (y > this.gameTable.selPosY + zym.getHeight(183) - zym.getHeight(279) && this.gameTable.selChar[i].m_isChange) {
						this.gameTable.toolName = "换将卡";
						// Here toolPos equals the slot index itself, with no offset of 1.
						this.gameTable.toolPos = i;
						this.gameTable.selChange = 1;
						this.gameTable.send(20811);
						this.gameTable.selChange = 0;
						this.gameTable.selChar[i].m_isChange = false;
					}
				}
			}
		}
		return false;
	}
	/***冠心对象选择***/
	boolean OnClickDownGuanXin(int x,int y){
		byte i;
		// Only while m_guanXinFlag is set; a press on b_guanXin switches it to frame 1.
		if (gameTable.m_guanXinFlag) {
			if (gameTable.b_guanXin.isTouch(x, y)) {
				gameTable.b_guanXin.frameId = 1;
			}
			// Type 0 lays out 10 slots split after t = 4 (0–4 on row m_guanXinH, 5–9 on row
			// m_guanXinH2); any other type lays out 6 slots split after t = 2. The column is i, or
			// i − t − 1 on the second row, so in type 1 slot 4 is column 1 of the second row.
			for (i = 0; i < (gameTable.m_guanXinType == 0 ? 10 : 6); i++) {

				int t;
				if (gameTable.m_guanXinType == 0) {
					t = 4;
				} else {
					t = 2;
				}
				if (InsideRectangle(x,
						y,
						gameTable.m_guanXinPoX + 17 + (i > t ? i - t - 1 : i) * gameTable.m_guanXinOff,
						gameTable.m_guanXinPoY + (i > t ? Constant.m_guanXinH2 : Constant.m_guanXinH), gameTable.cardW,
						gameTable.cardH)) {
					// In type 1, a held card with GetColor() other than 0 cannot be dropped into
					// slots 3 and up; the loop stops and the card stays held.
					if (gameTable.m_guanXinType == 1 && i > 2 && gameTable.m_guanSel != -1) {
						if (gameTable.m_guanXin[gameTable.m_guanSel] != null && gameTable.m_guanXin[gameTable.m_guanSel].GetColor() != 0)
							break;
					}
					// Two-tap swap: the first tap on a card remembers its slot in m_guanSel, and
					// the next tap swaps it with slot i, which may be empty, and resets m_guanSel
					// to −1. Tapping the same card twice swaps it with itself, which just releases
					// it. m_guanSelt is set here but never cleared here.
					if (gameTable.m_guanXin[i] != null && gameTable.m_guanSel == -1) {
						gameTable.m_guanSelt[i] = true;
						gameTable.m_guanSel = i;
						zym.pt("m_guanSel" + gameTable.m_guanSel);
					} else if (gameTable.m_guanSel != -1) {
						PlayCard tmp = gameTable.m_guanXin[gameTable.m_guanSel];
						gameTable.m_guanXin[gameTable.m_guanSel] = gameTable.m_guanXin[i];
						gameTable.m_guanXin[i] = tmp;
						gameTable.m_guanSel = -1;

					}
				}
			}
		}
		return false;
	}
	/***手牌内点击***/
	void OnClickHandPlayCard(int x,int y){
		// Records whether the visible hand window moved, so the hand animation is reset once,
		// after the loop.
		boolean bStartIdMoved = false;
		float xOff;
		float cardx = gameTable.cardPoX, cardy = gameTable.cardPoY;
		// Cards are laid out left to right from cardPoX. Cards in the widened window startId
		// through startId + 2·mCN get width xOffB, the last card gets the full cardW, and the rest
		// get the narrow xOffS. With mCN 2 and startId 3, cards 3 to 7 are wide.
		for (int i = 0; i < GameTable.m_me.m_handCardList.size(); i++) {
			xOff = gameTable.xOff;
			float w, h;
			h = gameTable.cardH;
			if (i >= gameTable.startId && i < (gameTable.startId + gameTable.mCN * 2 + 1))
				w = gameTable.xOffB;
			else if (i == GameTable.m_me.m_handCardList.size() - 1)
				w = gameTable.cardW;
			else
				w = gameTable.xOffS;
			if (InsideRectangle(x, y, cardx, cardy, w, h)) {
				// The touch point is stored on every hit, even on an unlit card.
				gameTable.m_moveCardTouchY = (short) y;
				gameTable.m_moveCardTouchX = (short) x;
				if (GameTable.m_me.m_handCardList.elementAt(i).m_isLight) { // 亮的牌
					gameTable.isTapHandCards = true;
					gameTable.selHCardId = i;
					// Tapping a lit card first turns off buttonAble and buttonDirect; the 3v3
					// branch further down may turn buttonDirect back on.
					gameTable.buttonAble = false;
					gameTable.buttonDirect = false;
					// When the tapped card lies outside the wide window, the window is moved to
					// center it, clamped at both ends. With 12 cards and mCN 2, tapping card 9
					// gives startId 7 (window 7–11), and tapping card 5 gives startId 3 (window
					// 3–7).
					if (gameTable.selHCardId < gameTable.startId || gameTable.selHCardId > (gameTable.startId + gameTable.mCN * 2)) {
						bStartIdMoved = true;
						if (gameTable.selHCardId <= gameTable.mCN)
							gameTable.startId = 0;
						else if (gameTable.selHCardId >= GameTable.m_me.m_handCardList.size() - 1 - gameTable.mCN)
							gameTable.startId = GameTable.m_me.m_handCardList.size() - 1 - gameTable.mCN * 2;
						else
							gameTable.startId = gameTable.selHCardId - gameTable.mCN;
					}
					// The label lets the type-7 action path leave early while still reaching the
					// spell-306 relight after the block.
					selectCard:
					{
						// Deselect: the card leaves useCard. If m_me has character spell 121,
						// players are reactivated only when no character spell is selected;
						// otherwise they are always reactivated. Model 17 hides the b_chongZou
						// slot for type-3 cards.
						if (GameTable.m_me.m_handCardList.elementAt(i).m_isSel == true) {
							GameTable.m_me.m_handCardList.elementAt(i).m_isSel = false;
							gameTable.useCard.remove(GameTable.m_me.m_handCardList.elementAt(i));
							if (GameTable.m_me.GetCharacterSpell(121) != null) {
								if (GameTable.GetSelectedCharacterSpell() == null) {
									gameTable.SetAllPlayerActive(true);
								}
							}
							else
								gameTable.SetAllPlayerActive(true);
							if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
								if (GameTable.m_me.m_handCardList.elementAt(i).GetType() == 3) {
									gameTable.buttonIndex3 = 2;
									gameTable.buttonCz = false;
								}
							}
							// With a character spell selected, spell 102 is re-evaluated and spell
							// 81 hides the m_guHuo view.
							if (GameTable.m_me.GetCharacterSpell(102) != null && GameTable.GetSelectedCharacterSpell() != null) {
								GameTable.m_me.GetCharacterSpell(102).CanUse();
							}
							if (GameTable.m_me.GetCharacterSpell(81) != null && GameTable.GetSelectedCharacterSpell() != null) {
								if (GameTable.m_guHuo != null)
									GameTable.m_guHuo.showView(false);
							}
							Vector<Action> actions = GameTable.GetAction();
							// The hint clears only in free play: no pending action, no weapon
							// selected and no character spell selected.
							if (actions.isEmpty()) {
								if (!GameTable.IsMyWeaponSelected()) {
									if (GameTable.GetSelectedCharacterSpell() == null) {
										gameTable.szmsg = "";
										gameTable.m_flagText = false;
									}
								}
							}
						} else {
							// Select in free play: all other selected hand cards are deselected so
							// only one remains, and the hint shows this card's mOperation. Under a
							// spell or a pending action, several cards may stay selected.
							Vector<Action> actions = GameTable.GetAction();
							if (actions.isEmpty()) {
								if (!GameTable.IsMyWeaponSelected()) {
									if (GameTable.GetSelectedCharacterSpell() == null) {
										for (int j = 0; j < GameTable.m_me.m_handCardList.size(); j++) {
											if (j != i) {
												if (GameTable.m_me.m_handCardList.elementAt(j).m_isSel == true) {
													GameTable.m_me.m_handCardList.elementAt(j).m_isSel = false;
												}
											}
										}
										gameTable.szmsg = GameTable.m_me.m_handCardList.elementAt(i).GetSpell().mOperation;
										gameTable.m_flagText = true;
									}
								}
							}
							GameTable.m_me.m_handCardList.elementAt(i).m_isSel = true;
							zym.pt("m_me.m_handCardList.elementAt(i).m_isSel " + GameTable.m_me.m_handCardList.elementAt(i).m_isSel);
							// While the last action has m_type 7, the card is only added to
							// useCard, and spell or target logic is skipped.
							if (!actions.isEmpty() && GameTable.m_actions.lastElement().m_type == 7) {
								gameTable.useCard.add(GameTable.m_me.m_handCardList.elementAt(i));
								gameTable.CancelSelCard();
								break selectCard;
							}
							// With a character or weapon spell chosen, the card becomes material
							// for it. disCardCount comes from that spell, and targets are
							// recomputed by CanUse and setPlayersCue.
							Spell pSpell = GameTable.GetSelectedCharacterSpell();
							if (pSpell == null) {
								pSpell = GameTable.GetSelectWeapSpell();
							}
							if (pSpell != null) {
								if (pSpell.GetSpellId() != 121) {
									gameTable.SetAllPlayerActive(false);
								}
								gameTable.useCard.add(GameTable.m_me.m_handCardList.elementAt(i));
								gameTable.disCardCount = pSpell.GetUseCardCount();
								gameTable.CancelSelCard();
								pSpell.CanUse();
								gameTable.setPlayersCue();
								if (pSpell.GetSpellId() == 27) {
									gameTable.IsCanUseLieGong();
								}
								if (pSpell.GetSpellId() == 81) {
									if (GameTable.m_guHuo != null)
										GameTable.m_guHuo.showView(true);
									pSpell.CanUse();
								}

							} else {
								gameTable.delSelChar();
								gameTable.useCard.add(GameTable.m_me.m_handCardList.elementAt(i));
								gameTable.disCardCount = 1;
								gameTable.CancelSelCard();
								gameTable.SetAllPlayerActive(false);
								GameTable.m_me.m_handCardList.elementAt(i).CanUse();
								gameTable.m_moveCard = GameTable.m_me.m_handCardList.elementAt(i);
								gameTable.m_moveCardX = (short) cardx;
								gameTable.m_moveCardY = (short) (gameTable.cardPoY - 10);
								gameTable.setPlayersCue();

								// These follow-ups run only with no pending action: spell id 1
								// checks IsCanUseLieGong, model 17 shows the b_chongZou slot for
								// type-3 cards and hides it for others, and 3v3 spell ids 9, 10, 6
								// and 12 set buttonDirect.
								if (GameTable.m_actions.size() == 0) {
									if (GameTable.m_me.m_handCardList.elementAt(i).GetSpellId() == 1) {
										gameTable.IsCanUseLieGong();
									}
								}
								if (GameTable.m_actions.size() == 0) {
									if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
										if (GameTable.m_me.m_handCardList.elementAt(i).GetType() == 3) {
											gameTable.buttonIndex3 = 0;
											gameTable.buttonCz = true;
										}
									}
								}
								if (GameTable.m_actions.size() == 0) {
									if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
										if (GameTable.m_me.m_handCardList.elementAt(i).GetType() != 3) {
											gameTable.buttonIndex3 = 2;
											gameTable.buttonCz = false;
										}
									}
								}
								if (GameTable.m_actions.size() == 0) {
									if (MainActivity.m_CurrentInModeInfo.is3v3()) {
										if (GameTable.m_me.m_handCardList.elementAt(i).GetSpellId() == 9) {
											gameTable.buttonDirect = true;
										} else if (GameTable.m_me.m_handCardList.elementAt(i).GetSpellId() == 10) {
											gameTable.buttonDirect = true;
										} else if (GameTable.m_me.m_handCardList.elementAt(i).GetSpellId() == 6) {
											gameTable.buttonDirect = true;
										} else if (GameTable.m_me.m_handCardList.elementAt(i).GetSpellId() == 12) {
											gameTable.buttonDirect = true;
										}
									}
								}
							}
						}
					}
					// Under character spell 306, every hand card's lit state is recomputed with
					// CanUseCard after any tap on a lit card.
					Spell spell = GameTable.GetSelectedCharacterSpell();
					if (spell != null && spell.GetSpellId() == 306) {
						for (PlayCard c : GameTable.m_me.m_handCardList) {
							if (c != null) {
								c.m_isLight = spell.CanUseCard(c);
							}
						}
					}
				}
			}
			
			// The x position advances for every card, hit or not, so later hit boxes stay aligned
			// with drawing.
			cardx += w;
		}
		if (bStartIdMoved == true) {
			gameTable.setHandCardsAnim(false);
		}
		// Runs on every call, even when no card was hit.
		gameTable.setOutSpellLight();
	}
	/***触摸玩家***/
	public void OnClickSeatPlayer(int x, int y) {
		// Seat taps are ignored without a local player or while m_autoSel is on.
		if (GameTable.m_me != null && !gameTable.m_autoSel) {
			// Each seat has a box of zym size 491 at its position. It reacts only for a living,
			// active player while the confirm button is not held (buttonIndex 0), and the loop
			// stops after the first such seat.
			for (int i = 0; i < GameTable.Players.length; i++) {
				if (InsideRectangle(x, y, GameTable.PlayersPosX[i], GameTable.PlayersPosY[i], zym.getWidth(491), zym.getHeight(491))
						&& GameTable.Players[i] != null && !GameTable.Players[i].m_isDead && GameTable.Players[i].m_isActive && gameTable.buttonIndex == 0) {
					Spell pSpell = GameTable.GetSelectedCharacterSpell();
					// Character spell 306 with its UI present: in the four-color case a token is
					// moved onto or taken back from this player's head. Otherwise mYeYan toggles
					// between 0 and 1, and a new mark is added only while fewer than 3 players
					// carry one.
					if (pSpell != null && pSpell.GetSpellId() == 306 && gameTable.mUiYeYan != null) {
						if (UI_YeYan.has4ColorsForHandCards()) {
							if (gameTable.mUiYeYan.isYeYanSelected()) {
								gameTable.mUiYeYan.moveYeYanToHead(GameTable.PlayersPosX[i], GameTable.PlayersPosY[i], GameTable.Players[i]);
							} else {
								gameTable.mUiYeYan.putBackOneYeYan(GameTable.PlayersPosX[i], GameTable.PlayersPosY[i], GameTable.Players[i]);
							}
							gameTable.setCardLight();
						} else {
							if (GameTable.Players[i].mYeYan > 0) {
								GameTable.Players[i].mYeYan = 0;
							} else if (GameTable.getPlayerCntWithYeYan() < 3) {
								GameTable.Players[i].mYeYan = 1;
							}
						}
					}
					// Spell priority for targeting: selected character spell, then weapon spell,
					// then the first selected hand card's own spell. With none, the tap is only
					// logged.
					if(pSpell==null)
						pSpell = GameTable.GetSelectWeapSpell();
					if(pSpell==null&&GameTable.GetSelectedHandCard(1)!=null)
						pSpell=GameTable.GetSelectedHandCard(1).GetSpell();
					if(pSpell!=null){
						if (GameTable.Players[i].m_isSel) {
							GameTable.Players[i].m_isSel = false;
							// With a spell-14 hand card (and a spell other than 68), deselecting
							// the first target while two or more are chosen also drops the last
							// one. With targets [A, B], tapping A removes B here and A just below,
							// leaving none.
							if (pSpell.GetSpellId() != 68
									&& GameTable.GetSelectedHandCard(1) != null && GameTable.GetSelectedHandCard(1).GetSpellId() == 14) {
								if (GameTable.selPlayers.size() > 1 && GameTable.selPlayers.get(0) == GameTable.Players[i]) {
									GameTable.selPlayers.lastElement().m_isSel = false;
									GameTable.selPlayers.remove(GameTable.selPlayers.lastElement());
								}
							}
							// Equipment spell 29 with exactly one hand card, that card selected
							// with spell id 1, and HasAction true for the last action: deselecting
							// the first target deactivates everyone and re-runs CanUse.
							if (GameTable.m_me.IsEquipOnBySpellId(29) && GameTable.m_me.GetHandCardCount() == 1
									&& GameTable.GetSelectHandCardCount() == 1 && GameTable.GetSelectedHandCard(1).GetSpellId() == 1) {
								Vector<Action> actions = GameTable.GetAction();
								if (GameTable.HasAction(actions.size() - 1, 15, 118)) {
									if (GameTable.selPlayers.get(0) == GameTable.Players[i]) {
										this.gameTable.SetAllPlayerActive(false);
										pSpell.CanUse();
									}
								}
							}

							GameTable.selPlayers.remove(GameTable.Players[i]);
							// When spell 68 loses its last target, players with character spell 36
							// and no hand cards are deactivated. Spells 412 and 429 redraw their
							// head markers.
							if (pSpell.GetSpellId() == 68 && GameTable.selPlayers.size() == 0) {
								for (int m = 0; m < 8; m++) {
									Player pl = GameTable.GetPlayer(m);
									if (pl != null && pl.GetCharacterSpell(36) != null && pl.GetHandCardCount() == 0) {
										pl.SetPlayerActive(false); // 没有手牌不能激活
									}
								}
							} else if (pSpell.GetSpellId() == 412) {
								Spell_GanLu.updateHeads();
							} else if (pSpell.GetSpellId() == 429) {
								Spell_AnXu.updateHeads();
							}
							// An empty selection resets activation, and CanUse recomputes which
							// seats may be chosen first.
							if (GameTable.selPlayers.size() == 0) {
								gameTable.SetAllPlayerActive(false);
								pSpell.CanUse();
							}
						} else {
							// For single-target spells, a new tap replaces the old target: every
							// other seat's flag, the local player's flag and selPlayers are
							// cleared before this seat is added.
							if (pSpell.GetMaxTargetCount() == 1) {
								if (GameTable.selPlayers.size() >= pSpell.GetMaxTargetCount()) {
									for (int p = 0; p < GameTable.Players.length; p++) {
										if (p != i) {
											if (GameTable.Players[p] != null && GameTable.Players[p].m_isSel == true) {
												GameTable.Players[p].m_isSel = false;
											}
										}
									}
									GameTable.m_me.m_isSel = false;
									GameTable.selPlayers.clear();
									GameTable.Players[i].m_isSel = true;
									GameTable.selPlayers.add(GameTable.Players[i]);
								} else {
									GameTable.Players[i].m_isSel = true;
									GameTable.selPlayers.add(GameTable.Players[i]);
								}
							} else {
								zym.pt("selPlayer" + GameTable.selPlayers.size());
								// Multi-target spells add a seat only below GetMaxTargetCount.
								// With a maximum of 2 and [A, B] chosen, tapping C changes
								// nothing.
								if (GameTable.selPlayers.size() < pSpell.GetMaxTargetCount()) {
									GameTable.Players[i].m_isSel = true;
									GameTable.selPlayers.add(GameTable.Players[i]);
								}
								if (pSpell.GetSpellId() == 68) {
									if (GameTable.selPlayers.size() > 0) {
										for (int n = 0; n < 8; n++) {
											Player pl = GameTable.GetPlayer(n);
											if (pl != null && pl.GetCharacterSpell(36) != null && pl.GetHandCardCount() == 0) {
												pl.SetPlayerActive(true);
											}
										}
									}
								}
								// Same equipment-29 case on selection: every player's activation
								// follows attack range from the local seat, except players with
								// spell 36 and no hand cards, who are left unchanged.
								if (GameTable.m_me.IsEquipOnBySpellId(29) && GameTable.m_me.GetHandCardCount() == 1 && GameTable.GetSelectHandCardCount() == 1
										&& GameTable.GetSelectedHandCard(1).GetSpellId() == 1) {
									Vector<Action> actions = GameTable.GetAction();
									if (GameTable.HasAction(actions.size() - 1, 15, 118)) {
										if (GameTable.Players[i].m_isSel) {
											for (int m = 0; m < 8; m++) {
												Player pl = GameTable.GetPlayer(m);
												if (pl != null) {
													if (pl.GetCharacterSpell(36) != null && pl.GetHandCardCount() == 0)
														continue;
													pl.SetPlayerActive(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), m));
												}
											}
										}
									}
								}
								// 只有部分牌需要按第一个目标的攻击范围刷新其余玩家
								boolean updateRange = pSpell.GetSpellId() != 68
										&& GameTable.GetSelectedHandCard(1) != null && GameTable.GetSelectedHandCard(1).GetSpellId() == 14;
								// Without updateRange, and for spells other than 405, only the 412
								// and 429 head markers refresh. Otherwise each living seat is
								// active only if it lies in attack range of the first target.
								// Spell-36 players with no hand cards are active only when they
								// are that first target, and the local seat is skipped when it
								// holds one card and has spell 36.
								if (!updateRange && pSpell.GetSpellId() != 405) {
									if (pSpell.GetSpellId() == 412) {
										Spell_GanLu.updateHeads();
									} else if (pSpell.GetSpellId() == 429) {
										Spell_AnXu.updateHeads();
									}
								} else {
									for (int seatId = 0; seatId < 8; seatId++) {
										Player pl = GameTable.GetPlayer(seatId);
										if (pl == null || pl.IsDead())
											continue;
										if (pl.GetSeatID() == GameTable.m_mySeat && pl.GetHandCardCount() == 1
												&& pl.GetCharacterSpell(36) != null)
										{
											continue;
										}
										if (pl.GetCharacterSpell(36) != null && pl.GetHandCardCount() == 0) {
											if (GameTable.selPlayers.size() > 0 && GameTable.selPlayers.get(0) == pl) {
												pl.SetPlayerActive(true);
											} else {
												pl.SetPlayerActive(false);
											}
										} else {
											if (GameTable.selPlayers.size() > 0 && Spell_Sha.IsInAttRange(GameTable.selPlayers.get(0).m_seatId, seatId)) {
												pl.SetPlayerActive(true);
											} else {
												pl.SetPlayerActive(false);
											}
										}
									}
								}
							}
						}
						// For spell 121, card lighting is recomputed. With exactly two targets the
						// hint shows the discard count from GetUseCardCount; otherwise it shows
						// the instruction text.
						if (pSpell.GetSpellId() == 121){
							gameTable.setCardLight();
							if (GameTable.selPlayers.size() == 2) 
							{
								gameTable.szmsg = "你需要弃" + pSpell.GetUseCardCount()+"张牌";
							}
							else
							{
								gameTable.szmsg = "选择其他两名角色，弃掉他们手牌数差的牌，然后交换他们的手牌";
							}
						}
					} else {
						zym.pt("touch sel2");
					}
					// Equipment-29 case without HasShaState(−1): tapping the seat stored in
					// mXZ_FP_object sets every other living player (not the local player and not
					// that seat) active by attack range from the local seat if the tapped seat is
					// now selected, or inactive otherwise. Spell-36 players with no hand cards
					// stay inactive.
					if (!GameTable.m_me.HasShaState(-1) && GameTable.m_me.IsEquipOnBySpellId(29) && GameTable.m_me.GetHandCardCount() == 1
							&& GameTable.GetSelectHandCardCount() == 1 && GameTable.GetSelectedHandCard(1).GetSpell().GetSpellId() == 1) {
						if (GameTable.Players[i].GetSeatID() == GameTable.m_me.mXZ_FP_object) {
							for (int t = 0; t < 8; t++) {
								if (t != GameTable.GetMySeatId()) {
									Player p = GameTable.GetPlayer(t);
									if (p != null && !p.IsDead() && p.GetSeatID() != GameTable.m_me.mXZ_FP_object) {
										if (p.GetCharacterSpell(36) != null && p.GetHandCardCount() <= 0) {
											p.SetPlayerActive(false);
										} else if (GameTable.Players[i].m_isSel) {
											p.SetPlayerActive(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), t));
										} else {
											p.SetPlayerActive(false);
										}
									}
								}
							}
						}
					}
					// The KuangFeng_DaWu dialog re-checks its OK button after each seat tap while
					// it is shown.
					if (gameTable.mUiKuangFeng_DaWu != null && gameTable.mUiKuangFeng_DaWu.isShowing()) {
						gameTable.mUiKuangFeng_DaWu.checkOkValid();
					}
					break;
				}
			}
			// The local player's own head box, zym size 662, is tested separately from the seat
			// loop, so a single tap can reach both.
			if (InsideRectangle(x, y, gameTable.headPoX, gameTable.headPoY, zym.getWidth(662), zym.getHeight(662))) {// 选择自己
				if (GameTable.m_me.m_isActive) {
					Spell pSpell1 = GameTable.GetSelectedCharacterSpell();
					if (pSpell1 != null && pSpell1.GetSpellId() == 306 && gameTable.mUiYeYan != null) {
						if (UI_YeYan.has4ColorsForHandCards()) {
							if (gameTable.mUiYeYan.isYeYanSelected()) {
								gameTable.mUiYeYan.moveYeYanToHead(gameTable.headPoX, gameTable.headPoY, GameTable.m_me);
							} else {
								gameTable.mUiYeYan.putBackOneYeYan(gameTable.headPoX, gameTable.headPoY, GameTable.m_me);
							}
							gameTable.setCardLight();
						} else {
							if (GameTable.m_me.mYeYan > 0) {
								GameTable.m_me.mYeYan = 0;
							} else if (GameTable.getPlayerCntWithYeYan() < 3) {
								GameTable.m_me.mYeYan = 1;
							}
						}
					}

					if (pSpell1 == null) {
						pSpell1 = GameTable.GetSelectWeapSpell();
					}
					if (pSpell1 == null) {
						if (GameTable.GetSelectedHandCard(1) != null)
							pSpell1 = GameTable.GetSelectedHandCard(1).GetSpell();
					}
					if (pSpell1 != null) {
						zym.pt("touch sel1");
						if (GameTable.m_me.m_isSel) {
							GameTable.m_me.m_isSel = false;
							GameTable.selPlayers.remove(GameTable.m_me);
						} else {
							if (pSpell1.GetMaxTargetCount() == 1) {
								if (GameTable.selPlayers.size() >= pSpell1.GetMaxTargetCount()) {
									// Clearing for single-target spells covers only Players
									// indexes 0 to 6.
									for (int p = 0; p < 7; p++) {
										if (GameTable.Players[p] != null && GameTable.Players[p].m_isSel == true) {
											GameTable.Players[p].m_isSel = false;
										}
									}
									GameTable.selPlayers.clear();
									GameTable.m_me.m_isSel = true;
									GameTable.selPlayers.add(GameTable.m_me);
								} else {
									GameTable.m_me.m_isSel = true;
									GameTable.selPlayers.add(GameTable.m_me);
								}
							} else if (GameTable.selPlayers.size() < pSpell1.GetMaxTargetCount()) {
								GameTable.m_me.m_isSel = true;
								GameTable.selPlayers.add(GameTable.m_me);
							}
						}
						// Only spell 412 redraws head markers after targeting oneself.
						if (pSpell1.GetSpellId() == 412) {
							Spell_GanLu.updateHeads();
						}
					}
				}
				// The dialog check runs on any hit in the head box, even when the local player is
				// inactive.
				if (gameTable.mUiKuangFeng_DaWu != null && gameTable.mUiKuangFeng_DaWu.isShowing()) {
					gameTable.mUiKuangFeng_DaWu.checkOkValid();
				}
			}
			// Character spell 122 re-checks seats after every seat touch, whether or not anything
			// was hit.
			Spell pSpell = GameTable.GetSelectedCharacterSpell();
			if (pSpell != null && pSpell.GetSpellId() == 122)
			{
				Spell_QiaoBian.checkSeat();
			}
		}
	}
	public boolean OnClickDownXiuLuo(int x, int y) {
		// Judge cards sit in one row starting 32 and 46 pixels inside the xiuLuo panel, each cardW
		// wide. The first card hit is sent through SendSelHandCard with value 351 and that card's
		// id, and the method returns true.
		float cardx=gameTable.xiuLuoX+32,cardy=gameTable.xiuLuoY+46;
		for( byte i=0;i<GameTable.m_me.m_needJudgeCardList.size();i++ ){
			if( InsideRectangle( x, y, cardx+gameTable.cardW*i, cardy, gameTable.cardW, gameTable.cardH ) ){
				GameTable.SendSelHandCard((short) 351,
						(short) GameTable.m_me.m_needJudgeCardList.get(i).pJudgeCard.GetCardId());
				return true;
			}
		}
		return false;
	}
	// 是否在矩形内的响应参数
	public boolean InsideRectangle(float x, float y, float cardx, float cardy, float w, float h) {
		// All four edges count as inside. For a box at (10, 20) of size 5 by 5, x 15 and y 25 hit.
		// A zero width matches only x equal to cardx, and a negative width or height never
		// matches.
		if (x >= cardx && x <= cardx + w && y >= cardy && y <= cardy + h)
			return true;
		else
			return false;
	}
}
