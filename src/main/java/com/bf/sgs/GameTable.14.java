package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.ui.cImgButton;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.CTexture;

public class GameTable implements GLSurfaceView.Renderer {

	GL10 gl;

	public static int sWidth;
	public static int sHeight;
	static byte m_mySeat;

	Context context;

	static int[] PlayersPosX = new int[] { 3, 3, 3, 131, 315, 315, 315 };
	static int[] PlayersPosY = new int[] { 138, 70, 2, 2, 2, 70, 138 };
	static Player Players[] = new Player[7];

	byte PlayerExSeat = 8;
	byte buttonIndex = 0; // 出牌按钮 0可用 2不可用
	byte buttonIndex2 = 0; // 取消按钮
	boolean buttonVis = false;
	int A_index = 0;
	int A_index1 = 0;
	int A_index3 = 0;
	boolean A_flag = false;
	int A_delay = 0;

	byte m_playerCount;
	gameResult m_Result[] = new gameResult[8];

	Bitmap bmResult;
	CTexture ctResult;


	Vibrator vibrator;

	void drawResult() {

		try {

			if (mBtnResultGoOn == null) {
				// The result buttons are built once, on the first frame. Normally "go on" is
				// centred, and its Y leaves 0.3 of a button height below it.
				int mResGoOnX = (short) ((sWidth - zym.getWidth(392)) >> 1);
				int mResBtnY = (short) (sHeight - zym.getHeight(392) * 1.3);

				// In model class 5 two buttons share the row. With sWidth 800 and a 200-wide
				// button, "go on" sits at x=133 and "back" at 533.
				if (MainActivity.m_CurrentInModeInfo.nModelClass == 5) {
					mResGoOnX = (sWidth - zym.getWidth(392) * 2) / 3;
				}
				mBtnResultGoOn = new cImgButton(392, 393, 393);
				mBtnResultGoOn.setPos(mResGoOnX, mResBtnY);
				mBtnResultBack = new cImgButton(394, 395, 395);

				mBtnResultBack.setPos(mBtnResultGoOn.width() * 2
						+ mResGoOnX, mResBtnY);
			}

			// The result panel slides in from the right by 48 per frame. From the starting 480 it
			// reaches 0 after 10 frames, and it never goes below 0.
			if (m_resPox > 48)
				m_resPox -= 48;
			else
				m_resPox = 0;

			// The whole result screen is drawn only once into bmResult. Later frames reuse it
			// through ctResult, so results changed after the first draw are not shown.
			if (bmResult == null) {
				bmResult = Bitmap.createBitmap(sWidth, sHeight,
						Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(bmResult);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setStyle(Paint.Style.FILL);
				// Fills the whole screen with a translucent black layer behind the table.
				paint.setColor(0x99000000);
				canvas.drawRect(0, 0, sWidth, sHeight, paint);

				Bitmap ttlBg = BitmapFactory.decodeStream(context.getAssets()
						.open("common_dialog/dialog_title_bg.png"));
				Bitmap ttl = BitmapFactory.decodeStream(context.getAssets()
						.open("result/ttl.png"));
				Bitmap achiev = BitmapFactory.decodeStream(context.getAssets()
						.open("result/achive.png"));
				Bitmap bmFig0 = BitmapFactory.decodeStream(context.getAssets()
						.open("result/fig_icon1.png"));
				Bitmap bmFig1 = BitmapFactory.decodeStream(context.getAssets()
						.open("result/fig_icon2.png"));
				Bitmap bmFig2 = BitmapFactory.decodeStream(context.getAssets()
						.open("result/fig_icon3.png"));
				Bitmap bmFig3 = BitmapFactory.decodeStream(context.getAssets()
						.open("result/fig_icon4.png"));
				Bitmap bmLine = BitmapFactory.decodeStream(context.getAssets()
						.open("result/gradline.png"));
				Bitmap bmFig0d = BitmapFactory.decodeStream(context.getAssets()
						.open("result/fig_icon1_dead.png"));
				Bitmap bmFig1d = BitmapFactory.decodeStream(context.getAssets()
						.open("result/fig_icon2_dead.png"));
				Bitmap bmFig2d = BitmapFactory.decodeStream(context.getAssets()
						.open("result/fig_icon3_dead.png"));
				Bitmap bmFig3d = BitmapFactory.decodeStream(context.getAssets()
						.open("result/fig_icon4_dead.png"));
				Bitmap bmNewbie = BitmapFactory.decodeStream(context.getAssets()
						.open("result/newbie.png"));
				Bitmap bmFig3v3G_cool = BitmapFactory.decodeStream(context
						.getAssets().open("result/fig_3v3_3_cool.png"));
				Bitmap bmFig3v3G_warm = BitmapFactory.decodeStream(context
						.getAssets().open("result/fig_3v3_2_warm.png"));
				Bitmap bmFig3v3G_dead = BitmapFactory.decodeStream(context
						.getAssets().open("result/fig_3v3_g_dead.png"));
				Bitmap bmFig3v3K_cool = BitmapFactory.decodeStream(context
						.getAssets().open("result/fig_3v3_4_cool.png"));
				ttlBg = zym.ToScaledBitmap(ttlBg);
				ttl = zym.ToScaledBitmap(ttl);
				achiev = zym.ToScaledBitmap(achiev);
				bmFig0 = zym.ToScaledBitmap(bmFig0);
				bmFig1 = zym.ToScaledBitmap(bmFig1);
				bmFig2 = zym.ToScaledBitmap(bmFig2);
				bmFig3 = zym.ToScaledBitmap(bmFig3);
				bmLine = zym.ToScaledBitmap(bmLine);
				bmFig0d = zym.ToScaledBitmap(bmFig0d);
				bmFig1d = zym.ToScaledBitmap(bmFig1d);
				bmFig2d = zym.ToScaledBitmap(bmFig2d);
				bmFig3d = zym.ToScaledBitmap(bmFig3d);
				bmNewbie = zym.ToScaledBitmap(bmNewbie);
				bmFig3v3G_cool = zym.ToScaledBitmap(bmFig3v3G_cool);
				bmFig3v3G_warm = zym.ToScaledBitmap(bmFig3v3G_warm);
				bmFig3v3G_dead = zym.ToScaledBitmap(bmFig3v3G_dead);
				bmFig3v3K_cool = zym.ToScaledBitmap(bmFig3v3K_cool);
				boolean isMatch = false;
				if (MainActivity.m_CurrentInModeInfo != null
						&& (MainActivity.m_CurrentInModeInfo.getModelClass() == 5)) {
					isMatch = true;
				}

				String[] headerStr = { "阵营", "武将/昵称", "经验", "功勋", "胜负", "特殊" };
				String[] headerStr2 = { "阵营", "武将/昵称", "积分", "附加分", "胜负", "特殊" };
				if (isMatch) {
					headerStr = headerStr2;
				}
				int fontHeader = 24;
				int fontText = 20;
				int clrHeader = 0xffb7a475;
				int xspanHeader = 50;
				fontHeader = zym.ToScaled(fontHeader);
				fontText = zym.ToScaled(fontText);
				xspanHeader = zym.ToScaled(xspanHeader);
				ArrayList<Integer> xPosList = new ArrayList<Integer>();

				int startY = 10;

				// title
				canvas.drawBitmap(ttlBg, (sWidth - ttlBg.getWidth()) >> 1,
						startY, null);
				canvas.drawBitmap(ttl, (sWidth - ttl.getWidth()) >> 1,
						startY + (ttlBg.getHeight() - ttl.getHeight()) / 2,
						null);
				startY += ttlBg.getHeight() + 10;
				// header
				paint.setTextSize(fontHeader);
				paint.setColor(clrHeader);
				StringBuffer sb = new StringBuffer();
				for (String h : headerStr) {
					sb.append(h);
				}
				// Width is all header text plus the gaps between columns. Six headers give five
				// xspanHeader gaps.
				int headerWid = (int) (paint.measureText(sb.toString()) + (headerStr.length - 1)
						* xspanHeader);
				int startHeaderX = (sWidth - headerWid) / 2;
				// gradient line
				bmLine = Bitmap.createScaledBitmap(bmLine, headerWid,
						bmLine.getHeight(), false);

				int headerX = startHeaderX;
				for (String h : headerStr) {
					canvas.drawText(h, headerX, startY - paint.ascent(), paint);
					int wid = (int) paint.measureText(h);
					// xPosList keeps each column's centre x. Index 0 is camp, 1 name, 2 and 3 the
					// score columns, 4 win/loss and 5 special.
					xPosList.add(headerX + wid / 2);
					headerX += wid + xspanHeader;
				}
				GradientDrawable gdLine = new GradientDrawable(
						GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
								0x22ffff00, 0xffffff00, 0x22ffff00 });
				gdLine.setGradientType(GradientDrawable.LINEAR_GRADIENT);
				startY += fontHeader;
				gdLine.setBounds(startHeaderX, startY, startHeaderX + headerWid, startY + 2);
				canvas.drawBitmap(bmLine, startHeaderX, startY, paint);

				startY += 4;
				// content
				int y0 = startY;
				int y1 = y0;
				paint.setColor(0xffffff00);
				paint.setTextSize(fontText);
				// Each row is as tall as the camp icon plus 4 pixels.
				int textH = bmFig0.getHeight() + 4;

				// m_Result must hold a non-null entry for every index below m_playerCount, and it
				// holds at most 8.
				for (int i = 0; i < m_playerCount; i++) {
					int liney = y1 + i * textH;
					// gradient line between camps
					if (i > 0) {
						int figCrt = m_Result[i].mFigure;
						int figPrev = m_Result[i - 1].mFigure;

						gdLine.setBounds(startHeaderX, liney - 1,
								startHeaderX + headerWid, liney);
						if (MainActivity.m_CurrentInModeInfo.is3v3()) { // 3V3

							if (((figCrt == 1 || figCrt == 2)
									&& figPrev != 1 && figPrev != 2)) {
								canvas.drawBitmap(bmLine, startHeaderX, liney - 1, paint);
							}
							if (((figCrt == 3 || figCrt == 4)
									&& figPrev != 3 && figPrev != 4)) {
								canvas.drawBitmap(bmLine, startHeaderX, liney - 1, paint);
							}
						} else {
							if (((figCrt == 1 || figCrt == 2)
									&& figPrev != 1 && figPrev != 2)) {
								canvas.drawBitmap(bmLine, startHeaderX, liney - 1, paint);
							}
							if (figCrt == 3 && figPrev != 3) {
								canvas.drawBitmap(bmLine, startHeaderX, liney - 1, paint);
							}
							if (figCrt == 4 && figPrev != 4) {
								canvas.drawBitmap(bmLine, startHeaderX, liney - 1, paint);
							}

						}
					}
					Bitmap icon = bmFig0;
					// Any mStatus other than 1 selects the dead variant of the icon. Figures not
					// listed in the switch keep this default.
					if (m_Result[i].mStatus != 1)
						icon = bmFig0d;

					if (MainActivity.m_CurrentInModeInfo.is3v3()) {
						switch (m_Result[i].mFigure) {
						case 1:
							icon = bmFig0;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig0d;
							}
							break;
						case 2:
							icon = bmFig3v3G_warm;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig3v3G_dead;
							}
							break;
						case 3:
							icon = bmFig3v3G_cool;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig3v3G_dead;
							}
							break;
						case 4:
							icon = bmFig3v3K_cool;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig0d;
							}
							break;
						default:
							break;
						}
					} else {
						switch (m_Result[i].mFigure) {
						case 2:
							icon = bmFig1;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig1d;
							}
							break;
						case 3:
							icon = bmFig2;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig2d;
							}
							break;
						case 4:
							icon = bmFig3;
							if (m_Result[i].mStatus != 1) {
								icon = bmFig3d;
							}
							break;
						default:
							break;
						}
					}
					int iconx = xPosList.get(0) - icon.getWidth() / 2;
					canvas.drawBitmap(icon, iconx, liney + textH
							- icon.getHeight(), paint);
					paint.setColorFilter(null);

					String name = m_Result[i].charName + "/";

					// Characters 0..255 count as width 1 and all others as 2. The loop stops once
					// 8 is reached, so 7 narrow characters followed by a wide one give 9. For
					// example, five wide characters keep four and add "..".
					int cnt = 0;
					int c;
					for (c = 0; c < m_Result[i].szNick.length() && cnt < 8; ++c) { // 最多显示8个半角字符宽度
						char ch = m_Result[i].szNick.charAt(c);
						if (ch >= 0 && ch <= 255) {
							++cnt;
						} else {
							cnt += 2;
						}
						name += ch;
					}
					if (c < m_Result[i].szNick.length()) {
						name += "..";
					}

					paint.setTextAlign(Paint.Align.LEFT);
					String warrName = m_Result[i].charName + "/";

					paint.setColor(0xffffff00);
					// Both parts are positioned from the full name's width, so the yellow warrior
					// part and the white nickname together stay centred on column 1.
					canvas.drawText(warrName,
							xPosList.get(1) - paint.measureText(name) / 2,
							liney + textH - paint.descent(), paint);
					paint.setColor(0xffffffff);
					canvas.drawText(name.substring(warrName.length()), xPosList
							.get(1)
							- paint.measureText(name)
							/ 2
							+ paint.measureText(warrName), liney + textH
							- paint.descent(), paint);
					// 以下绘制积分
					paint.setColor(0xffffff00);
					int score = m_Result[i].mScore;
					// Zero and positive values get an explicit "+", for example "+0" or "+15";
					// negatives keep their own "-".
					String strScore = (score>=0?"+":"")+score;
					
					if (isMatch) {
						// In match mode the total of score and bonus is shown under column 3, and
						// no separate bonus is drawn.
						strScore = (m_Result[i].mAdd + score>=0?"+":"")+ (m_Result[i].mAdd + score);
						// Right-aligned so that the number ends at the column centre.
						canvas.drawText(strScore, xPosList.get(3)
								- paint.measureText(strScore),
								liney + textH - paint.descent(), paint);
					} else {
						canvas.drawText(strScore, xPosList.get(2)
								- paint.measureText(strScore),
								liney + textH - paint.descent(), paint);
					}
					// 以下绘制附加分
					if (m_Result[i].mAdd > 0) {
						paint.setColor(0xffffffff);
						if (!isMatch) {
							// The two measureText terms cancel, so the bonus starts at column 2's
							// centre, just right of the right-aligned score.
							canvas.drawText(
									"(+" + ((int) m_Result[i].mAdd) + ")",
									xPosList.get(2)
											- paint.measureText(strScore)
											+ paint.measureText(strScore), liney
											+ textH - paint.descent(), paint);
						}
					}
					
					paint.setTextAlign(Paint.Align.CENTER);
					// 以下绘制功勋
					int grace = m_Result[i].mGrace;
					String strGrace = (grace >= 0 ? "+" : "") + grace;

					// Only a positive value is red. Zero and negative values are green.
					if (grace > 0)
						paint.setColor(0xffff0000);// 红色
					else
						paint.setColor(0xff00ff00);// 绿色

					// In match mode grace goes under column 2, because column 3 holds the total
					// there.
					if (MainActivity.m_CurrentInModeInfo != null
							&& (MainActivity.m_CurrentInModeInfo
									.getModelClass() == 5)) {
						canvas.drawText(strGrace, xPosList.get(2), liney
								+ textH - paint.descent(), paint);
					} else {
						canvas.drawText(strGrace, xPosList.get(3), liney
								+ textH - paint.descent(), paint);
					}
					// 以下绘制胜负
					if ((m_Result[i].mResult == 0 && m_Result[i].mEscape == 0))
						paint.setColor(0xffffad2b);
					else {
						paint.setColor(0xff4dd3ff); // 浅蓝色
					}
					canvas.drawText(m_Result[i].getResult(), xPosList.get(4),
							liney + textH - paint.descent(), paint);
					// 以下绘制战功
					paint.setColor(0xffffff00);
					// && binds tighter than ||. Below version 10088 any non-zero mZhanGong shows
					// the badge; from 10088 only Flg_get_ach does.
					if (Def.GAMEVRESION < 10088 && m_Result[i].mZhanGong != 0
							|| (Def.GAMEVRESION >= 10088 && m_Result[i].mZhanGong == gameResult.ResultFlag.Flg_get_ach
									.value())) {
						canvas.drawBitmap(achiev,
								xPosList.get(5) - achiev.getWidth() / 2,
								liney + (textH - achiev.getHeight()) / 2, paint);
					} else if (Def.GAMEVRESION >= 10088
							&& (m_Result[i].mResult == 1 && m_Result[i].mZhanGong == gameResult.ResultFlag.Flag_beginner
									.value())) { // 新手奖励
						canvas.drawBitmap(bmNewbie,
								xPosList.get(5) - bmNewbie.getWidth() / 2,
								liney + (textH - bmNewbie.getHeight()) / 2,
								paint);
					}
				}
				achiev.recycle();
				bmFig0.recycle();
				bmFig1.recycle();
				bmFig2.recycle();
				bmFig3.recycle();
				bmLine.recycle();
				bmFig0d.recycle();
				bmFig1d.recycle();
				bmFig2d.recycle();
				bmFig3d.recycle();
				bmNewbie.recycle();
			}

			// The texture is uploaded once, on the first frame that has gl.
			if (GameTable.this.ctResult == null) {
				GameTable.this.ctResult = new CTexture();
				GameTable.this.ctResult.initTextureWithData(bmResult, gl);
			}
			ctResult.draw(m_resPox, 0);

			// The buttons appear only after the panel has finished sliding in.
			if (m_resPox <= 0) {
				mBtnResultGoOn.draw(gl);

				if (MainActivity.m_CurrentInModeInfo.nModelClass == 5) {
					mBtnResultBack.draw(gl);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	int m_isMan;

	void playGameSound(int spellId) {
		PlayCard p;
		switch (spellId) {
		case 85:
			// Spell 85 sounds only when it has at least one target.
			if(msgUsePlayCard!=null&&msgUsePlayCard.destCount > 0)
				Speaker.playCardSnd(spellId, m_isMan == 1);
			break;
		case 1:
			// msgUsePlayCard must be set before spell 1 is played.
			p = GetPlayCard(msgUsePlayCard.cardId);
			String suffix = "";
			if (p.m_imgId == 42) {
				suffix = "_huosha";
			}
			if (p.m_imgId == 43) {
				suffix = "_leisha";
			}
			// %03d zero-pads the id. For example, spell 1 for a male player with image 42 gives
			// "snd/card_001_m_huosha.ogg".
			String snd = String.format("snd/card_%03d_%s%s.ogg", spellId,
					m_isMan == 1 ? "m" : "w", suffix);
			SoundManager.playSound(snd, false, false);
			break;
		default:
			Speaker.playCardSnd(spellId, m_isMan == 1 ? true : false);
			break;
		}
	}

	/**
	 * Skipped when hand-out shock is off or the app is in the background; otherwise vibrates for
	 * 500 ms.
	 */
	public void playVibrator() {
		if (!MainActivity.GameSetting.getHandOutShock()
				|| MainActivity.onBackGround) {
			return;
		}
		vibrator.vibrate(500);
	}

	MsgGameUsePlayCard msgUsePlayCard;

	/**
	 * Draws one animation frame per call while A_flag is set, and clears A_flag after the last
	 * frame. Spell 1 has 14 frames, spell 2 has 15, and spells 3 and 82 have 9 each.
	 */
	void displayAnimation(MsgGameUsePlayCard msgUsePlayCard) {
		if (A_flag) {
			Player tmpPlayer = GetPlayer(msgUsePlayCard.srcSeatId);
			if (tmpPlayer == null) {
				return;
			}
			switch (msgUsePlayCard.spellId) {
			case 1:
				if (msgUsePlayCard.srcSeatId == m_mySeat) {
					zym.drawImage(A_index + 1060,
							zym.getMidPosX(1060),
							sHeight - zym.ToScaled(240));
					if (A_index < 13) {
						A_index++;
					} else {
						A_index = 0;
						A_flag = false;
					}
				} else {
					// If no player matches the source seat, tmp stays 0 and the frame is drawn at
					// slot 0's position.
					int tmp = 0;
					for (int i = 0; i < 7; ++i) {
						if (Players[i] != null
								&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
							tmp = i;
							break;
						}
					}

					zym.drawImage(A_index + 1060,
							PlayersPosX[tmp] + 10, PlayersPosY[tmp] + 20);
					if (A_index < 13) {
						A_index++;
					} else {
						A_index = 0;
						A_delay = 0;
						A_flag = false;
					}
				}
				break;
			case 2:
				if (msgUsePlayCard.srcSeatId == m_mySeat) {
					zym.drawImage(A_index1 + 1074,
							zym.getMidPosX(1074),
							sHeight - zym.ToScaled(240));
					if (A_index1 < 14) {
						A_index1++;
					} else {
						A_index1 = 0;
						A_flag = false;
					}
				} else {
					int tmp = 0;
					for (int i = 0; i < 7; ++i) {
						if (Players[i] != null
								&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
							tmp = i;
							break;
						}
					}
					zym.drawImage(A_index1 + 1074,
							PlayersPosX[tmp] + 10, PlayersPosY[tmp] + 20);
					if (A_index1 < 14) {
						A_index1++;
					} else {
						A_index1 = 0;
						A_delay = 0;
						A_flag = false;
					}
				}
				break;

			case 3:
				if (msgUsePlayCard.srcSeatId == m_mySeat) {
					zym.drawImage(A_index3 + 1517,
							zym.getMidPosX(1517),
							sHeight - zym.ToScaled(240));
					if (A_index3 < 8) {
						A_index3++;
					} else {
						A_index3 = 0;
						A_flag = false;
					}
				} else {
					int tmp = 0;
					for (int i = 0; i < 7; ++i) {
						if (Players[i] != null
								&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
							tmp = i;
							break;
						}
					}
					zym.drawImage(A_index3 + 1517,
							PlayersPosX[tmp] + 10, PlayersPosY[tmp] + 20);
					if (A_index3 < 8) {
						A_index3++;
					} else {
						A_index3 = 0;
						A_flag = false;
					}
				}
				break;

			// Shares A_index3 with spell 3, so starting one while the other runs continues from
			// its frame.
			case 82:
				if (msgUsePlayCard.srcSeatId == m_mySeat) {
					zym.drawImage(A_index3 + 555,
							zym.getMidPosX(555),
							sHeight - 240);
					if (A_index3 < 8) {
						A_index3++;
					} else {
						A_index3 = 0;
						A_flag = false;
					}
				} else {
					int tmp = 0;
					for (int i = 0; i < 7; ++i) {
						if (Players[i] != null
								&& Players[i].m_seatId == msgUsePlayCard.srcSeatId) {
							tmp = i;
							break;
						}
					}
					zym.drawImage(A_index3 + 555,
							PlayersPosX[tmp] + 10, PlayersPosY[tmp] + 20);
					if (A_index3 < 8) {
						A_index3++;
					} else {
						A_index3 = 0;
						A_flag = false;
					}
				}
				break;
			}
		}
	}

	/**
	 * buttonIndex 0 means usable and 2 means unusable. Enabling also resets PlayerExSeat to 8.
	 */
	void ActiveConfirmPlayButton(boolean state) {
		if (state) {
			PlayerExSeat = 8;
			buttonIndex = 0;
			buttonVis = true;
		} else {
			buttonIndex = 2;
			delSelWxkj();
			buttonVis = false;
		}
	}

	void ActiveCancelPlayButton(boolean state) {
		if (state) {
			buttonVis = true;
			buttonIndex2 = 0;
		} else {
			buttonIndex2 = 2;
		}
	}

	cImgButton mBtnResultBack;
	cImgButton mBtnResultGoOn;
	/**
	 * Starting X offset of the sliding result panel; drawResult brings it down to 0.
	 */
	short m_resPox = 480;

}
