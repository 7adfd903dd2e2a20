/*
 * Static drawing helpers for the card table: cards, health bars, small numbers, equipment icons,
 * framed dialogs and health-change numbers. Most of them pick an image id as a base plus an offset
 * taken from a game value. The class also keeps a queue of judgement cards. setJudgeResult appends
 * a card and restarts the frame counter. showJudgeResult is called once per frame: it animates the
 * head of the queue for 29 calls, then removes that card on the next call.
 */
package com.bf.sgs.ui;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.zym;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * @see 处理卡牌updata显示
 * 
 * */
public class CardUi {
	// 判定结果
	static ArrayList<MoveCard> sJudgeResults = new ArrayList<MoveCard>();
	/**
	 * Frame counter for the head of sJudgeResults; every setJudgeResult resets it to 0, so adding
	 * a card while one is playing restarts the head's animation.
	 */
	static int sJudgeFrmId;

	public static void drawCard(int value, int point, int kind, float x, float y) {
		// Layers the card: background by kind, value image 2 pixels in, point image 20 pixels
		// lower. Values 0 and 1 take points from the run at 874, others from the run at 861, both
		// offset by point-1; value 3, point 5 draws image 865.
		zym.drawImage(kind + 122, x, y);
		zym.drawImage(value + 301, x + 2, y + 2);
		if (value == 0 || value == 1) {
			zym.drawImage(point + 874 - 1, x + 2, y + 20);
		} else {
			zym.drawImage(point + 861 - 1, x + 2, y + 20);
		}
	}

	// 画出牌
	public static void drawCard(int alpha, int value, int point, int kind,
			int x, int y) {
		// Kind 0 draws only the background, skipping value and point; other kinds draw all three
		// layers with the given alpha.
		if (kind == 0) {
			zym.drawImage(kind + 122, alpha, x, y);
		} else {
			zym.drawImage(kind + 122, alpha, x, y);
			zym.drawImage(value + 301, alpha, x + 2, y + 2);
			if (value == 0 || value == 1) {
				zym.drawImage(point + 874 - 1, alpha, x + 2, y + 20);
			} else {
				zym.drawImage(point + 861 - 1, alpha, x + 2, y + 20);
			}
		}
	}

