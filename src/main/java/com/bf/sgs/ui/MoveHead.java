/*
 * Slides a head image from a source point to a destination over about 20 slowing frames, then
 * activates its player on arrival. Callers set the positions with setSrcPos and setDecPos, and
 * start the move with setMeSpd, which also picks the image, or setOtherSpd. They then call
 * disPlayCard each frame while m_isVis is true. The move is driven along y for the own player or a
 * nearly vertical move, and along x otherwise, with the other coordinate taken from the
 * source-to-destination line.
 */
package com.bf.sgs.ui;

import com.bf.sgs.DrawUtil;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;

public class MoveHead {
	public int HeadId;
	public int srcX, srcY, decX, decY;
	public float curX, curY;
	public float spd;
	public int time;
	public float add;
	public int aph;
	public boolean m_isMe, m_isOtherDown;
	public boolean m_isDown;
	public boolean m_isLeft, m_isVis = false;
	public boolean m_isBack = false;
	public Player m_player;
	public PlayCard m_card;

	public void setHeadId(int id) {
		HeadId = id;
	}

	public void setSrcPos(int x, int y) {
		srcY = y;
		srcX = x;
		curX = srcX;
		curY = srcY;
	}

	public void setDecPos(int x, int y) {
		decX = x;
		decY = y;
	}

	public void setMeSpd(int id) {
		// Must follow setSrcPos and setDecPos. The step size is add = 2 * y distance / 400, so 100
		// pixels give 0.5, and the steps 10, 9.5 and so on cover the distance in 16 frames.
		HeadId = id;
		time = 20;
		aph = 255;
		m_isMe = true;
		if (curY > decY) {
			m_isDown = true;
			add = (curY - decY) * 2 / (time * time);
		} else {
			m_isDown = false;
			add = (decY - curY) * 2 / (time * time);
		}
		m_isVis = true;
	}

	public void setOtherSpd() {
		time = 20;
		aph = 255;
		m_isMe = false;
		if (curX < decX) {
			m_isLeft = true;
			add = (decX - curX) * 2 / (time * time);
		} else {
			m_isLeft = false;
			add = (curX - decX) * 2 / (time * time);
		}
		if (Math.abs(curX - decX) < 5) {
			m_isOtherDown = true;
			if (curY > decY) {
				m_isDown = true;
				add = (curY - decY) * 2 / (time * time);
			} else {
				m_isDown = false;
				add = (decY - curY) * 2 / (time * time);
			}
		} else {
			m_isOtherDown = false;
		}
		m_isVis = true;
	}

	void controlMove() {
		// Once the driven coordinate reaches the target, this hides the head and sets m_isActive
		// on m_player if one is attached. The other coordinate comes from the line between the
		// source and destination positions.
		if (m_isMe || m_isOtherDown) {
			if (m_isDown) {
				if (curY > decY) {
					spd = add * time;
					curY -= spd;
					if (time > 0)
						time--;
				} else {
					m_isVis = false;
					if (m_player != null)
						m_player.m_isActive = true;
				}
			} else {
				if (curY < decY) {
					spd = add * time;
					curY += spd;
					if (time > 0)
						time--;
				} else {
					m_isVis = false;

					if (m_player != null)
						m_player.m_isActive = true;
				}
			}
			// x is dx away from decX at the source and reaches decX when curY reaches decY.
			int dx = srcX - decX;
			int dy = srcY - decY;
			float fy = srcY - curY;
			float fx = ((dy - fy) * dx) / (float) dy;
			curX = (int) (decX + fx);
		} else {
			// Other players' heads step along x unless the move is nearly vertical, and y is derived
			// from the src-dec line.
			if (m_isLeft) {
				if (curX < decX) {
					spd = add * time;
					curX += spd;
					if (time > 0)
						time--;
				} else {
					m_isVis = false;
					if (m_player != null)
						m_player.m_isActive = true;
				}
			} else {
				if (curX > decX) {
					spd = add * time;
					curX -= spd;
					if (time > 0)
						time--;
				} else {
					m_isVis = false;
					if (m_player != null)
						m_player.m_isActive = true;
				}
			}
			int dx = decX - srcX;
			int dy = decY - srcY;
			float fx = curX - srcX;
			float fy = -(dy * fx / (float) dx) + dy;
			curY = (int) (decY - fy);
		}
	}

	public void disPlayCard() {
		// Image id 760 is drawn with image 5, and any other HeadId is drawn as is; the move then
		// advances one frame.
		if (m_isVis) {
			if (HeadId == 760)
				DrawUtil.drawImage(5, curX, curY);
			else
				DrawUtil.drawImage(HeadId, curX, curY);
			controlMove();
		}
	}
}
