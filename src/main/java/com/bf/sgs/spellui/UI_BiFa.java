/*
 * Shows a centred panel for the local player. The top row holds the card stored in mBiFaCardId,
 * and the row below holds the hand cards of the same type group. The player selects at most one
 * hand card. OK sends a role-spell reply for spell 212 carrying that card's id, Cancel sends the
 * same reply with no data, and both close the panel. initUI fills the card lists before showing
 * the panel. draw and onTouch do nothing while the panel is hidden or after the countdown is over.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.zym;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_BiFa extends UI_Spell {		  
cButton mBtnOk, mBtnCancel;
/**
 * The hand cards offered for selection, rebuilt by each initUI call.
 */
ArrayList<UI_Card> mCards;
UI_Card mSelCard;
UI_Card mXiCard;

public UI_BiFa()
{
	setPaddings(K_CARD_SPAN * 2, K_CARD_SPAN * 4, K_CARD_SPAN * 4, K_CARD_SPAN * 2, K_CARD_SPAN * 2 );
	mBtnOk = new cImgButton(392, 393, 400);
	mBtnCancel = new cImgButton(394, 395, 394);
	// The width fits five cards, four gaps and the side paddings; the height fits two card rows,
	// the padding bands and the button row.
	width = (5 * UI_Card.CARD_W + 4 * K_CARD_SPAN + leftPadding + rightPadding);
	height = (2 * UI_Card.CARD_H + topPadding + middlePadding + bottomPadding + mBtnOk.height());
	// The panel is centred by halving the leftover space; for example, a screen width of 800 and a
	// panel width of 600 give x = 100.
	x = (GameTable.sWidth - width ) >> 1;
	y = (GameTable.sHeight - height ) >> 1;
 
	mCards = new ArrayList<UI_Card>();
	// OK is centred at one third of the width and Cancel at two thirds, both raised a third of the
	// bottom padding above the bottom edge.
	mBtnOk.setPos(x + width/3 - mBtnOk.width()/2, y + height - mBtnOk.height() - bottomPadding/3);
	mBtnCancel.setPos(x + width*2/3 - mBtnOk.width()/2, y + height - mBtnOk.height() - bottomPadding/3);
}


public void initUI(Player me) {
	if(me == null || me.IsDead())
		return;
	try
	{
		// Any earlier selection is dropped before the lists are rebuilt.
		mSelCard = null;
		PlayCard xiCard = GameTable.GetPlayCard(me.mBiFaCardId);
		mXiCard  = new UI_Card(xiCard);
		mXiCard.setPos(x + leftPadding, y + topPadding);
		mCards.clear();
		for(PlayCard c : me.GetHandCardList()){
			// Types 0 and 1 match only their own type, and types 3 to 6 match each other as one
			// group; for any other type of the stored card, the list stays empty.
			switch(xiCard.GetType()){
			case 0:
			case 1:				
				if(c.GetType() == xiCard.GetType())
					mCards.add(new UI_Card(c));
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				if(c.GetType() == 3 || c.GetType() == 4 ||
				    c.GetType() == 5 || c.GetType() == 6)
					mCards.add(new UI_Card(c));
				break;				
			default:
				break;
			}
		
		}
		
		// The matching cards go on the second row, one card height plus the middle padding below
		// the top card.
		arrangeCards(mCards, y + topPadding + UI_Card.CARD_H + middlePadding);
		// OK starts disabled because no hand card is selected yet.
		mBtnOk.setInvalid(true);
		show();
	}
	catch(Exception e)
{
	// show() is the last step, so any exception while building leaves the panel hidden.
	e.printStackTrace();
}
}

