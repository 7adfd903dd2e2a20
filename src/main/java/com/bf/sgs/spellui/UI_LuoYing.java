/*
 * Shows a row of cards looked up by id and, when OK is touched, sends a move-card message with the
 * selected card ids, or with every card's id if none is selected. setCards resizes and centres the
 * panel to the card count and makes it visible. draw recomputes isMoving from the cards each
 * frame, and touches are ignored while a card moves, while isControling is false or once the
 * countdown is over.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/** 落英面板 */
public class UI_LuoYing extends UI_Spell {
	ArrayList<UI_Card> mCards;
	cButton mBtnOk;
	boolean isMoving;
	// 倒计数，静态变量
	static byte s_mCountDown;
	
	public UI_LuoYing() {
		setPaddings(K_CARD_SPAN*2,K_CARD_SPAN*2,K_CARD_SPAN*2,K_CARD_SPAN*2, K_CARD_SPAN*2);
		mBtnOk = new cImgButton(392,393,400);
		width = UI_Card.CARD_W*5+K_CARD_SPAN*4+this.leftPadding+this.rightPadding;
		height = UI_Card.CARD_H+this.topPadding+this.bottomPadding+mBtnOk.height();
		x = (GameTable.sWidth-width)>>1;
		y = (GameTable.sHeight-height)>>1; 
		mCards = new ArrayList<UI_Card>();
		mBtnOk.setPos(x+width/2-mBtnOk.width()/2, y+height-mBtnOk.height()-this.bottomPadding/2);
	}
	
	public static void setStaticCountDown(int countDown) {
		s_mCountDown = (byte)countDown;
	}
	
	public static int getStaticCountDown() {
		return s_mCountDown;
	}
	
	public void setCards(short[] cards) {
		// Null or empty input returns early, keeping the previous cards and visibility.
		if(cards == null || cards.length==0) return;
		mCards.clear();
		int n = 0;
		PlayCard c;
		for(int i=0;i<cards.length;i++) {
			c = GameTable.GetPlayCard(cards[i]);
			// Ids that GetPlayCard cannot resolve are skipped, so the panel stays hidden if none
			// resolve.
			if(c != null) { 
				mCards.add(new UI_Card(c));
				n++;
			}
		}

		if(n>0) {
			isShowing = true;
			// The row is sized for at most five cards; for three, width is three card widths and
			// two gaps plus paddings, and x and the OK button are recentred.
			int count = n<5?n:5;
			width = UI_Card.CARD_W*count+K_CARD_SPAN*(count-1)+this.leftPadding+this.rightPadding;
			x = (GameTable.sWidth-width)>>1;
			mBtnOk.setPos(x+width/2-mBtnOk.width()/2, y+height-mBtnOk.height()-this.bottomPadding/2);
			arrangeCards(mCards, y+topPadding);
		}
	}
	
	public void draw(GL10 gl){
		if(!isShowing || isCountdownOver()) return;
		try{
			CardUi.drawDialog(gl, x, y, width, height, true, 458);
			UI_Card uc;
			boolean moving=false;
			Iterator<UI_Card> it = mCards.iterator();
			while(it.hasNext()){
				uc = it.next();
				if(uc != null) {
					uc.draw(gl);
					if(uc.isMoving()) moving=true;
				}
			}
			isMoving = moving;
			mBtnOk.draw(gl);
		}catch(Exception e){ 
			e.printStackTrace();
		}
	}
	
	public void onTouch(MotionEvent event) {
		if (!isShowing || isMoving || !isControling || isCountdownOver()) return;
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		UI_Card uc;
		Iterator<UI_Card> it = mCards.iterator();
		while (it.hasNext()) {
			uc = it.next();
			if (uc != null) {
				// Cards handle the event before OK is checked, so a selection made by this touch
				// is already counted.
				uc.onTouch(event);
			}
		}
		// 选取牌
		if (mBtnOk.onTouch(event)) {
			MsgMoveCard msg = new MsgMoveCard();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = 401;
			ArrayList<Short> mCardIds = new ArrayList<Short>();

			it = mCards.iterator();
			while (it.hasNext()) {
				uc = it.next();
				if (uc != null && uc.mCard != null) {
					if (uc.isSelected) {
						msg.cardCnt++;
						mCardIds.add((short) uc.mCard.GetCardId());
					}
				}
			}
			// 未选牌时提交全部牌
			if (msg.cardCnt <= 0) {
				it = mCards.iterator();
				while (it.hasNext()) {
					uc = it.next();
					if (uc != null && uc.mCard != null) {
						msg.cardCnt++;
						mCardIds.add((short) uc.mCard.GetCardId());
					}
				}
			}
			// data lists the card ids in the panel's order, one per counted card.
			msg.dataCnt = msg.cardCnt;
			msg.data = new short[mCardIds.size()];
			for (int i = 0; i < mCardIds.size(); i++) {
				msg.data[i] = mCardIds.get(i);
			}
			GameTable.SendMoveCard(msg);
		}
	}
}
