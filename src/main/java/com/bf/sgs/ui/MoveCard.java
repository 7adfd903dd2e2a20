/*
 * Animates one card sliding from a source point to a destination, slowing down over about 20
 * frames, then fading out, hiding, or sending the card back. Callers set decX/decY and the start
 * with setSrcX/setSrcY, then call setMeSpd or setOtherSpd to pick the driving axis and step size.
 * After that they call one display method each frame while m_isVis is true. Each display method
 * draws at curX/curY and calls controlMove or controlMove2, which step the driven coordinate and
 * derive the other one from the straight line between source and destination. On arrival, the
 * controlMove2 path hands visibility back to the PlayCard through its m_vis flag.
 */
package com.bf.sgs.ui;

import com.bf.sgs.DrawUtil;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;

public class MoveCard {
	public int srcX, srcY, decX, decY;
	/**
	 * Current position; the derived coordinate is truncated to whole pixels every frame.
	 */
	public float curX, curY;

	public float spd;
	/**
	 * Each frame moves add * time pixels while time counts down from 20, so the steps shrink
	 * linearly.
	 */
	public float add;
	public int time;
	public int aph;
	public boolean m_isMe, m_isOtherDown;
	public boolean m_isDown;
	public boolean m_isLeft, m_isVis;
	public PlayCard m_card;
	public boolean m_isCard = false;
	public boolean m_isBack = false;
	public boolean m_isAph = false;
	public PlayCard m_hand;

	public void add(PlayCard p) {
		m_card = p;
	}

	public void setSrcX(int x) {
		srcX = x;
		curX = srcX;
	}

	public void setSrcY(int y) {
		srcY = y;
		curY = srcY;
	}

	// 自己卡牌移动动画
	public void setMeSpd() {
		// Drives the move along y, with add = 2 * distance / 400. For 200 pixels add is 1, and the
		// steps 20 down to 5 cover exactly 200 in 16 frames. decY and the start must be set first,
		// because they are compared here.
		time = 20;
		aph = 255;
		m_isMe = true;
		// m_isDown means the target has the smaller y, so the card moves up the screen.
		if (curY > decY) {
			m_isDown = true;
			add = (curY - decY) * 2 / (float) (time * time);
		} else {
			m_isDown = false;
			add = (decY - curY) * 2 / (float) (time * time);
		}
		m_isVis = true;
	}

	// 他人卡牌移动动画
	public void setOtherSpd() {
		// Drives the move along x, unless source and target are under 5 pixels apart horizontally;
		// in that case m_isOtherDown switches it to y, like an own-card move.
		time = 20;
		aph = 255;
		m_isMe = false;
		if (curX < decX) {
			m_isLeft = true;
			add = (decX - curX) * 2 / (float) (time * time);
		} else {
			m_isLeft = false;
			add = (curX - decX) * 2 / (float) (time * time);
		}
		if (Math.abs(curX - decX) < 5) {
			m_isOtherDown = true;
			if (curY > decY) {
				m_isDown = true;
				add = (curY - decY) * 2 / (float) (time * time);
			} else {
				m_isDown = false;
				add = (decY - curY) * 2 / (float) (time * time);
			}
		} else {
			m_isOtherDown = false;
		}
		m_isVis = true;
	}

	/**
	 * Draws the card face when m_isCard, otherwise image 122, then steps the move. After arrival,
	 * controlMove sets m_isAph and alpha drops by 20 per frame, from 255 to 15 in 12 frames. The
	 * next frame hides the sprite and restores aph to 255.
	 */
	public void disPlayCard() {
		if (m_isVis) {
			if (m_isCard)
				m_card.draw(aph, (int) curX, (int) curY);
			else {
				DrawUtil.drawImage(122, aph, curX, curY);
			}
			controlMove();
			if (m_isAph) {
				if (aph > 20) {
					aph -= 20;
				} else {
					aph = 255;
					m_isAph = false;
					m_isVis = false;
				}
			}
		}
	}

	/**
	 * Label alpha for disPlayCard2. It rises by 10 per frame up to 255 and nothing in this class
	 * resets it, so labels fade in only once per object.
	 */
	int fontAph = 0;