	/**
	 * @see 画血
	 */
	public static void drawBlood(int iMax, int uiHp, int x, int y, boolean isMe) {
		// Bars for isMe stack vertically; the other branch lays the same parts out horizontally.
		if (isMe) {
			// Above 5 max HP a compact form is drawn: a tier icon, the current HP image, a
			// separator and the max HP image. Tier thresholds use integer division: for iMax 7
			// they are 2 and 4, so uiHp 3 draws 96, 83, 90 and 87.
			if (iMax > 5) {
				int w1 = zym.getHeight(97) + 2;
				int w2 = zym.getHeight(79) + 2;
				if (uiHp <= iMax / 3) {
					zym.drawImage(97, x, y);
					int id = 69 + uiHp;
					// Clamp keeps zero or negative HP in the low tier at image 69. Higher tiers
					// need no clamp, because iMax above 5 makes uiHp at least 3 there.
					if (id < 69)
						id = 69;
					zym.drawImage(id, x + 3, y + w1);
					zym.drawImage(79, x + 3, y + w1 + w2);
					zym.drawImage(69 + iMax, x + 3, y + w1 + w2 * 2);
				} else if (uiHp <= iMax * 2 / 3) {
					zym.drawImage(96, x, y);
					zym.drawImage(80 + uiHp, x + 3, y + w1);
					zym.drawImage(90, x + 3, y + w1 + w2);
					zym.drawImage(80 + iMax, x + 3, y + w1 + w2 * 2);
				} else {
					zym.drawImage(91, x, y);
					zym.drawImage(58 + uiHp, x + 3, y + w1);
					zym.drawImage(68, x + 3, y + w1 + w2);
					zym.drawImage(58 + iMax, x + 3, y + w1 + w2 * 2);
				}
			} else {
				// Up to 5 max HP, draws one empty slot per max HP, then overlays uiHp filled
				// slots, all in the same tier image. For iMax 4 and uiHp 2 the thresholds are 1
				// and 2, so two slots use image 96.
				int w1 = zym.getHeight(98) + 2;
				for (int i = 0; i < iMax; i++)
					// 满血底画
					zym.drawImage(98, x, y + i * w1);
				for (int i = 0; i < uiHp; i++) {
					if (uiHp <= iMax / 3)
						zym.drawImage(97, x, y + i * w1);
					else if (uiHp <= iMax * 2 / 3)
						zym.drawImage(96, x, y + i * w1);
					else
						zym.drawImage(91, x, y + i * w1);
				}
			}
		} else {
			if (iMax > 5) {
				int hp_w = zym.getWidth(95) + 2;
				int split_w = zym.getWidth(79) + 2;
				if (uiHp <= iMax / 3) {
					zym.drawImage(95, x, y);
					int id = 69 + uiHp;
					if (id < 69)
						id = 69;
					zym.drawImage(id, x + hp_w, y);
					zym.drawImage(79, x + hp_w + split_w, y);
					zym.drawImage(69 + iMax, x + hp_w + split_w * 2, y);
				} else if (uiHp <= iMax * 2 / 3) {
					zym.drawImage(94, x, y);
					zym.drawImage(80 + uiHp, x + hp_w, y);
					zym.drawImage(90, x + hp_w + split_w, y);
					zym.drawImage(80 + iMax, x + hp_w + split_w * 2,
							y);

				} else {
					zym.drawImage(92, x, y);
					zym.drawImage(58 + uiHp, x + hp_w, y);
					zym.drawImage(68, x + hp_w + split_w, y);
					zym.drawImage(58 + iMax, x + hp_w + split_w * 2,
							y);

				}
			} else {
				// Slots step by the image width minus 1, so neighbours overlap by one pixel.
				int w1 = zym.getWidth(93) - 1;
				for (int i = 0; i < iMax; i++)
					zym.drawImage(93, x + i * w1, y);

				for (int i = 0; i < uiHp; i++) {
					if (uiHp <= iMax / 3)
						zym.drawImage(95, x + i * w1, y);
					else if (uiHp <= iMax * 2 / 3)
						zym.drawImage(94, x + i * w1, y);
					else
						zym.drawImage(92, x + i * w1, y);
				}
			}
		}
	}

	public static void drawNum(int n, int x, int y) {
		// Draws 0 to 99 from the digit run at 168. A single digit goes at x; two digits go at x-5
		// and x+5, so 42 draws 172 and 170. Negatives show 0, and 100 or more draws nothing.
		if (n >= 0 && n < 10) {
			zym.drawImage(168 + n, x, y);
		}
		if (n >= 10 && n < 100) {
			zym.drawImage(168 + n / 10, x - 5, y);
			zym.drawImage(168 + n % 10, x + 5, y);
		} else if (n < 0) {// 错误数据，显示0
			zym.drawImage(168, x, y);
		}
	}

	public static void drawEquip(int itemId, int kind, int x, int y) {
		// Maps an item id to an icon and a vertical slot 0 to 3 offsets below y, with offset a
		// scaled 20 pixels. Ids 16, 23 and 39 choose the icon by kind and draw nothing for other
		// kinds. Unlisted ids draw nothing.
		int offset = zym.ToScaled(20) ;
		if (itemId == 16) {
			if (kind == 2) {
				zym.drawImage(361, x, y + offset);
			} else if (kind == 3) {
				zym.drawImage(362, x, y + offset);
			}
		} else if (itemId == 17) {
			zym.drawImage(364, x, offset * 3 + y);
		} else if (itemId == 18) {
			zym.drawImage(365, x, offset * 3 + y);
		} else if (itemId == 19) {
			zym.drawImage(363, x, offset * 3 + y);
		} else if (itemId == 20) {
			zym.drawImage(368, x, offset * 2 + y);
		} else if (itemId == 21) {
			zym.drawImage(366, x, offset * 2 + y);
		} else if (itemId == 22) {
			zym.drawImage(369, x, offset * 2 + y);
		} else if (itemId == 23) {
			if (kind == 1) {
				zym.drawImage(371, x, y);
			} else if (kind == 3) {
				zym.drawImage(372, x, y);
			}
		} else if (itemId == 24) {
			zym.drawImage(380, x, y);
		} else if (itemId == 25) {
			zym.drawImage(375, x, y);
		} else if (itemId == 26) {
			zym.drawImage(376, x, y);
		} else if (itemId == 27) {
			zym.drawImage(373, x, y);
		} else if (itemId == 28) {
			zym.drawImage(377, x, y);
		} else if (itemId == 29) {
			zym.drawImage(370, x, y);
		} else if (itemId == 30) {
			zym.drawImage(374, x, y);
		} else if (itemId == 31) {
			zym.drawImage(382, x, y + offset);
		} else if (itemId == 32) {
			zym.drawImage(378, x, y);
		} else if (itemId == 37) {
			zym.drawImage(379, x, y);
		} else if (itemId == 38) {
			zym.drawImage(381, x, y);
		} else if (itemId == 39) {
			if (kind == 3) {
				zym.drawImage(383, x, y + offset);
			} else if (kind == 2) {
				zym.drawImage(384, x, y + offset);
			}
		} else if (itemId == 40) {
			zym.drawImage(385, x, y + offset);
		} else if (itemId == 41) {
			zym.drawImage(367, x, offset * 2 + y);
		}
	}

