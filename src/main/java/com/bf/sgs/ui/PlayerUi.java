/*
 * Draws small number counters and steps a per-player hit animation. drawHit advances one frame per
 * call, so callers set m_isHit with posX/posY and then call it once per rendered frame.
 */
package com.bf.sgs.ui;

import com.bf.sgs.zym;

public class PlayerUi {
	public int posX;
	public int posY;
	public int m_isHit = 0;
	public int m_frameHit = 0;


	/**
	 * Values 0 to 99 draw one or two digit images counted up from base id 615, and negatives draw
	 * the 0 image. Values of 100 or more draw nothing. For example, 27 draws 617, then 622 shifted
	 * right by the width of image 615.
	 */
	public static void drawSkillNum(int nSkillNum, int x, int y) {

		if (nSkillNum >= 0 && nSkillNum < 10) {
			zym.drawImage(615 + nSkillNum, x, y);
		}

		if (nSkillNum >= 10 && nSkillNum < 100) {
			zym.drawImage(615 + (nSkillNum / 10), x, y);
			zym.drawImage(615 + (nSkillNum % 10), x + zym.getWidth(615), y);
		} else if( nSkillNum < 0 ) {
			zym.drawImage(615, x, y);
		}

	}


	/**
	 * m_isHit picks the sequence: 1 runs ten frames, 2 and 3 run eight, and 4 runs four. After the
	 * last frame both fields return to 0, which ends the animation.
	 */
	public void drawHit() {
		if (m_isHit == 1) {

			zym.drawImage(340 + m_frameHit, posX+10, posY);

			if (m_frameHit < 9) {
				m_frameHit++;
			} else {
				m_frameHit = 0;
				m_isHit = 0;
			}

		} else if (m_isHit == 2) {
			zym.drawImage(540 + m_frameHit, posX-11, posY - 53);
			if (m_frameHit < 7) {
				m_frameHit++;
			} else {
				m_frameHit = 0;
				m_isHit = 0;
			}

		} else if (m_isHit == 3) {
			zym.drawImage(564 + m_frameHit, posX-11, posY - 53);
			if (m_frameHit < 7) {
				m_frameHit++;
			} else {
				m_frameHit = 0;
				m_isHit = 0;
			}
		} else if (m_isHit == 4) {

			zym.drawImage(1089 + m_frameHit,  posX,  posY - 100);
			if (m_frameHit < 3) {
				m_frameHit++;
			} else {
				m_frameHit = 0;
				m_isHit = 0;
			}

		}
	}

}