	// 显示卡牌
	public void disPlayCard2() {
		if (m_isVis) {
			float scale = 1.0f;
			// The text scale is the width of image 122 divided by four times the width of "aa"; it
			// stays 1 if the image width is not positive.
			float cardw = DrawUtil.getWidth(122);
			if (cardw > 0)
				scale = cardw / (GameTable.getTextWidth("aa") * 4);
			m_card.draw(aph, (int) curX, (int) curY);
			if (m_card.charId != -1) {
				String name = XmlWarriorHandler.getCharacter(m_card.charId)
						.getName();
				// Centers the character name on the card using the scaled text width, and places
				// it about two scaled lines above the card's bottom edge.
				int x = (int) (curX + (DrawUtil.getWidth(122) - GameTable
						.getTextWidth(name) * scale) / 2);
				int y = (int) (curY + (DrawUtil
						.getHeight(122) - 2f * scale
						* GameTable.getFontHeight() - 10));
				int textClr = (fontAph << 24) | 0xede9cc;
				int borderClr = (fontAph << 24) | 0x000000;
				GameTable.drawBorderString(name, x, y, textClr, borderClr,
						scale);
			}
			if (m_card.action == 1) {
				// draw the text "弃牌"
				String name = "弃牌";
				int x = (int) (curX + (DrawUtil
						.getWidth(122) - GameTable
						.getTextWidth(name) * scale) / 2);
				int y = (int) (curY + (DrawUtil
						.getHeight(122) - GameTable
						.getFontHeight() * scale - 5));
				int textClr = (fontAph << 24) | 0xffff00;
				int borderClr = (fontAph << 24) | 0x003125;
				GameTable.drawBorderString(name, x, y, textClr, borderClr,
						scale);
			} else if (m_card.action == 2) {
				if (m_card.toCharId != -1) {
					String name = "对 "
							+ XmlWarriorHandler.getCharacter(m_card.toCharId)
									.getName();
					int x = (int) (curX + (DrawUtil
							.getWidth(122) - GameTable
							.getTextWidth(name) * scale) / 2);
					int y = (int) (curY + (DrawUtil
							.getHeight(122) - GameTable
							.getFontHeight() * scale - 5));
					int textClr = (fontAph << 24) | 0xede9cc;
					int borderClr = (fontAph << 24) | 0x000000;
					GameTable.drawBorderString(name, x, y, textClr, borderClr,
							scale);
				}
			} else if (m_card.action == 3) {
				// draw the spell name
				String name = SpellDatParser.getSpell(m_card.spellId).GetName();
				int x = (int) (curX + (DrawUtil
						.getWidth(122) - GameTable
						.getTextWidth(name) * scale) / 2);
				int y = (int) (curY + (DrawUtil
						.getHeight(122) - GameTable
						.getFontHeight() * scale - 5));
				int textClr = (fontAph << 24) | 0xffff00;
				int borderClr = (fontAph << 24) | 0x003125;
				GameTable.drawBorderString(name, x, y, textClr, borderClr,
						scale);
			}

			// A nonzero m_ghId overlays image 504, centered vertically, and then the m_ghId image
			// at 70% size, centered on the card.
			if (m_card.m_ghId != 0) {
				DrawUtil.drawImage(504, curX, curY
						+ DrawUtil.getMidPosY(122, 504));
				int x = (DrawUtil.getWidth(122) - (int) (0.7 * DrawUtil
						.getWidth(m_card.m_ghId))) / 2;
				int y = (DrawUtil.getHeight(122) - (int) (0.7 * DrawUtil
						.getHeight(m_card.m_ghId))) / 2;
				DrawUtil.drawImage(m_card.m_ghId, (curX + x), (curY + y),
						0.7f, 255);
			}

			controlMove2();
			if (fontAph < 255)
				fontAph = Math.min(255, fontAph + 10);

			// This fade drops alpha by 10 per frame, from 255 to 5 in 25 frames, before hiding the
			// sprite and resetting alpha.
			if (m_isAph) {
				if (aph > 10) {
					aph -= 10;
				} else {
					aph = 255;
					m_isAph = false;
					m_isVis = false;
				}
			}
		}
	}

	/**
	 * Behaves the same as disPlayCard, including the 20-per-frame fade after arrival.
	 */
	public void disAphCard() {
		if (m_isVis) {
			if (m_isCard)
				m_card.draw(aph, (int) curX, (int) curY);
			else {
				DrawUtil.drawImage(122, aph, curX, curY);
			}
			controlMove();
			if (m_isAph) {
				if (aph > 20) {
					aph -= 20;
				} else {
					aph = 255;
					m_isAph = false;
					m_isVis = false;
				}
			}
		}
	}