	public static void drawMeEquip(int itemId, int kind, int x, int y) {
		// Same id-to-slot mapping as drawEquip, but with the icon run from 1596 and a scaled
		// 31-pixel step.
		int offset = zym.ToScaled(31) ;
		if (itemId == 16) {
			if (kind == 2) {
				zym.drawImage(1596, x, y
						+ offset);
			} else if (kind == 3) {
				zym.drawImage(1597, x, y
						+ offset);
			}
		} else if (itemId == 17) {
			zym.drawImage(1599, x, offset * 3 + y);
		} else if (itemId == 18) {
			zym.drawImage(1600, x, offset * 3 + y);
		} else if (itemId == 19) {
			zym.drawImage(1598, x, offset * 3
					+ y);
		} else if (itemId == 20) {
			zym.drawImage(1603, x, offset * 2
					+ y);
		} else if (itemId == 21) {
			zym.drawImage(1601, x, offset * 2
					+ y);
		} else if (itemId == 22) {
			zym.drawImage(1604, x, offset * 2 + y);
		} else if (itemId == 23) {
			if (kind == 1) {
				zym.drawImage(1606, x, y);
			} else if (kind == 3) {
				zym.drawImage(1607, x, y);
			}
		} else if (itemId == 24) {
			zym.drawImage(1615, x, y);
		} else if (itemId == 25) {
			zym.drawImage(1610, x, y);
		} else if (itemId == 26) {
			zym.drawImage(1611, x, y);
		} else if (itemId == 27) {
			zym.drawImage(1608, x, y);
		} else if (itemId == 28) {
			zym.drawImage(1612, x, y);
		} else if (itemId == 29) {
			zym.drawImage(1605, x, y);
		} else if (itemId == 30) {
			zym.drawImage(1609, x, y);
		} else if (itemId == 31) {
			zym.drawImage(1617, x, y + offset);
		} else if (itemId == 32) {
			zym.drawImage(1613, x, y);
		} else if (itemId == 37) {
			zym.drawImage(1614, x, y);
		} else if (itemId == 38) {
			zym.drawImage(1616, x, y);
		} else if (itemId == 39) {
			if (kind == 3) {
				zym.drawImage(1618, x, y
						+ offset);
			} else if (kind == 2) {
				zym.drawImage(1619, x, y
						+ offset);
			}
		} else if (itemId == 40) {
			zym.drawImage(1620, x, y + offset);
		} else if (itemId == 41) {
			zym.drawImage(1602, x, offset * 2
					+ y);
		}
	}

