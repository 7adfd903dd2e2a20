/*
 * Dialog that shows a set of cards and lets the controlling player pick one, then answer with OK
 * or Cancel. setCards fills the list and opens the dialog, and draw paints it while it is shown
 * and the countdown runs. onTouch keeps the selection to a single card and sends the choice. Both
 * buttons send the same option packet for spell 134 with the picked card's id; only the flag after
 * it differs, 1 for OK and 0 for Cancel.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.zym;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class UI_GuZheng extends UI_Spell {
	UI_Card mSelCard;
	cImgButton mBtnOk;// 确定--自己获取剩余牌
	cImgButton mBtnCancel;// 取消--自己不获取剩余牌
	ArrayList<UI_Card> mCards;

	/**
	 * Sizes the dialog for five cards with four gaps, paddings and one button row, then centres
	 * it; Cancel is offset by OK's width, so both buttons are placed as if they had OK's size.
	 */
	public UI_GuZheng() {
		setPaddings(K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2,
				K_CARD_SPAN * 2, K_CARD_SPAN * 2);
		mBtnOk = new cImgButton(392, 393, 400);
		mBtnCancel = new cImgButton(394, 395, 394);

		width = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding
				+ rightPadding;
		height = UI_Card.CARD_H + topPadding + bottomPadding
				+ mBtnOk.height();

		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;
		mCards = new ArrayList<UI_Card>();

		mBtnOk.setPos(x + width / 3 - mBtnOk.width() / 2, y + height
				- mBtnOk.height() - bottomPadding / 2);
		mBtnCancel.setPos(x + width * 2 / 3 - mBtnOk.width() / 2, y + height
				- mBtnOk.height() - bottomPadding / 2);
	}

	public void setCards(short[] cards) {
		// Null or empty input leaves the current cards and visibility untouched.
		if(cards == null || cards.length == 0)
			return;
		mCards.clear();
		mSelCard = null;
		int n = 0;
		for (int i = 0; i < cards.length; i++) {
			// Ids that GetPlayCard can't resolve are dropped, and the dialog opens only if at
			// least one card remains.
			PlayCard c = GameTable.GetPlayCard(cards[i]);
			if (c != null) {
				mCards.add(new UI_Card(c));
				n++;
			}
		}

		if (n > 0) {
			isShowing = true;

			// The width is sized for five cards whatever n is.
			int cardsToShow = 5;

			width = UI_Card.CARD_W * cardsToShow + K_CARD_SPAN * 4 + leftPadding
					+ rightPadding;
			x = (GameTable.sWidth - width) >> 1;

			this.arrangeCards(mCards, y + topPadding);
		}
	}

	@Override
	public void draw(GL10 gl) {
		if (!isShowing || isCountdownOver())
			return;
		// Exceptions while drawing are printed and kept from leaving draw.
		try {
			CardUi.drawDialog(gl, x, y, width, height, true, 454);// 绘制对话框背景
			String txt = "确定：自己获取剩余牌；取消：自己不获取剩余牌。";
			int txtW = GameTable.getTextWidth(txt);
			GameTable.drawString(txt, x + ((width - txtW) / 2), y + topPadding
					+ UI_Card.CARD_H, 0xFFFFFF00);

			for (UI_Card c : mCards) {
				if (c != null) {
					c.draw(gl);
				}
			}
			mBtnOk.draw(gl);
			mBtnCancel.draw(gl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		if (!isShowing || !isControling || isCountdownOver())// 不显示、或控制权不在本角色、或倒计时结束，不接收触摸消息。
			return;

		int touchX = (int) event.getX();
		int touchY = (int) event.getY();

		UI_Card selCard = null;

		// Every card sees the event first. A card counts as picked only when the release lands
		// inside it and leaves it selected; the next loop then clears every other highlight. Any
		// other touch (such as OK or Cancel) leaves the highlights as they are.
		for (Iterator<UI_Card> it = mCards.iterator(); it.hasNext();) {
			UI_Card c = it.next();
			if (c != null) {
				c.onTouch(event);
				if (event.getAction() == MotionEvent.ACTION_UP
						&& insideRect(touchX, touchY, c.crtX, c.crtY, c.width,
								c.height))
					if (c.isSelected)
						selCard = c;
			}
		}

		// 手动处理单选：
		if (selCard != null)
		for (Iterator<UI_Card> it = mCards.iterator(); it.hasNext();) {
			UI_Card c = it.next();
			if (c != selCard) {
				c.isSelected = false;
			}
		}

		// mSelCard is the card that is highlighted now, or null.
		mSelCard = null;
		// If several cards stay selected, the last one in list order wins.
		for (Iterator<UI_Card> it = mCards.iterator(); it.hasNext();) {
			UI_Card c = it.next();
			if (c != null && c.isSelected) {
				mSelCard = c;
			}
		}

		// OK is tested first, and Cancel's onTouch runs only when OK didn't take the event;
		// without a selected card neither button sends anything.
		if (mBtnOk.onTouch(event)) {// 确定获取
			if (mSelCard != null) {
				MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
				msg.seatId = GameTable.GetMySeatId();
				msg.SpellId = 134;
				msg.optType = 0;
				msg.dataCnt = 2;
				msg.data = new short[msg.dataCnt];
				msg.data[0] = (short) mSelCard.mCard.GetCardId();
				// OK sends 1 here, and Cancel sends the same packet with 0.
				msg.data[1] = 1;

				// The packet holds the seat id, a zero byte, the spell id as a short, the data
				// count as a byte and then the data shorts: 1 + 1 + 2 + 1 + 2·2 = 9 bytes here;
				// optType and dataCnt are not written.
				byte[] p = new byte[msg.data.length * 2 + 5];
				int index = 0;
				p[index++] = msg.seatId;
				p[index++] = 0;
				index = zym.insertShortToPack(msg.SpellId, p, index);
				p[index++] = (byte) msg.data.length;
				zym.insertShortArray(msg.data, p, index);
				GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
			}
		} else if (mBtnCancel.onTouch(event)) {// 否决获取
			if (mSelCard != null) {
				MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
				msg.seatId = GameTable.GetMySeatId();
				msg.SpellId = 134;
				msg.optType = 0;
				msg.dataCnt = 2;
				msg.data = new short[msg.dataCnt];
				msg.data[0] = (short) mSelCard.mCard.GetCardId();
				// This flag is the only difference from the OK branch's packet.
				msg.data[1] = 0;

				byte[] p = new byte[msg.data.length * 2 + 5];
				int index = 0;
				p[index++] = msg.seatId;
				p[index++] = 0;
				index = zym.insertShortToPack(msg.SpellId, p, index);
				p[index++] = (byte) msg.data.length;
				zym.insertShortArray(msg.data, p, index);
				GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);

			}
		}
	}
}
