/*
 * Shows the given cards in an upper row and lets the user move cards into a lower row, at most one
 * per color, then sends the lower row as the cards taken. setCards fills the upper row. onTouch
 * slides a tapped card between the rows and updates which upper cards may still be picked and
 * whether OK is enabled. draw paints both rows and keeps isMoving set while any card is animating,
 * which blocks onTouch until the slide ends.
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

/**涉猎：从展示的牌中为每种花色各选择一张获得。*/
public class UI_SheLie extends UI_Spell {
    /**
     * Ids of the cards shown by the last setCards call, in display order.
     */
    int mCards[];    
    /**
     * Recomputed on every frame by draw from the cards' own animation state.
     */
    boolean isMoving;
    cButton mBtnOK;
    ArrayList<UI_Card> upperCards, lowerCards;
    
    public UI_SheLie() {
        int vPaddings = K_CARD_SPAN*2;
        int hPaddings = K_CARD_SPAN*2;
        setPaddings(hPaddings, vPaddings, vPaddings, vPaddings, vPaddings);
        mBtnOK = new cImgButton(392, 393, 400);
        // Five card columns wide and two card rows high, centred on screen.
        width  = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding + rightPadding;
        height = UI_Card.CARD_H * 2 + middlePadding + topPadding + bottomPadding + mBtnOK.height();
        x = (GameTable.sWidth - width) >> 1;
        y = (GameTable.sHeight - height) >> 1;
        upperCards = new ArrayList<UI_Card>();
        lowerCards = new ArrayList<UI_Card>();
        mBtnOK.setPos(x +(width - mBtnOK.width()) / 2, y + height - mBtnOK.height() - bottomPadding / 2);
        // OK starts disabled and is enabled only once no upper card is left selectable.
        mBtnOK.setInvalid(true);
    }

    /**设置展示的牌 */
    public void setCards(short cards[]) {
        // Null or empty input leaves the dialog unchanged; otherwise both rows are rebuilt, and
        // ids that GetPlayCard cannot resolve are skipped.
        if (cards != null&&cards.length!=0) {
            isShowing=true;
            upperCards.clear();
            lowerCards.clear();
            int n = 0;
            for (int i = 0; i < cards.length; i++) {
                PlayCard c = GameTable.GetPlayCard(cards[i]);
                if (c != null) {
                    upperCards.add(new UI_Card(c));
                    n++;
                }
            }
            arrangeCards(upperCards, y + topPadding);
            mCards=new int[upperCards.size()];
            for(int i = 0; i < mCards.length; i++) {
                mCards[i]=upperCards.get(i).mCard.GetCardId();
            }
            mBtnOK.setInvalid(true);
        }
    }