	public static void drawInnerDlg(GL10 gl,int rectX, int rectY,
			int rectW, int rectH) {
		int cornerImgId = 446; // 圆角
		int horiImgId = 447; // 横线
		// Any exception is printed and stops the rest of the frame, for example a division by zero
		// when a tile image has zero size.
		try {
			int width = zym.getWidth(cornerImgId);
			int height = zym.getHeight(cornerImgId);
			int horiW = zym.getWidth(horiImgId);
			int horiH = zym.getHeight(horiImgId);

			// Image 446 is reused for all four corners, each with a different trailing argument or
			// none.
			zym.drawImage(cornerImgId, (float) rectX, (float) rectY,
					128);
			zym.drawImage(cornerImgId, (float) (rectX + rectW - width), (float) rectY,
					192);
			zym.drawImage(cornerImgId, rectX, rectY + rectH
					- height);
			zym.drawImage(cornerImgId, (float) (rectX + rectW - width), (float) (rectY
					+ rectH - height), 64);

			// Tiles needed per edge, rounded up. An inner width of 100 with 30-pixel tiles gives 3
			// with remainder 10, so 4 tiles; the last overruns the corner by 20 pixels.
			int count = (rectW - width * 2) / horiW;
			if ((rectW - width * 2) % horiW > 0)
				count++;

			for (int i = 0; i < count; i++) {
				zym.drawImage(horiImgId, (float) (rectX + width + i
						* horiW), (float) rectY, 128);
				zym.drawImage(horiImgId, (rectX + width + i
						* horiW), rectY + rectH - horiH);
			}

			horiImgId = 448; // 竖线
			horiW = zym.getWidth(horiImgId);
			horiH = zym.getHeight(horiImgId);
			// Same rounded-up count for the left and right edges, using image 448's height.
			count = (rectH - height * 2) / horiH;
			if ((rectH - height * 2) % horiH > 0)
				count++;
			for (int i = 0; i < count; i++) {
				zym.drawImage(horiImgId, rectX,
						rectY + height + i * horiH);
				zym.drawImage(horiImgId, (float) (rectX + rectW
						- horiW), (float) (rectY + height + i * horiH),
						64);
			}
			// 中间填充
			zym.fillRect(gl, -15394798, rectX + width, rectY
					+ height, rectW - width * 2, rectH - height * 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike drawInnerDlg, stretches one edge image per side instead of tiling, and measures with
	 * raw sizes rather than scaled ones.
	 */
	public static void drawDialog(GL10 gl,int rectX, int rectY,
			int rectW, int rectH, boolean isUseTitleImage, int titleImageId) {
		int cornerImgId = 386; // 圆角
		int horiImgId = 387; // 横线
		int vertImgId = 388; // 竖线
		try {
			//单边可容纳多少张完整的水平/竖直图片
			int maxHoriNum,maxVertNum;
			int horiW = 0, horiH = 0;
			int vertW = 0, vertH = 0;
			int cornerW = 0, cornerH = 0;
			{
				cornerW = zym.getRawWidth(cornerImgId);
				cornerH = zym.getRawHeight(cornerImgId);
				horiW = zym.getRawWidth(horiImgId);
				horiH = zym.getRawHeight(horiImgId);
				vertW = zym.getRawWidth(vertImgId);
				vertH = zym.getRawHeight(vertImgId);
				
				maxHoriNum = (rectW - cornerW * 2) / horiW;
				maxVertNum = (rectH - cornerH * 2) / vertH;
				int horiRemain = (rectW - cornerW * 2) % horiW;
				int vertRemain = (rectH - cornerH * 2) % vertH;
			}
			// 画圆角
			zym.drawImage(cornerImgId, rectX, rectY, 0f, 1f, 1f,
					0, 255, 1f, 1f);
			//**************水平***************
			//根据宽度缩放水平线
			float scaleXHori = (float)(rectW - cornerW * 2)/(float)horiW;
			// scaleXHori stretches the edge across the gap between corners: rectW 300, cornerW 20
			// and horiW 26 give 260/26 = 10.0.
			zym.drawImage(horiImgId, rectX + cornerW, rectY,
					0f, scaleXHori, 1f, 128, 255, 1f, 1f);
			{			
				zym.drawImage(cornerImgId, rectX + rectW
						- cornerW, rectY, 0f, 1f, 1f, 64, 255, 1f, 1f);
			}
			
			//************垂直**********
			//根据高度缩放垂直线
			float scaleYVert = (float)(rectH - cornerH * 2)/(float)vertH;
			zym.drawImage(vertImgId, rectX, rectY + cornerH,
					0f, 1f, scaleYVert, 0, 255, 1f, 1f);

			// The right edge is placed one corner width in from the right side, not one edge
			// width.
			zym.drawImage(vertImgId, rectX + rectW - cornerW, rectY
					+ cornerH, 0f, 1f, scaleYVert, 64, 255, 1f, 1f);
			
			//************水平**********
			zym.drawImage(cornerImgId, rectX,
					rectY + rectH - cornerH, 0f, 1f, 1f, 128, 255, 1f, 1f);
			{
				zym.drawImage(horiImgId, rectX + cornerW,
						rectY + rectH - cornerH, 
						0f, scaleXHori, 1f, 0, 255, 1f, 1f);

				zym.drawImage(cornerImgId, rectX + rectW
						- cornerW, rectY + rectH - cornerH,
						0f, 1f, 1f, 192, 255, 1f, 1f);
			}

			// 中间填充
			zym.fillRect(gl, -1124073472,
					rectX + cornerW, rectY + cornerH, rectW - cornerW * 2,
					rectH - cornerH * 2);

			//标题
			if( isUseTitleImage ){
				// The backing image 390 and then the title image are each centred horizontally and
				// straddle the top edge by half their height. With rectX 100, rectW 400 and w 120,
				// x is 240.
				int x = 0, y = 0, w = 0, h = 0;
				w = zym.getWidth(390) ; 
				h = zym.getHeight(390) ;
				x = (rectW - w)/2 + rectX ;
				y = rectY - h / 2 ;
				
				zym.drawImage(390, x, y) ;
				
				w = zym.getWidth(titleImageId) ;
				h = zym.getHeight(titleImageId) ;
				x = (rectW - w)/2 + rectX ;
				y = rectY - h / 2 ;
				zym.drawImage(titleImageId, x, y);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void displayDialog(GL10 gl,int rectX, int rectY, int rectW, int rectH, int titleImageId){
		drawDialog(gl, rectX, rectY, rectW, rectH, true, titleImageId);
	}
	
	/**
	 * 
	 * @see 显示血量变化数值
	 */
	public static void displayBloodNum(int start_x, int start_y, int num,
			boolean fly, int alpha) {
		// Draws the run's base image, then image base+num to its right. fly picks the run at 36,
		// otherwise the run at 354. num is one offset, not split into digits.
		if (fly) {
			zym.drawImage(36, alpha,
					(start_x), start_y);
			zym.drawImage(36 + num,
					alpha, zym.getWidth(36)
							+ start_x, start_y);
		} else {
			zym.drawImage(354, alpha,
					(start_x), start_y);
			zym.drawImage(354 + num,
					alpha, zym.getWidth(354)
							+ start_x, start_y);
		}
	}
	
	/** 
	* @see 设置判定结果
	* @param card 判定牌
	*/
	public static void setJudgeResult( MoveCard card ){
		// Null cards are ignored.
		if( card != null ){
			sJudgeResults.add( card );
			sJudgeFrmId = 0;
		}
	}
	
	public static void showJudgeResult( GameTable table ){
		// Each card lasts 30 calls. Frames 0 to 23 show 890 to 901, each held for k_TIME = 2
		// frames. Frames 24 to 28 fade image 901 with alpha (28-f)*255/4: 255, 191, 127, 63, 0.
		// Frame 29 removes the card and resets the counter.
		if( sJudgeResults != null && sJudgeResults.size() > 0 ){
			final int k_TIME = 2;
			if( sJudgeFrmId >= 0 && sJudgeFrmId <= 28 ){
				PlayCard card = sJudgeResults.get(0).m_card;
				int x, y;
				// While x1 is below x2 this advances the card's own x1 by 2 each frame. It can
				// pass x2 by one pixel when the gap is odd. Once it reaches x2, x2 is used.
				x = ( card.x1 < card.x2 ) ? (card.x1 += 2) : card.x2;
				// Centres vertically in sHeight minus cardH minus 60, then shifts by half the
				// height difference of images 122 and 890.
				y = (GameTable.sHeight - table.cardH - 60) / 2 + (zym.getHeight(122) - zym.getHeight(890))/2;
				
				if( sJudgeFrmId < 24 ){
					zym.drawImage(890 + sJudgeFrmId/k_TIME, x, y);
				}else{
					// During the fade frames, clears the head card's m_hasRotate flag.
					sJudgeResults.get(0).m_card.m_hasRotate = false;
					int alpha = (28 - sJudgeFrmId)*255/4;
					zym.drawImage(901, alpha, x, y);
				}
				sJudgeFrmId++;
			}else{
				sJudgeFrmId = 0;
				MoveCard mc = sJudgeResults.get(0);
				sJudgeResults.remove(mc);
			}
		}
	}
	
}
