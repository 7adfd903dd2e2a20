/*
 * Shows a dialog of QiXing cards that the player matches in number to target players already
 * selected on GameTable, then sends a use-spell message or a cancel packet. setCards fills the
 * card row and sets isKuangFeng, which picks the dialog image, the spell id and whether only one
 * card may stay selected. Every touch goes to the cards first, then checkOkValid enables OK only
 * when the selected card count is positive and equals the selected player count. In display-only
 * mode nothing can be selected or sent, and either button only dismisses.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.zym;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UI_KuangFeng_DaWu extends UI_Spell {
	cButton mBtnOk,mBtnCancel;
	ArrayList<UI_Card> mQiXingUiCards;
	boolean isOnlyShowing,isKuangFeng,isMoving;
	GameTable mGameTable;
	
	public UI_KuangFeng_DaWu(GameTable game) {
		mGameTable = game;
		setPaddings(K_CARD_SPAN*2,K_CARD_SPAN*2,K_CARD_SPAN*2,K_CARD_SPAN*2, K_CARD_SPAN*2);
		
		mBtnOk = new cImgButton(392,393,400);
		mBtnCancel = new cImgButton(394,395,394);
		// Room for five cards with four gaps plus the side paddings; height is one card row plus
		// the button row and both paddings.
		width = UI_Card.CARD_W*5+K_CARD_SPAN*4+this.leftPadding+this.rightPadding;
		height = this.topPadding+this.bottomPadding+UI_Card.CARD_H+mBtnOk.height();
		x = (GameTable.sWidth-width)>>1;
		y = (GameTable.sHeight-height)>>1; 
		
		// OK sits at one third and Cancel at two thirds of the width, both centred using OK's
		// width.
		mBtnOk.setPos(x+width/3-mBtnOk.width()/2, y+height-mBtnOk.height()-this.bottomPadding/2);
		mBtnCancel.setPos(x+width*2/3-mBtnOk.width()/2, y+height-mBtnOk.height()-this.bottomPadding/2);
		
	}
	
	public void setCards(List<PlayCard> qiXingCards,boolean isKuangFeng) {
		this.isKuangFeng = isKuangFeng;
		// The list is reused and rebuilt on every call; a null argument leaves it empty and skips
		// arranging.
		if(mQiXingUiCards == null) mQiXingUiCards = new ArrayList<UI_Card>();
		mQiXingUiCards.clear();
		if(qiXingCards == null) return;
		for(int i=0;i<qiXingCards.size();i++) {
			UI_Card uc = new UI_Card(qiXingCards.get(i));
			mQiXingUiCards.add(uc);
		}
		arrangeCards(mQiXingUiCards, y+topPadding);
	}
	
	public void reset() {
		super.reset();
		if(mQiXingUiCards != null) {
			for(UI_Card c:mQiXingUiCards) {
				if(c != null) c.isSelected = false;
			}
			// Rechecked so OK goes back to disabled once the selections are cleared, unless in
			// display-only mode.
			checkOkValid();
		}
	}
	
	public void setOnlyShowing(boolean showing) {
		isOnlyShowing = showing;
	}
	
	public boolean isOnlyShowing() {
		return isOnlyShowing;
	}
	
	public void draw(GL10 gl){ 
		if(!isShowing || isMoving) return;
		try {
			if(isOnlyShowing) {
				CardUi.drawDialog(gl, x, y, width, height, true, 462);
			} else if(isKuangFeng) {
				CardUi.drawDialog(gl, x, y, width, height, true, 457);
			} else {
				CardUi.drawDialog(gl, x, y, width, height, true, 452);
			}
			if(mQiXingUiCards != null) {
				for(UI_Card uc:mQiXingUiCards) {
					if(uc != null) uc.draw(gl);
				}
			}
			mBtnOk.draw(gl);
			mBtnCancel.draw(gl);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void onTouch(MotionEvent event){
		if(!isShowing || isMoving) return;
		try{
			if(isOnlyShowing) {
				if(mBtnOk.onTouch(event) || mBtnCancel.onTouch(event)) {
					dismiss();
				}
			} else {
				if(mQiXingUiCards != null) {
					int touchx = (int)event.getX();
					int touchy = (int)event.getY();
					UI_Card uc;
					UI_Card selUc = null;
					Iterator<UI_Card> it = mQiXingUiCards.iterator();
					while(it.hasNext()){
						uc = it.next();
						if(uc != null) {
							uc.onTouch(event);
						}
						// A card is remembered only on ACTION_UP, only if the touch lies inside it
						// and it is selected after its own handling; when several match, the last
						// one in the list wins.
						if(event.getAction() == MotionEvent.ACTION_UP) {
							if(uc.isInside(touchx, touchy) && uc.isSelected) {
								selUc = uc;
							}
						}
					}
					
					// In this mode a newly picked card deselects all the others, so at most one
					// stays selected.
					if(isKuangFeng && selUc != null) {
						it = mQiXingUiCards.iterator();
						while(it.hasNext()) {
							uc = it.next();
							if(uc != null && uc != selUc) {
								uc.isSelected = false;
							}
						}
					}
					
					checkOkValid();
				}
				// 确定键
				if(mBtnOk.onTouch(event)){
					// Sending needs the same count as checkOkValid; if that fails here, the same
					// cancel packet as the Cancel button is sent instead.
					if(GameTable.GetSelectPlayerCount() > 0 && 
					   GameTable.GetSelectPlayerCount() == getSelectedQiXingCardCount()) {
					
						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = (short)(isKuangFeng?308:309);
						msg.destCount = (byte)GameTable.GetSelectPlayerCount();
						msg.useCardCount = (byte)getSelectedQiXingCardCount();
						// datas holds destCount seat ids followed by useCardCount card ids; with
						// two targets and two cards, ds[0..1] are seats and ds[2..3] are card ids.
						msg.initData();
						short[] ds = msg.datas; // 目标玩家id | 使用的七星牌id
						for(int i=0;i<msg.destCount;i++) {
							// Player selections are read from index 1, hence i+1.
							ds[i] = (short)GameTable.GetSelectPlayerSeatId(i+1);
						}
						UI_Card uc;
						for(int i=0;i<msg.useCardCount;i++) {
							uc = getSelectedQiXingCard(i);
							if(uc != null) {
								ds[msg.destCount+i] = (short)uc.mCard.GetCardId();
							}
						}
						GameTable.SendUseCharacterSpell(msg);
					}else{
						//取消使用技能
						byte[] p = new byte[3];
						p[0] = GameTable.GetMySeatId();
						zym.insertShortToPack((short) 2, p, 1);
						GameTable.SendPacket(p, Def.C_GS_ROLE_OPT_REP);
					}
					dismiss();
					if(mGameTable != null) mGameTable.delSelChar();
				}else if(mBtnCancel.onTouch(event)){
					//取消使用技能
					byte[] p = new byte[3];
					p[0] = GameTable.GetMySeatId();
					zym.insertShortToPack((short) 2, p, 1);
					GameTable.SendPacket(p, Def.C_GS_ROLE_OPT_REP);
					dismiss();
					if(mGameTable != null) mGameTable.delSelChar();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void checkOkValid(){
		if(mBtnOk == null || mQiXingUiCards == null) return;
		
		if(isOnlyShowing) {
			mBtnOk.setInvalid(false);
			return;
		}
		
		int num=getSelectedQiXingCardCount();
		
		// For example, two selected players with one selected card disables OK, and zero of each
		// also disables it because num must be positive.
		if(num<=0 || num != GameTable.GetSelectPlayerCount()) {
			mBtnOk.setInvalid(true);
		}else{
			mBtnOk.setInvalid(false);
		}
	}
	
	// 七星牌;
	public int getSelectedQiXingCardCount(){
		int n=0;
		if(mQiXingUiCards != null && mQiXingUiCards.size()>0){
			for(UI_Card card:mQiXingUiCards){
				if(card != null && card.isSelected) n++;
			}
		}
		return n;
	}
	/**
	 * index counts only selected cards, zero-based in list order; the result is null when fewer
	 * than index+1 are selected.
	 */
	private UI_Card getSelectedQiXingCard(int index){
		if(mQiXingUiCards != null && mQiXingUiCards.size()>0){
			int n=0;
			for(UI_Card card:mQiXingUiCards){
				if(card != null && card.isSelected) {
					if(n == index) return card;
					n++;
				}
			}
		}
		return null;
	}
}
