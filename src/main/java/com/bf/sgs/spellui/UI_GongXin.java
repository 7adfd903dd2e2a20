/*
 * A dialog lets the player move one revealed card into one of two slots below the row: the discard
 * pile on the left or the top of the card pile on the right. setCards(short[]) builds the row from
 * ids and marks which cards may be picked, based on each card's colour and the player at mFromId.
 * setTargetSeat reruns it with the stored ids. onTouch accepts either a drag onto a slot or a tap
 * on a selected card followed by a tap on a slot. Tapping the slot card sends it back to the row.
 * OK and Cancel send a move-card message with spell id 304. Input is ignored while draw reports
 * any card animating.
 */
package com.bf.sgs.spellui;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.zym;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class UI_GongXin extends UI_Spell
{
    String TAG_discard     = "弃牌堆";

    String TAG_cardpile    = "牌堆顶";

    int                          discard_x, discard_y;

    int                          cardpile_x, cardpile_y;

    cButton              mBtnOk, mBtnCancel;

    ArrayList<UI_Card> mHandCards;
    UI_Card                     mSelCard;

    short[]                       mCardsId;
    int                           mFromId;

    public UI_GongXin()
    {
        setPaddings(K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2);
        mBtnOk = new cImgButton(392, 393, 400);
        mBtnCancel = new cImgButton(394, 395, 394);

        width = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding + rightPadding;
        // The height covers two card rows (the revealed row and the slots), the middle gap and the
        // button row.
        height = UI_Card.CARD_H * 2 + middlePadding + topPadding + bottomPadding + mBtnOk.height();

        x = (GameTable.sWidth - width) >> 1;
        y = (GameTable.sHeight - height) >> 1;

        // This centres a card in the left half, and the pile slot uses the same offset in the
        // right half. For example, with width 500 and CARD_W 73, discard_x = x + (250 - 73) / 2 =
        // x + 88 and cardpile_x = x + 338.
        discard_x = x + ((width / 2 - UI_Card.CARD_W) / 2);
        cardpile_x = discard_x + width / 2;
        
        // The slots sit in the second row: one card height plus the middle gap below the top of
        // the first row.
        discard_y = cardpile_y = y + topPadding + middlePadding + UI_Card.CARD_H;

        // OK is centred at one third of the width and Cancel at two thirds. Both use OK's width
        // and sit half the bottom padding above the dialog's bottom edge.
        mBtnOk.setPos(x + width / 3 - mBtnOk.width() / 2, y + height - mBtnOk.height() - bottomPadding / 2);
        mBtnCancel.setPos(x + (width * 2 / 3) - mBtnOk.width() / 2, y + height - mBtnOk.height() - bottomPadding / 2);
        mBtnOk.setInvalid(false);
    }

    public void setCards(short[] cards)
    {
        // Calling setCards also reopens the dialog and empties the slot.
        isShowing = true;
        if (mHandCards == null)
            mHandCards = new ArrayList<UI_Card>();
        mHandCards.clear();
        mSelCard = null;
        // Clearing mCardsId means a null argument leaves no stored ids, so a later setTargetSeat
        // produces an empty row.
        mCardsId = null;

        // The player is looked up once before the loop and may be null.
        Player p = GameTable.GetPlayer(mFromId);

        if (cards != null) // string of cardIds
        {
            mCardsId = cards;

            for (int i = 0; i < cards.length; i++)
            {
                PlayCard c = GameTable.GetPlayCard(cards[i]);
                // Ids with no PlayCard are skipped, so the row can be shorter than the array.
                if (c == null) continue;

                UI_Card uc = new UI_Card(c);

                // A colour 0 card stays selectable. A colour 2 card is selectable only when the
                // source player has character spell 76. Any other colour is not selectable.
                if (c.GetColor() != 0)
                    uc.isSelectable = false;

                if (c.GetColor() == 2)
                {
                    if (p != null && p.GetCharacterSpell(76) != null)
                        uc.isSelectable = true;
                    else
                        uc.isSelectable = false;
                }
                mHandCards.add(uc);

            }

            // Arrangement happens only when ids were given.
            arrangeCards(mHandCards, y + topPadding);
        }
    }

    public void setTargetSeat(int seatId)
    {
        mFromId = seatId;
        // Rebuilding from the stored ids recomputes selectability for the new seat. It also drops
        // any card already placed in a slot, because setCards resets mSelCard.
        setCards(mCardsId); // 重置牌的可选择性
    }

    /**
     * This overload leaves mCardsId untouched, so a later setTargetSeat rebuilds from ids stored
     * earlier.
     */
    public void setCards(int cardCnt)
    {
        isShowing = true;

        if (mHandCards == null)
            mHandCards = new ArrayList<UI_Card>();
        mHandCards.clear();
        mSelCard = null;

        // A count of zero or less leaves the row empty and skips arrangement.
        if (cardCnt > 0)
        {
            for (int i = 0; i < cardCnt; i++)
                mHandCards.add(new UI_Card(null));
            arrangeCards(mHandCards, y + topPadding);
        }
    }

    @Override
    public void draw(GL10 gl)
    {
        if (!isShowing || isCountdownOver()) return;

        CardUi.drawDialog(gl, x, y, width, height, true, 453);

        // Whether any row card or the slot card is animating is collected here and stored in
        // isMoving, which blocks onTouch until every animation ends.
        boolean moving = false;
        if (mHandCards != null)
        {
            for (UI_Card c : mHandCards)
            {
                c.draw(gl);
                if (c.isMoving()) moving = true;
            }
        }
        
        // Each label is drawn one font height above its slot and offset to centre it across the
        // card width.
        GameTable.drawString(TAG_discard, discard_x + (UI_Card.CARD_W - GameTable.getTextWidth(TAG_discard)) / 2, 
                discard_y - GameTable.getFontHeight(), -256);
        GameTable.drawString(TAG_cardpile, cardpile_x + (UI_Card.CARD_W - GameTable.getTextWidth(TAG_discard)) / 2, 
                cardpile_y - GameTable.getFontHeight(), -256);
        
        // A black fill with 0x88 alpha marks each slot. mSelCard is drawn after it, so the placed
        // card sits on top.
        zym.fillRect(gl, 0x88000000, discard_x, discard_y, UI_Card.CARD_W, UI_Card.CARD_H);
        zym.fillRect(gl, 0x88000000, cardpile_x, cardpile_y, UI_Card.CARD_W, UI_Card.CARD_H);

        if (mSelCard != null)
        {
            mSelCard.draw(gl);
            if (mSelCard.isMoving()) moving = true;
        }

        isMoving = moving;

        // The buttons are drawn only while isControling is true, and onTouch also returns early
        // otherwise.
        if (isControling)
        {
            mBtnOk.draw(gl);
            mBtnCancel.draw(gl);
        }
    }

    /**
     * moveUc outlives a single event. It holds the dragged card from the moment a card reports
     * isMoveEvent until the next ACTION_UP clears it.
     */
    UI_Card moveUc;
    boolean isMoving;
    
    @Override
    public void onTouch(MotionEvent event) // 选择完后进行服务器消息回传
    {
        // Touches are ignored during animations, so the crtX and crtY values read below are
        // settled positions.
        if (!isShowing || isMoving || !isControling ||isCountdownOver())
            return;

        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        Iterator<UI_Card> it = mHandCards.iterator();
        while (it.hasNext())
        {
            UI_Card uc = it.next();
            if (uc != null)
            {
                // Every row card receives the event. If several report a move, the last one in the
                // list becomes moveUc.
                uc.onTouch(event);
                if (uc.isMoveEvent)
                {
                    moveUc = uc;
                }
            }
        }

        // Clearing the other cards' move flags leaves exactly one card being dragged.
        if (moveUc != null)
        {
            it = mHandCards.iterator();
            while (it.hasNext())
            {
                UI_Card uc = it.next();

                if (uc != null && uc != moveUc)
                    uc.isMoveEvent = false;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (moveUc != null)
            {
                // The dragged card's rectangle at its last move position is tested against each
                // slot. A null result means no overlap. If the card overlaps both slots, the
                // discard slot wins.
                Rect discard_rc = intersectRect(new Rect(moveUc.moveEventX, moveUc.moveEventY, 
                        moveUc.moveEventX + UI_Card.CARD_W, moveUc.moveEventY + UI_Card.CARD_H), 
                        new Rect(discard_x, discard_y, discard_x + UI_Card.CARD_W, discard_y + UI_Card.CARD_H));
                Rect cardpile_rc = intersectRect(new Rect(moveUc.moveEventX, moveUc.moveEventY, 
                        moveUc.moveEventX + UI_Card.CARD_W, moveUc.moveEventY + UI_Card.CARD_H), 
                        new Rect(cardpile_x, cardpile_y, cardpile_x + UI_Card.CARD_W, cardpile_y + UI_Card.CARD_H));
                
                if (discard_rc != null || cardpile_rc != null) // is inside rectangle
                {
                    mHandCards.remove(moveUc);
                    // The row is arranged before the previous slot card is re-added, so that card
                    // lands at the end of the row.
                    arrangeCards(mHandCards, y + topPadding);

                    // A slot holds one card, so the previous card goes back to the end of the top
                    // row, laid out with the rest.
                    if (mSelCard != null) // recover the upper mSelCard
                    {
                        int srcX, srcY, destX, destY;
                        srcX = mSelCard.crtX;
                        srcY = mSelCard.crtY;
                        mHandCards.add(mSelCard);
                        arrangeCards(mHandCards, y + topPadding);
                        destX = mSelCard.crtX;
                        destY = mSelCard.crtY;
                        // Each step covers one sixth of the distance, using integer division. For
                        // example, a 100 px move gives 16 px per step.
                        int velX = (destX - srcX) / 6;
                        int velY = (destY - srcY) / 6;
                        mSelCard.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
                        mSelCard = null;
                    }

                    int srcX, srcY, destX, destY;
                    srcX = moveUc.crtX;
                    srcY = moveUc.crtY;
                    if (discard_rc != null) // in discard rect
                    {
                        destX = discard_x;
                        destY = discard_y;
                    }
                    else                    // in cardpile rect
                    {
                        destX = cardpile_x;
                        destY = cardpile_y;
                    }
                    int velX = (destX - srcX) / 6;
                    int velY = (destY - srcY) / 6;
                    moveUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
                    mSelCard = moveUc;
                }
                // moveUc is cleared on every release after a drag, whether or not the card was
                // dropped on a slot.
                moveUc = null;
            }
            else if (mSelCard == null || !mSelCard.isInside(touchX, touchY)) 
            {
                // In the tap path, the first row card already marked selected is the one to place.
                // Nothing happens unless the release falls inside one of the two slots.
                UI_Card selUpperUc = null;
                it = mHandCards.iterator();
                while (it.hasNext())
                {
                    UI_Card c = it.next();
                    if (c != null && c.isSelected)
                    {
                        selUpperUc = c;
                        break;
                    }
                }

                if (selUpperUc != null)
                {
                    if (insideRect(touchX, touchY, discard_x, discard_y, UI_Card.CARD_W, UI_Card.CARD_H))
                    {
                        mHandCards.remove(selUpperUc);

                        if (mSelCard != null) // recover the upper mSelCard
                        {
                            mHandCards.add(mSelCard);
                            mSelCard.isSelected = false;
                        }
                        arrangeCards(mHandCards, y + topPadding);
                        int srcX, srcY, destX, destY;
                        srcX = selUpperUc.crtX;
                        srcY = selUpperUc.crtY;
                        destX = discard_x;
                        destY = discard_y;
                        int velX = (destX - srcX) / 6;
                        int velY = (destY - srcY) / 6;
                        selUpperUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
                        mSelCard = selUpperUc;
                        // Deselecting the placed card stops later taps from picking it out of the
                        // slot again.
                        mSelCard.isSelected = false;
                    }
                    else if (insideRect(touchX, touchY, cardpile_x, cardpile_y, UI_Card.CARD_W, UI_Card.CARD_H))
                    {
                        mHandCards.remove(selUpperUc);

                        if (mSelCard != null) // recover the upper mSelCard
                        {
                            mHandCards.add(mSelCard);
                            mSelCard.isSelected = false;
                        }
                        arrangeCards(mHandCards, y + topPadding);
                        int srcX, srcY, destX, destY;
                        srcX = selUpperUc.crtX;
                        srcY = selUpperUc.crtY;
                        destX = cardpile_x;
                        destY = cardpile_y;
                        int velX = (destX - srcX) / 6;
                        int velY = (destY - srcY) / 6;
                        selUpperUc.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
                        mSelCard = selUpperUc;
                        mSelCard.isSelected = false;
                    }
                }
            }
            else // mSelCard was touched: move it back to the hand cards
            {
                for (int i = 0; i < mHandCards.size(); i++)
                {
                    UI_Card c = mHandCards.get(i);
                    if (c != null)
                    {
                        // With mSelCard not null here, the row is spread over the content width
                        // minus one card. For example, 400 px of content, CARD_W 73 and 4 row
                        // cards give a span of (400 - 73) / 4 = 81, so the cards sit at 0, 81, 162
                        // and 243. destY = srcY keeps each card in its row.
                        int cardSpan = (width - leftPadding - rightPadding - UI_Card.CARD_W) / (mHandCards.size());
                        if(mSelCard == null)
                            cardSpan = (width - leftPadding - rightPadding - UI_Card.CARD_W) / (mHandCards.size() - 1);
                        int srcX, srcY, destX, destY;
                        srcX = c.crtX;
                        srcY = c.crtY;
                        destX = x + leftPadding + cardSpan * (i);
                        destY = srcY;
                        int velX = (destX - srcX) / 6;
                        int velY = (destY - srcY) / 6;
                        c.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
                    }
                }
                int srcX, srcY, destX, destY;
                srcX = mSelCard.crtX;
                srcY = mSelCard.crtY;
                // The returning card goes to the right end of the content area and is appended
                // last, which matches the rightmost place in the layout above.
                destX = x + width - UI_Card.CARD_W - rightPadding;
                destY = y + topPadding;
                int velX = (destX - srcX) / 6;
                int velY = (destY - srcY) / 6;
                mSelCard.setAnimFactors(srcX, srcY, destX, destY, velX, velY);
                mHandCards.add(mSelCard);
                mSelCard = null;
            }
        }

        if (mBtnOk.onTouch(event))
        {
            MsgMoveCard msg = new MsgMoveCard(); // 客户端请求服务器激活技能
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = 304;
            // With the slot empty, only cardCnt 1 is sent and no data. Otherwise data[0] is the
            // card id and data[1] the slot, worked out from the card's settled position. A card on
            // the midline or not below the first row matches neither test, so data[1] keeps its
            // default of 0.
            if (mSelCard == null)
            {
                msg.cardCnt = 1;
            }
            else
            {
                msg.cardCnt = 2;
                msg.dataCnt = 2;
                msg.data = new short[msg.dataCnt];
                msg.data[0] = (short) mSelCard.mCard.GetCardId();
                // determine position of mSelCard
                if (mSelCard.crtX < x + width / 2 && mSelCard.crtY > y + topPadding + UI_Card.CARD_H)
                {
                    msg.data[1] = 0; // placed on the discard side
                }
                else if (mSelCard.crtX > x + width / 2 && mSelCard.crtY > y + topPadding + UI_Card.CARD_H)
                {
                    msg.data[1] = 1; // placed on the card pile side
                }
            }

            GameTable.SendMoveCard(msg);
            // Setting isShowing to false hides the dialog at once, and draw and onTouch return
            // early from then on.
            isShowing = false;
        }

        if (mBtnCancel.onTouch(event))
        {
            MsgMoveCard msg = new MsgMoveCard();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = 304;
            // Cancel sends cardCnt 1 with a single zero element in data and does not set dataCnt.
            msg.cardCnt = 1;
            msg.data = new short[1];
            GameTable.SendMoveCard(msg);
            isShowing = false;
        }
    }
    
}
