/*
 * Shows a centred dialog with two rows of cards: the upper row built from the qiXing cards and the
 * lower row from the hand cards. The player swaps cards between the rows, either by dragging one
 * card onto a card in the other row or by selecting one card in each row. setCards must run before
 * any touch, because onTouch walks both lists without a null check. draw records whether any card
 * is still animating, and onTouch ignores all input until that animation ends. OK sends the ids of
 * the cards that changed rows; Cancel, or OK with no change, sends a short reply.
 */
package com.bf.sgs.spellui;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.bf.sgs.CharMap;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UI_QiXing extends UI_Spell {

	cButton mBtnOk;
	cButton mBtnCancel;
	ArrayList<UI_Card> mQiXingUiCards;
	ArrayList<UI_Card> mHandUiCards;
	UI_Card moveUc;
	
	public UI_QiXing()
	{
		setPaddings(K_CARD_SPAN*4, K_CARD_SPAN*2, K_CARD_SPAN*2, K_CARD_SPAN*2, K_CARD_SPAN*2);
		mBtnOk = new cImgButton(392, 393, 400);
		mBtnCancel = new cImgButton(394, 395, 394);
		// The width fits five cards with four gaps plus the side paddings. The height fits two
		// card rows, the top, middle and bottom paddings, and one button row.
		width = UI_Card.CARD_W*5+K_CARD_SPAN*4+leftPadding+rightPadding;
		height = UI_Card.CARD_H*2+topPadding+bottomPadding+middlePadding + mBtnOk.height();
		// Shifting right by one halves the spare space, which centres the dialog on screen.
		x = (GameTable.sWidth-width)>>1;
		y = (GameTable.sHeight-height)>>1;
		// The OK button is centred on the first third of the dialog's width and the Cancel button
		// on the second third. Both sit in the bottom padding.
		mBtnOk.setPos(x+width/3-mBtnOk.width()/2, y + height - mBtnOk.height()-bottomPadding/2);
		mBtnCancel.setPos(x+width*2/3-mBtnOk.width()/2, y + height - mBtnOk.height()-bottomPadding/2);
	}
	
	/**
	 * The two lists are reused and cleared, so each call fully replaces the earlier cards. A null
	 * argument leaves that row empty. The lower row starts one card height plus middlePadding
	 * below the upper row.
	 */
	public void setCards(List<PlayCard> qiXingCards, List<PlayCard> handCards)
	{
		if(mQiXingUiCards==null)
			mQiXingUiCards = new ArrayList<UI_Card>();
		mQiXingUiCards.clear();
		if(mHandUiCards == null)
			mHandUiCards = new ArrayList<UI_Card>();
		mHandUiCards.clear();
		if(qiXingCards!=null)
		{
			for(int i=0;i<qiXingCards.size();i++)
			{
				UI_Card uc = new UI_Card(qiXingCards.get(i));
				mQiXingUiCards.add(uc);
			}
			arrangeCards(mQiXingUiCards, y+topPadding);
		}
		if(handCards!=null)
		{
			for(int i=0;i<handCards.size();i++)
			{
				UI_Card uc = new UI_Card(handCards.get(i));
				mHandUiCards.add(uc);
			}
			arrangeCards(mHandUiCards, y+topPadding+middlePadding+UI_Card.CARD_H);
		}
	}
	
	@Override
	public void draw(GL10 gl)
	{
		if(isShowing) {
			// Any drawing exception is printed here instead of escaping the render call.
			try{
			CardUi.drawDialog(gl, x, y, width, height, true,462);
			// The first image is centred just above the upper row. The second is centred in the
			// gap between the two rows.
			CharMap.drawImageAtCenter(450, x+width/2, y+topPadding - CharMap.getHeight(450)/2,1f, 255, false);
			CharMap.drawImageAtCenter(449, x+width/2, y+topPadding+UI_Card.CARD_H+middlePadding/2,1f, 255, false);
			boolean moving = false;
			if(mQiXingUiCards!=null) {
				for (UI_Card uc:mQiXingUiCards) {
					uc.draw(gl);
					if(uc.isMoving)
						moving = true;
				}
			}
			if(mHandUiCards!=null) {
				for(UI_Card uc:mHandUiCards) {
					uc.draw(gl);
					if(uc.isMoving)
						moving = true;
				}
			}
			// isMoving is recomputed every frame. While it is true, onTouch drops all input, so a
			// new swap cannot start before the previous animation finishes.
			isMoving = moving;
			mBtnOk.draw(gl);
			mBtnCancel.draw(gl);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

    /**
     * These fields keep drag state between touch events: which row the dragged card belongs to,
     * the dragged card (moveUc), and the best drop target (overlapUc).
     */
    boolean isMoving;
    boolean isUpper = false;
    boolean isLower = false;
    UI_Card overlapUc;
    @Override
    public void onTouch(MotionEvent event)
    {
    	if(isShowing && !isMoving)
    	{
    		int touchx = (int)event.getX();
    		int touchy = (int)event.getY();
    		
    		// On every move the drag state is reset and found again from the cards' isMoveEvent
    		// flags.
    		if(event.getAction() == MotionEvent.ACTION_MOVE)
    		{
    			isUpper = false;
    			isLower = false;
    			moveUc = null;
    		}
    		UI_Card selUpperUc = null;
    		for(UI_Card uc:mQiXingUiCards)
    		{
    			uc.onTouch(event);
    			if(uc.isMoveEvent)
    			{
    				isUpper = true;
    				moveUc = uc;
    			}
    			// A card counts as selected only on ACTION_UP inside its bounds, after it has
    			// handled the event.
    			if(event.getAction() == MotionEvent.ACTION_UP && uc.isInside(touchx, touchy) && uc.isSelected)
    				selUpperUc = uc;
    		}
    		
    		// Only the dragged card keeps isMoveEvent, so at most one upper card is in drag mode.
    		if(moveUc!=null)
    			for(UI_Card uc:mQiXingUiCards)
    			{
    				if(uc!=null && uc!=moveUc)
    				uc.isMoveEvent = false;
    			}
    		// This keeps at most one selected card in the upper row.
    		if(selUpperUc!=null)
    			for(UI_Card uc:mQiXingUiCards)
    			{
    				if(uc!=null && uc!=selUpperUc)
    				uc.isSelected = false;
    			}
    		UI_Card selLowerUc = null;
    		
    		for(UI_Card uc:mHandUiCards)
    		{
    			uc.onTouch(event);
    			// A drag in the upper row takes priority. A lower card becomes moveUc only if no
    			// upper card is dragging.
    			if(!isUpper && uc.isMoveEvent)
    			{
    				isLower = true;
    				moveUc = uc;
    			}
    			if(event.getAction() == MotionEvent.ACTION_UP && uc.isInside(touchx, touchy) && uc.isSelected)
    				selLowerUc = uc;
    		}

    		// This clears drag mode on every other lower card. It also runs when the dragged card
    		// is in the upper row.
    		if(moveUc!=null){
    			for(UI_Card uc:mHandUiCards)
    			{
    				if(uc!=null && uc!=moveUc)
    				uc.isMoveEvent = false;
    			}
    		}
    		
    		if(selLowerUc!=null)
    			for(UI_Card uc:mHandUiCards)
    			{
    				if(uc!=null && uc!=selLowerUc)
    				uc.isSelected = false;
    			}
    		
    		if(event.getAction() == MotionEvent.ACTION_MOVE)
    		{
    			if(this.moveUc != null)
    			{
    				// The drop targets are always in the opposite row, so a drag can only swap
    				// cards across rows.
    				ArrayList<UI_Card> mList = null;
    				if(isUpper)
    					mList = mHandUiCards;
    				else if(isLower)
    					mList = mQiXingUiCards;
    				if(mList != null)
    				{
        				ArrayList<UI_Card> overlappedCards = new ArrayList<UI_Card>();
            			ArrayList<Rect> overLappedRects = new ArrayList<Rect>();
            			for(UI_Card uc:mList)
            			{
            				// The dragged card's rectangle at its current drag position is tested
            				// against each target card's resting rectangle. A null result means no
            				// overlap.
            				Rect rect = intersectRect(new Rect(this.moveUc.moveEventX, this.moveUc.moveEventY, this.moveUc.moveEventX+UI_Card.CARD_W, this.moveUc.moveEventY+UI_Card.CARD_H),
            						new Rect(uc.crtX, uc.crtY, uc.crtX+UI_Card.CARD_W, uc.crtY+UI_Card.CARD_H));
            				if(rect!=null)
            				{
            					overLappedRects.add(rect);
            					overlappedCards.add(uc);
            				}
            			}
            			// The overlapped card with the widest intersection wins. overlapUc is
            			// worked out again on every move event and is null when nothing overlaps.
            			overlapUc = null;
            			// r starts empty with width 0, so any positive-width intersection beats
            			// it. On equal widths the first card found wins. For example, widths 30
            			// and 50 pick the second card.
            			Rect r = new Rect();
            			for(int i=0;i<overLappedRects.size();i++)
            			{
            				Rect rect = overLappedRects.get(i);
            				if(r.width()<rect.width())
            				{
            					r = rect;
            					overlapUc = overlappedCards.get(i);
            				}
            			}
    				}
    			}
        	}
    		else if(event.getAction() == MotionEvent.ACTION_UP)
    		{
    			// A drop onto an overlapped card swaps the two cards. A drop onto nothing falls
    			// through to the tap-selection swap below.
    			if(this.moveUc != null && overlapUc!=null)
    			{
    				int srcX,srcY,destX,destY,velX,velY;
        			srcX = this.moveUc.crtX;
        			srcY = this.moveUc.crtY;
    				destX = overlapUc.crtX;
    				destY = overlapUc.crtY;
        			// Each step moves one sixth of the distance, truncated toward zero. For
        			// example, a gap of 100 pixels gives a velocity of 16, and a gap of -100 gives
        			// -16.
        			velX = (destX-srcX)/6;
        			velY = (destY-srcY)/6;
        			this.moveUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
        			
        			srcX = overlapUc.crtX;
        			srcY = overlapUc.crtY;
        			destX = this.moveUc.crtX;
        			destY = this.moveUc.crtY;
        			velX = (destX-srcX)/6;
        			velY = (destY-srcY)/6;
        			overlapUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
        			// Each card leaves its own list and is appended to the end of the other list.
        			// The list contents therefore follow the swap, while the screen positions
        			// follow the animation targets.
        			if(isUpper)
        			{
        				mQiXingUiCards.remove(this.moveUc);
        				mQiXingUiCards.add(overlapUc);
        				mHandUiCards.remove(overlapUc);
        				mHandUiCards.add(this.moveUc);
        			}
        			else if(isLower)
        			{
        				mQiXingUiCards.remove(overlapUc);
        				mQiXingUiCards.add(this.moveUc);
        				mHandUiCards.remove(this.moveUc);
        				mHandUiCards.add(overlapUc);
        			}
        			this.moveUc.isSelected=false;
        			overlapUc.isSelected=false;
    			}
    			else //switch
    			{
    				// A swap by selection needs one selected card in each row. If the tap selected
    				// an upper card, the selected lower card is searched for; if none is selected,
    				// nothing happens.
    				if(selUpperUc!=null)
    				{
    					UI_Card lowerUc = null;
    					for(UI_Card uc:mHandUiCards)
    						if(uc!=null)
    						{
    							if(uc.isSelected)
    							{
    								lowerUc = uc;
    								break;
    							}
    						}
    					if(lowerUc!=null)
    				{
    					int srcX,srcY,destX,destY,velX,velY;
            			srcX = selUpperUc.crtX;
            			srcY = selUpperUc.crtY;
        				destX = lowerUc.crtX;
        				destY = lowerUc.crtY;
            			velX = (destX-srcX)/6;
            			velY = (destY-srcY)/6;
            			selUpperUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
            			
            			srcX = lowerUc.crtX;
            			srcY = lowerUc.crtY;
            			destX = selUpperUc.crtX;
            			destY = selUpperUc.crtY;
            			velX = (destX-srcX)/6;
            			velY = (destY-srcY)/6;
            			lowerUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
            			mQiXingUiCards.remove(selUpperUc);
            			mQiXingUiCards.add(lowerUc);

            			mHandUiCards.remove(lowerUc);
            			mHandUiCards.add(selUpperUc);
            			lowerUc.isSelected=false;
            			selUpperUc.isSelected=false;
    				}
    				}
    				else if(selLowerUc!=null)
    				{
    					UI_Card upperUc = null;
    					for(UI_Card uc:mQiXingUiCards)
    						if(uc!=null)
    						{
    							if(uc.isSelected)
    							{
    								upperUc = uc;
    								break;
    							}
    						}
    					if(upperUc!=null)
    				{
    					int srcX,srcY,destX,destY,velX,velY;
            			srcX = selLowerUc.crtX;
            			srcY = selLowerUc.crtY;
        				destX = upperUc.crtX;
        				destY = upperUc.crtY;
            			velX = (destX-srcX)/6;
            			velY = (destY-srcY)/6;
            			selLowerUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
            			
            			srcX = upperUc.crtX;
            			srcY = upperUc.crtY;
            			destX = selLowerUc.crtX;
            			destY = selLowerUc.crtY;
            			velX = (destX-srcX)/6;
            			velY = (destY-srcY)/6;
            			upperUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
            			mQiXingUiCards.remove(upperUc);
            			mQiXingUiCards.add(selLowerUc);

            			mHandUiCards.remove(selLowerUc);
            			mHandUiCards.add(upperUc);
            			upperUc.isSelected=false;
            			selLowerUc.isSelected=false;
    				}
    				}
    			}
    			// Drag state is cleared after every ACTION_UP, whether or not a swap happened.
    			moveUc = null;
    			overlapUc = null;
    			isLower = false;
    			isUpper = false;
    		}

    		
    		if(mBtnOk.onTouch(event))
    		{
    			ArrayList<UI_Card> mChangedQiXingCards = new ArrayList<UI_Card>();
    			ArrayList<UI_Card> mChangedHandCards = new ArrayList<UI_Card>();
    			
    			// Cards are matched by reference against the player's current lists. A card in the
    			// upper row that is not among the player's qiXing cards has been moved there from
    			// the hand.
    			for(UI_Card uc:mQiXingUiCards)
    			{
    				if(uc!=null && uc.mCard!=null)
    				{
    					boolean exist = false;
    					for(PlayCard c:GameTable.GetPlayer(GameTable.GetMySeatId()).getQiXingCards())
    						if(uc.mCard == c)
    						{
    							exist = true;
    							break;
    						}
    					if(!exist)
    					{
    						mChangedHandCards.add(uc);
    					}
    				}
    			}

    			// Likewise, a card in the lower row that is not in the player's hand list has been
    			// moved there from the upper row.
    			for(UI_Card uc:mHandUiCards)
    			{
    				if(uc!=null && uc.mCard!=null)
    				{
    					boolean exist = false;
    					for(PlayCard c:GameTable.GetPlayer(GameTable.GetMySeatId()).GetHandCardList())
    						if(uc.mCard == c)
    						{
    							exist = true;
    							break;
    						}
    					if(!exist)
    					{
    						mChangedQiXingCards.add(uc);
    					}
    				}
    			}
    			// The change packet is sent only when both rows differ from the player's cards.
    			// Otherwise the short reply below is sent.
    			if(mChangedQiXingCards.size()>0 && mChangedHandCards.size()>0)
    			{
    				// The layout is the seat id, a zero byte, the short 307, a count byte, and
    				// then two bytes per card id, with the upper-row arrivals first. That is 5 +
    				// 2n bytes; for example, two swapped pairs give n = 4 and 13 bytes.
    				byte p[] = new byte[2+2+1+(mChangedHandCards.size()+mChangedQiXingCards.size())*2];
	    			int pos = 0;
	    			p[pos++] = GameTable.GetMySeatId();
	    			p[pos++] = (byte)0;
	    			pos = CharMap.insertShortToPack((short)307, p, pos);
	    			p[pos++] = (byte)(mChangedHandCards.size()+mChangedQiXingCards.size());
	    			
	    			for(int i=0;i<mChangedHandCards.size();i++)
	    			{
	    				UI_Card uc = mChangedHandCards.get(i);
	    				pos = CharMap.insertShortToPack((short)uc.mCard.GetCardId(), p,pos);
	    			}
	    			for(int i=0;i<mChangedQiXingCards.size();i++)
	    			{
	    				UI_Card uc = mChangedQiXingCards.get(i);
	    				pos = CharMap.insertShortToPack((short)uc.mCard.GetCardId(), p, pos);
	    			}
	    			
	    			GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
    			}
    			else
    			{
    				// The short reply holds the seat id followed by the short 2, which is three
    				// bytes.
    				byte p[] = new byte[3];
	    			int pos = 0;
	    			p[pos++] = GameTable.GetMySeatId();
	    			pos = CharMap.insertShortToPack((short)2, p,pos);
	    			
	    			GameTable.SendPacket(p, Def.C_GS_ROLE_OPT_REP);
    			}
    			dismiss();
    		}
    		else if(mBtnCancel.onTouch(event))
    		{
    			// Cancel sends the same three-byte reply as an unchanged OK, then closes the
    			// dialog.
    			byte p[] = new byte[3];
    			int pos = 0;
    			p[pos++] = GameTable.GetMySeatId();
    			pos = CharMap.insertShortToPack((short)2, p,pos);
    			GameTable.SendPacket(p, Def.C_GS_ROLE_OPT_REP);
    			dismiss();
    		}
    	}
    }  
	
}