@Override
public void draw(GL10 gl) {
	if(!isShowing ||isCountdownOver())
		return;
	try
	{
		CardUi.drawDialog(gl, x, y, width, height, true, 451);
		String tag = "笔伐牌";
		// Each label is drawn one character per line, stacked down the left padding, with each
		// step one scaled font height.
		for(int i = 0; i < tag.length(); i++)
		{
			GameTable.drawScaledString(tag.substring(i, i + 1), 
					x + leftPadding/2 - GameTable.getFontHeight()/2, 
					(int)(y + topPadding+ GameTable.getFontHeight()*i*MainActivity.scaled), 
					MainActivity.scaled, 0XFFFFFF00);
		}
		if(mXiCard != null)
			mXiCard.draw(gl);
		tag = "手牌";
		for(int i = 0; i < tag.length(); i++)
		{
			GameTable.drawScaledString(tag.substring(i, i + 1), 
					x + leftPadding/2 - GameTable.getFontHeight()/2, 
					(int)(y + topPadding + UI_Card.CARD_H+ middlePadding+GameTable.getFontHeight()*i*MainActivity.scaled), 
					MainActivity.scaled, 0XFFFFFF00);
		}
		for(UI_Card c : mCards)
		{
			if(c != null)
				c.draw(gl);
		}
		GameTable.drawScaledString("确定:选择交换手牌，取消:失去1点体力", x + leftPadding, (y + topPadding + middlePadding+UI_Card.CARD_H *2+ 6), MainActivity.scaled, 0XFFFFFF00);
		mBtnOk.draw(gl);
		mBtnCancel.draw(gl);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}

@Override
public void onTouch(MotionEvent event) {
	if(!isShowing ||isCountdownOver())
		return;	
	int tx = (int)event.getX();
	int ty = (int)event.getY();
	UI_Card selCard = null;
	// Each card handles the event first. A card counts only if it is released inside its rect
	// while selected; every other card is then deselected, so at most one stays selected. A touch
	// elsewhere (such as the OK button) leaves the selection as it is.
	for(UI_Card uc : mCards)
	{
		if(uc != null)
		{
			uc.onTouch(event);			
			// Only a release inside a card's rect, while that card is selected, counts as a new
			// choice.
			if(event.getAction() == MotionEvent.ACTION_UP && insideRect(tx, ty, uc.crtX, uc.crtY, uc.width, uc.height))
			{
				if(uc.isSelected)
					selCard = uc;
			}
		}
	}
	
	if(selCard != null)
	for(UI_Card uc : mCards)
	{
		if(uc != selCard)
		{
			uc.isSelected = false;
		}
	}
	
	// The selection is rebuilt from the cards' flags on every event; if several are flagged, the
	// last one in list order wins.
	mSelCard = null;
	for(UI_Card uc : mCards)
	{
		if(uc != null && uc.isSelected)
		{
			mSelCard = uc;
		}
	}
	// OK is marked invalid whenever no card is selected.
	mBtnOk.setInvalid(mSelCard == null);
	if(mBtnOk.onTouch(event))
	{
		MsgRoleSpellOptRep msg =  new MsgRoleSpellOptRep ();
		msg.seatId = GameTable.GetMySeatId();
		msg.SpellId = 212;
		msg.optType = 0;
		msg.dataCnt = 1;
		msg.data = new short[msg.dataCnt];
		// The data holds just the chosen card's id, so this packet is 1 * 2 + 5 = 7 bytes.
		msg.data[0] = (short)mSelCard.mCard.GetCardId();
		// packet: seat id, zero byte, spell id, data count, data
		byte p[] = new byte[msg.data.length* 2 + 5];
		int  index = 0;
		p[index++] = msg.seatId;
		p[index++] = 0;
		index = zym.insertShortToPack(msg.SpellId, p, index);			
		p[index++] = (byte)msg.data.length;
		zym.insertShortArray(msg.data, p, index);
		GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
		dismiss();
	}
	else if(mBtnCancel.onTouch(event))
	{
		MsgRoleSpellOptRep msg =  new MsgRoleSpellOptRep ();
		msg.seatId = GameTable.GetMySeatId();
		msg.SpellId = 212;
		msg.optType = 0;
		// Cancel sends the same header with a count of zero and no data, which makes a 5-byte
		// packet.
		msg.dataCnt = 0;
		msg.data = new short[msg.dataCnt];
		byte p[] = new byte[msg.data.length* 2 + 5];
		int  index = 0;
		p[index++] = msg.seatId;
		p[index++] = 0;
		index = zym.insertShortToPack(msg.SpellId, p, index);			
		p[index++] = (byte)msg.data.length;
		zym.insertShortArray(msg.data, p, index);
		GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
    	dismiss();
	}
}


}
