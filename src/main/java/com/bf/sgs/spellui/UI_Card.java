/*
 * One card sprite. Its size comes from the dimensions zym reports for image 122, falling back to
 * 73 by 103 when a reported value is zero. A null PlayCard draws image 122 instead of a card face.
 * The selected state draws the card raised with image 601 centred over it.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.PlayCard;
import com.bf.sgs.zym;

import javax.microedition.khronos.opengles.GL10;

public class UI_Card extends UI_Element
{

    public static short CARD_W = 0, CARD_H = 0;
    static
    {
        // Both sizes start at 0, so these checks pass once at class load. Each dimension falls
        // back on its own.
        if (CARD_W == 0)
        {
            if (zym.getWidth(122) == 0)
                CARD_W = 73;
            else
                CARD_W = (short) zym.getWidth(122);
        }
        if (CARD_H == 0)
        {
            if (zym.getHeight(122) == 0)
                CARD_H = 103;
            else
                CARD_H = (short) zym.getHeight(122);
        }
    }

    PlayCard mCard;

    public UI_Card(PlayCard card)
    {
        mCard = card;
        width = CARD_W;
        height = CARD_H;
    }

    public UI_Card(PlayCard card, int x, int y)
    {
        this(card);
        setPos(x, y);
    }

    @Override
    public void drawElement(GL10 gl, int x, int y, float alpha)
    {
        // The float alpha, from 0 to 1, is scaled to the 0-255 range that the drawing calls take.
        if (mCard == null)
            zym.drawImage(122, (int) (alpha * 255), (float) x, (float) y);
        else
            mCard.draw((int) (alpha * 255), x, y);
    }

    @Override
    public void drawElement_selected(GL10 gl, int x, int y)
    {
        // The card is lifted 5 px. The normal card is drawn there, then the overlay is centred on
        // the lifted card.
        int cx = x;
        int cy = y - 5;

        drawElement_normal(gl, cx, cy);

        zym.drawImageAtCenter(601, cx + width / 2, cy + height / 2, 1.0f, 255, false);
    }
}