	// 卡牌动画控制
	// 带技能卡牌
	void controlMove2() {
		// Steps the move for disPlayCard2. On arrival it hides this sprite and sets m_card.m_vis
		// so the card itself is drawn. A card with m_back set instead gets one more faded move, to
		// the weapon position for the own player or back to its source for others. m_back is
		// cleared so this happens only once.
		if (m_isMe) {
			if (m_isDown) {
				if (curY > decY) {
					spd = add * time;
					curY -= spd;
					if (time > 0)
						time--;
				} else {
					m_isVis = false;
					m_card.m_vis = true;
					if (m_card.m_back) {
						m_card.m_timeFlag = true;
						setSrcX((int) curX);
						setSrcY((int) curY);
						m_isAph = true;
						m_card.m_back = false;
						decX = GameTable.weaponPoX;
						decY = GameTable.weaponPoY;
						setMeSpd();
					}
				}
			} else {
				if (curY < decY) {
					spd = add * time;
					curY += spd;
					if (time > 0)
						time--;
				} else {
					m_isVis = false;
					m_card.m_vis = true;
				}
			}
			// Derives x from how far y has moved: fx is dx at the source and 0 at the target.
			// Example: src (0,100) and dec (50,0) with curY 40 give fy 60 and fx -20, so curX is
			// 30. A zero dy leaves curX at decX.
			int dx = srcX - decX;
			int dy = srcY - decY;
			float fy = srcY - curY;
			float fx = 0;
			if (dy != 0)
				fx = ((dy - fy) * dx) / (float) dy;
			curX = (int) (decX + fx);
		} else {
			if (m_isOtherDown) {
				if (m_isDown) {
					if (decY < curY) {
						spd = add * time;
						curY -= spd;
						if (time > 0)
							time--;
					} else {
						m_isVis = false;
						m_card.m_vis = true;
						setOtherBack();
					}
				} else {
					if (curY < decY) {
						spd = add * time;
						curY += spd;
						if (time > 0)
							time--;
					} else {
						m_isVis = false;
						m_card.m_vis = true;
						setOtherBack();
					}
				}
				int dx = srcX - decX;
				int dy = srcY - decY;
				float fy = srcY - curY;
				float fx = 0;
				if (dy != 0)
					fx = ((dy - fy) * dx) / (float) dy;
				curX = (int) (decX + fx);
			} else {
				if (m_isLeft) {
					if (curX < decX) {
						spd = add * time;
						curX += spd;
						if (time > 0)
							time--;
					} else {
						m_isVis = false;
						m_card.m_vis = true;
						setOtherBack();
					}
				} else {
					if (curX > decX) {
						spd = add * time;
						curX -= spd;
						if (time > 0)
							time--;
					} else {
						m_isVis = false;
						m_card.m_vis = true;
						setOtherBack();
					}
				}
				// Derives y from x on the same line: fy is dy at the source and 0 once curX
				// reaches decX, so curY runs from srcY to decY.
				int dx = decX - srcX;
				int dy = decY - srcY;
				float fx = curX - srcX;
				float fy = -(dy * fx / (float) dx) + dy;
				curY = (int) (decY - fy);
			}
		}
	}

	/**
	 * Reverses the move: the old source must become the destination before setSrcX/setSrcY
	 * overwrite srcX/srcY with the current position. The return leg fades because m_isAph is set.
	 */
	void setOtherBack() {
		if (m_card.m_back) {
			m_card.m_timeFlag = true;
			decX = srcX;
			decY = srcY;
			setSrcX((int) curX);
			setSrcY((int) curY);
			m_isAph = true;
			m_card.m_back = false;
			setOtherSpd();
		}
	}

	/**
	 * Steps the move for disPlayCard and disAphCard. Arrival starts the fade, except for an own
	 * card moving to a larger y, which hides at once and shows m_hand if one is set.
	 */
	void controlMove() {
		if (m_isMe) {
			if (m_isDown) {
				if (curY > decY) {
					spd = add * time;
					curY -= spd;
					if (time > 0)
						time--;
				} else {
					m_isAph = true;
				}
			} else {
				if (curY < decY) {
					spd = add * time;
					curY += spd;
					if (time > 0)
						time--;
				} else {
					m_isVis = false;
					if (m_hand != null)
						m_hand.m_vis = true;
				}
			}
			int dx = srcX - decX;
			int dy = srcY - decY;
			float fy = srcY - curY;
			float fx = 0;
			if (dy != 0)
				fx = ((dy - fy) * dx) / (float) dy;
			curX = (int) (decX + fx);
		} else {
			if (m_isOtherDown) {
				if (m_isDown) {
					if (decY < curY) {
						spd = add * time;
						curY -= spd;
						if (time > 0)
							time--;
					} else {
						m_isAph = true;
					}
				} else {
					if (curY < decY) {
						spd = add * time;
						curY += spd;
						if (time > 0)
							time--;
					} else {
						m_isAph = true;
					}
				}
				int dx = srcX - decX;
				int dy = srcY - decY;
				float fy = srcY - curY;
				float fx = 0;
				if (dy != 0)
					fx = ((dy - fy) * dx) / (float) dy;
				curX = (int) (decX + fx);
			} else {
				if (m_isLeft) {
					if (curX < decX) {
						spd = add * time;
						curX += spd;
						if (time > 0)
							time--;
					} else {
						m_isAph = true;
					}
				} else {
					if (curX > decX) {
						spd = add * time;
						curX -= spd;
						if (time > 0)
							time--;
					} else {
						m_isAph = true;
					}
				}
				int dx = decX - srcX;
				int dy = decY - srcY;
				float fx = curX - srcX;
				float fy = 0;
				// With zero dx, fy stays 0 and curY goes straight to decY.
				if (dx != 0)
					fy = -(dy * fx / (float) dx) + dy;
				curY = (int) (decY - fy);
			}
		}
	}
}
