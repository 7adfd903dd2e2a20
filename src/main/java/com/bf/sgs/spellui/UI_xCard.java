/*
 * Card that draws as its base card plus, for mTimeSpell values 15, 11 or 84, a matching icon in
 * its top-right corner faded with the same alpha. Any other value adds no icon.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.CharMap;
import com.bf.sgs.PlayCard;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * @classname UI_xCard
 * @brief 法术界面带标记图标的卡牌
 */
class UI_xCard extends UI_Card {
	int mId,mTimeSpell;

	public UI_xCard(final PlayCard card) {
		super(card);
	}

	public UI_xCard(final PlayCard card, final int timeSpell) {
		this(card);
		mTimeSpell = timeSpell;
	}

	@Override
	public void drawElement(GL10 gl, final int x, final int y, final float alpha) {
		super.drawElement(gl, x, y, alpha);

		int icon = -1;
		if (mTimeSpell == 15) {
			icon = 1465;
		} else if (mTimeSpell == 11) {
			icon = 1466;
		} else if (mTimeSpell == 84) {
			icon = 1467;
		}

		if (icon > 0) {
			// The icon's right edge is aligned with the card's right edge.
			CharMap.drawImage(icon, (int)(255*alpha), x+width-CharMap.getWidth(icon), y);
		}
	}
}
