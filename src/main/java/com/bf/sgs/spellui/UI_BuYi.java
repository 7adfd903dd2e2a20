/*
 * A centred dialog shows one row of cards for a spell choice. Either face-down placeholders stand
 * for another player's hand, given only a count, or the local player's real cards are built from
 * ids. draw paints the dialog frame and then the cards. On ACTION_UP, onTouch picks the first card
 * under the finger, sends one request to the game table and dismisses the dialog. A setCards
 * overload must run before any touch, because onTouch reads mCards without a null check.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.zym;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_BuYi extends UI_Spell
{

    boolean                      isMyCards; // 展示我的手牌

    ArrayList<UI_Card> mCards;

    public UI_BuYi()
    {
        // All five padding values are twice K_CARD_SPAN. The width fits five cards with four gaps
        // between them plus the side paddings, and the height fits one card row.
        setPaddings(K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2, K_CARD_SPAN * 2);
        width = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding + rightPadding;
        height = UI_Card.CARD_H + topPadding + bottomPadding;

        // Shifting right by one halves the leftover screen space, which centres the dialog. If the
        // screen is narrower than the dialog, x goes negative.
        x = (GameTable.sWidth - width) >> 1;
        y = (GameTable.sHeight - height) >> 1;
    }

    public void setCards(int num) // 展示其他人的手牌
    {
        if (mCards == null)
            mCards = new ArrayList<UI_Card>();
        mCards.clear();

        // A negative count leaves the list empty and keeps the previous isMyCards value. Zero
        // gives an empty row and sets the flag to false.
        if (num >= 0)
        {
            for (int i = 0; i < num; i++)
                mCards.add(new UI_Card(null));

            // The row is laid out starting at y + topPadding, the top edge of the content area.
            arrangeCards(mCards, y + topPadding);

            isMyCards = false;
        }
    }

    public void setCards(int[] cards) // 展示我的手牌
    {
        // A null array returns before clearing, so the previously shown cards stay.
        if (cards == null) return;

        if (mCards == null)
            mCards = new ArrayList<UI_Card>();
        mCards.clear();

        for (int i = 0; i < cards.length; i++)
        {
            // If no PlayCard matches the id, the UI_Card holds null and draws image 122 like a
            // placeholder.
            PlayCard c = GameTable.GetPlayCard(cards[i]);
            mCards.add(new UI_Card(c));
        }

        arrangeCards(mCards, y + topPadding);

        isMyCards = true;
    }

    @Override
    public void draw(GL10 gl)
    {
        // When the countdown runs out, the dialog is hidden even though isShowing is still true.
        if (!isShowing || isCountdownOver()) return;

        // Any exception while drawing is printed and swallowed, so it does not leave this method.
        try
        {
            CardUi.drawDialog(gl, x, y, width, height, true, 423);

            if (mCards != null)
                for (UI_Card uc : mCards)
                    uc.draw(gl);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onTouch(MotionEvent event)
    {
        if (!isShowing || isCountdownOver()) return;

        int touchx = (int) event.getX(), touchy = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // Only ACTION_UP selects a card. The first card in list order whose bounds contain the
            // touch wins.
            int selCardIdx = -1;
            for (int i = 0; i < mCards.size(); i++)
            {
                UI_Card uc = mCards.get(i);
                if (uc.isInside(touchx, touchy))
                {
                    selCardIdx = i;
                    break;
                }
            }
            if (selCardIdx > -1)
            {
                if (isMyCards) // show my card, and select one card for spell
                {
                    // spell packet: header bytes, seat ids, then spell id, counts and the chosen card id
                    byte[] p = new byte[17];
                    // Bytes 0-1 are zero and bytes 2, 3 and 8 hold the seat id. Bytes 4-7 are
                    // skipped and stay zero from array initialisation. The four shorts are written
                    // from offset 9, and the 17-byte size leaves eight bytes for them.
                    int index = 0;

                    p[index++] = 0;
                    p[index++] = 0;
                    p[index++] = GameTable.GetMySeatId();
                    p[index++] = GameTable.GetMySeatId();
                    index += 2;
                    index += 2;
                    p[index++] = GameTable.GetMySeatId();
                    index = zym.insertShortToPack((short) 413, p, index);
                    index = zym.insertShortToPack((short) 1, p, index);
                    index = zym.insertShortToPack((short) 1, p, index);
                    index = zym.insertShortToPack((short) mCards.get(selCardIdx).mCard.GetCardId(), p, index);

                    GameTable.SendPacket(p, Def.PUB_GS_C_MOVE_CARD);

                    dismiss();
                }
                else
                {
                    // No card id is known for another player's hand, so the same fixed request is
                    // sent whichever placeholder was touched.
                    GameTable.SendSelHandCard((short) 4, (short) 0);
                    dismiss();
                }
            }
        }
    }
}