    @Override
    public void draw(GL10 gl) {
        if (isShowing&&!isCountdownOver()) {
            try{
                CardUi.drawDialog(gl, x, y, width, height, true, 463);
                boolean moving = false;
                Iterator<UI_Card> iter = upperCards.iterator();
                while (iter.hasNext()) {
                    UI_Card c = iter.next();
                    c.draw(gl);
                    if (c.isMoving()) {
                        moving = true;
                    }
                }
                iter = lowerCards.iterator();
                while (iter.hasNext()) {
                    UI_Card c = iter.next();
                    c.draw(gl);
                    if (c.isMoving()) {
                        moving = true;
                    }
                }
                // Any card still animating sets isMoving, so onTouch ignores taps until every
                // slide has ended.
                isMoving = moving;
                // The OK button is drawn only while isControling is set.
                if (isControling) {
                    mBtnOK.draw(gl);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (isShowing&&isControling&&!isMoving&&!isCountdownOver()) {
            try{
                int touchX=(int)event.getX();
                int touchY=(int)event.getY();
                int touchId = -1;
                // A selectable upper card under the touch slides to the next free lower column:
                // with two cards already below, destX is x + leftPadding + 2 * (CARD_W +
                // K_CARD_SPAN). The step values are one sixth of the distance, truncated by
                // integer division.
                for (int i = 0; i < upperCards.size(); i++) {
                    UI_Card c = upperCards.get(i);                        
                    int srcX = c.crtX, srcY = c.crtY;
                    if (c.isInside(touchX, touchY) && c.isSelectable) {
                        int destX = x + leftPadding+(UI_Card.CARD_W+K_CARD_SPAN) * lowerCards.size();
                        int destY = y + topPadding + middlePadding + UI_Card.CARD_H;
                        int velX = (destX - srcX) / 6;
                        int velY = (destY - srcY) / 6;
                        touchId = i;
                        c.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
                    }
                    else if (touchId > -1 && i > touchId) {
                        int destX = srcX - UI_Card.CARD_W - K_CARD_SPAN;
                        int destY = srcY;
                        int velX = (destX - srcX) / 6;
                        int velY = (destY - srcY) / 6;
                        c.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
                    }
                }
                // After the move, every upper card of the same color is blocked, so at most one
                // card per color can be taken.
                if (touchId > -1) {
                    UI_Card c = upperCards.get(touchId);
                    lowerCards.add(c);
                    upperCards.remove(touchId);
                    Iterator<UI_Card> iter = upperCards.iterator();
                    while (iter.hasNext()) {
                        UI_Card uc = iter.next();
                        if (uc.mCard.GetColor() == c.mCard.GetColor()) {
                            uc.isSelectable = false;
                        }
                    }
                    // OK is enabled only when no upper card is still selectable, for example once
                    // one card of each color shown has been taken.
                    boolean isBtnUsable = true;
                    iter = upperCards.iterator();
                    while (iter.hasNext()) {
                        UI_Card uc = iter.next();
                        if (uc.isSelectable) {
                            isBtnUsable = false;
                            break;
                        }
                    }
                    mBtnOK.setInvalid(!isBtnUsable);
                    isMoving = true;
                }
                // Only when no upper card was hit, a tapped lower card slides back to the end of
                // the upper row, and the lower cards after it close up.
                if (touchId <= -1) {
                    for (int i = 0; i < lowerCards.size(); i++) {
                        UI_Card c = lowerCards.get(i);
                        int srcX = c.crtX;
                        int srcY = c.crtY;
                        if (c.isInside(touchX, touchY)) {
                            int destX = x + leftPadding+(UI_Card.CARD_W+K_CARD_SPAN) * upperCards.size();
                            int destY = y + topPadding;
                            int velX = (destX - srcX) / 6;
                            int velY = (destY - srcY) / 6;
                            touchId = i;
                            c.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
                        }
                        else if (touchId > -1 && i > touchId) {
                            int destX = srcX - UI_Card.CARD_W - K_CARD_SPAN;
                            int destY = srcY;
                            int velX = (destX - srcX) / 6;
                            int velY = (destY - srcY) / 6;
                            c.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
                        }
                    }
                    if (touchId > -1) {
                        UI_Card c = lowerCards.get(touchId);
                        upperCards.add(c);
                        lowerCards.remove(touchId);
                        // Upper cards of the returned card's color become selectable again, the
                        // returned card included, and OK is disabled.
                        Iterator<UI_Card> iter = upperCards.iterator();
                        while (iter.hasNext()) {
                            UI_Card uc = iter.next();
                            if (uc.mCard.GetColor() == c.mCard.GetColor()) {
                                uc.isSelectable = true;
                            }
                        }
                        mBtnOK.setInvalid(true);
                        isMoving = true;
                    }
                }
                // OK sends the lower row's card ids in order, with both counts set to the row
                // size, and then hides the dialog.
                if (mBtnOK.onTouch(event)) {
                    MsgMoveCard msg = new MsgMoveCard();
                    msg.srcSeatId=GameTable.GetMySeatId();
                    msg.spellId=303;
                    msg.dataCnt = msg.cardCnt = (short)lowerCards.size();
                    msg.data = new short[lowerCards.size()];
                    for(int i = 0; i < msg.data.length; ++i) {
                        msg.data[i] = (short)lowerCards.get(i).mCard.GetCardId();
                    }
                    GameTable.SendMoveCard(msg); 
                    isShowing=false;
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
