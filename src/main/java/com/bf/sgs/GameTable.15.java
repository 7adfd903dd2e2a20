package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import java.util.Vector;
import library.opengles.NativeInit;

public class GameTable implements GLSurfaceView.Renderer {

	public static int sWidth, sHeight;

	static int m_curSeatId;
	static int m_gameState;

	public static Player m_me;
	public static byte m_meFigure;

	static int[] PlayersPosX = { 3, 3, 3, 131, 315, 315, 315 };
	static int[] PlayersPosY = { 138, 70, 2, 2, 2, 70, 138 };

	static Player[] Players = new Player[7];	// 存放除自己外的player队列
	static Vector<Player> selPlayers = new Vector<>();

	public static int s_status;
	static byte m_mySeat;

	byte mNoTouchTimes;

	String[] PlayersNick = { "", "", "", "", "", "", "", "" };
	byte[] PlayersFigure = { (byte) -1, (byte) -1, (byte) -1, (byte) -1,
			(byte) -1, (byte) -1, (byte) -1 };

	byte m_figureId;
	byte m_playerCount;

	byte m_figure[] = { 0, 0, 0, 0 };
	byte m_figure2[] = { 0, 0, 0, 0 };
	byte m_figureSel[][] = { { 1, 1, 1, 1 }, { 1, 1, 2, 1 }, { 1, 1, 3, 1 },
			{ 1, 1, 2, 2 }, { 1, 2, 3, 1 }, { 1, 2, 4, 1 }, { 1, 2, 3, 2 } };

	Vector<PlayCard> useCard = new Vector<>();

	public short headPoX = 366;
	public short headPoY = 245;

	public boolean m_flagText = false;

	// 按人数及模式确定身份配置
	void setGameInfo() {
		// 1v1 and 3v3 modes leave m_figureId as it was. Any m_figureId chosen here must stay a
		// valid row of m_figureSel (0 to 6).
		if (!MainActivity.m_CurrentInModeInfo.is1v1()
				&& !MainActivity.m_CurrentInModeInfo.is3v3()) {
			if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null
					&& MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_two_treacherous) {
				// With two traitors, 8 players picks row 6. The else-if chain below has no case
				// for 8, so 6 is kept.
				if (m_playerCount == 8) {
					m_figureId = 6;
				}
				if (m_playerCount == 6) {
					m_figureId = 3;
				} else if (m_playerCount == 7) {
					m_figureId = 4;
				} else if (m_playerCount == 5) {
					m_figureId = 1;
				} else if (m_playerCount == 4) {
					m_figureId = 0;
				}
			} else if (m_playerCount == 4) {
				m_figureId = 0;
			} else if (m_playerCount == 5) {
				m_figureId = 1;
			} else if (m_playerCount == 6) {
				m_figureId = 2;
			} else if (m_playerCount == 7) {
				m_figureId = 4;
			} else if (m_playerCount == 8) {
				m_figureId = 5;
			}
		}
		// Clear both arrays first so a smaller game keeps no counts from an earlier setup.
		for (byte i = 0; i < 4; i++) {
			m_figure[i] = 0;
			m_figure2[i] = 0;
		}
		// Fewer than 4 players uses fixed counts instead of a m_figureSel row. Counts of 0 or 1
		// only set slot 0.
		if (m_playerCount < 4) {
			m_figure2[0] = 1;
			m_figure[0] = 1;
			if (m_playerCount == 2) {
				m_figure2[2] = 1;
				m_figure[2] = 1;
			}
			if (m_playerCount == 3) {
				m_figure2[3] = 1;
				m_figure2[2] = 1;
				m_figure[3] = 1;
				m_figure[2] = 1;
			}
		} else {
			for (byte i = 0; i < 4; i++) {
				m_figure2[i] = m_figureSel[m_figureId][i];
				m_figure[i] = m_figureSel[m_figureId][i];
			}
		}
		zym.pt("figure deploy \u4eba\u6570\uff1a" + (int) m_playerCount);
		zym.pt("figure deploy \u4e3b\u516c=" + (int) m_figure[0] + "/" + (int) m_figure2[0]);
		zym.pt("figure deploy \u5fe0\u81e3=" + (int) m_figure[1] + "/" + (int) m_figure2[1]);
		zym.pt("figure deploy \u53cd\u8d3c=" + (int) m_figure[2] + "/" + (int) m_figure2[2]);
		zym.pt("figure deploy \u5185\u5978=" + (int) m_figure[3] + "/" + (int) m_figure2[3]);
	}

	void disPlaySack(int id) {
	}
	
	short[] selectOff = { 0, 0, 0, 0, 0, 0, 0, 0 };
	short[] selectFrame = { 0, 0, 0, 0, 0, 0, 0, 0 };
	short selectMeOff = 0;
	short selectMeFrame = 0;
	void displaySelHead(){
		for (int i = 0; i < Players.length; i++) {
			if(Players[i]!=null && Players[i].m_isSel){
				// Each selected head cycles selectOff through 0 to 5, so the frame image runs from
				// 523 to 528.
				if (selectFrame[i]++ % 10 == 0) {
					selectOff[i] = (short) (selectOff[i]<5?selectOff[i]+1:0);
					selectFrame[i] = 0;
				}
				
				zym.drawSpcImage(523 + selectOff[i], PlayersPosX[i]+zym.ToScaled(6),PlayersPosY[i]+zym.ToScaled(6),zym.ToScaled(80),zym.ToScaled(80));
			}
		}
		
		if(m_me!=null && m_me.m_isSel){
			if (selectMeFrame++ % 10 == 0) {
				selectMeOff = (short) (selectMeOff<5?selectMeOff+1:0);
				selectMeFrame = 0;
			}
			
			zym.drawSpcImage(523 + selectMeOff, headPoX - 6, headPoY - 6, zym.ToScaled(110), zym.ToScaled(72));
		}
	}
	
	void displayTimeBar(int x, int y) {
		if(Def.isSingleGame){
			if(SingleGame.isSinglePause){
				return;
			}
		}
		if (m_me != null) {
			if (timeFlag && timeFlag2) {
				// timed is the width added per frame when one frame is 30 ms and timeSpd is in
				// seconds. For example, width 200 and timeSpd 15 give 200*30/15000 = 0.4 px, so
				// the bar fills in 500 frames. When timeSpd is 0, the last timed is reused.
				if ((timeframe) < zym.getWidth(1564)) {
					if (timeSpd != 0) {
						timed = ((float) (zym.getWidth(1564) * 30))
								/ (timeSpd * 1000);
					}
					this.timeframe += this.timed;
				} else {
					this.timeframe = 0;
					timeFlag = false;
					// This equals !(bYGBHShow && YGBHRestTime > 0). The buttons stay active while
					// that countdown still has time.
					if (!m_me.bYGBHShow
							|| !(m_me.bYGBHShow && m_me.YGBHRestTime > 0)) {
						ActiveCancelPlayButton(false);
						ActiveConfirmPlayButton(false);
					}
					m_flagText = false;
				}
				zym.drawImage(1563, x, y);
				zym.drawRectImage(1564, x, y, (int) timeframe);				
			}
			if (m_me.bYGBHShow && m_me.YGBHRestTime > 0) {
				int rectW = zym.getWidth(1593);
				int rectH = zym.getHeight(1593);
				// crtW works out to rectW * YGBHRestTime / (YGBHMaxTime * 990). The bar is drawn
				// at rectW - crtW.
				float lPerFrm = (float) rectW / (float) m_me.YGBHMaxTime
						/ (float) 33;
				float crtW = (float) m_me.YGBHRestTime * lPerFrm / 30;
				zym.drawImage(1563, x, y + zym.getHeight(1563));
				zym.drawRectImage(1593, x, y + zym.getHeight(1563),
						(int) (rectW - crtW));
				// The countdown only uses up time while the main turn bar is not running. Each
				// frame takes 30 off.
				if(!(timeFlag && timeFlag2)){
					m_me.YGBHRestTime-=30;
					NativeInit
							.drawParticles(
									(int) (x + crtW),
									y + zym.getHeight(1563)
											+ rectH / 2, 0xff8FBEFF);					
				}
			}
		}
	}

	float timed;
	boolean timeFlag = false;
	boolean timeFlag2 = true;
	float timeframe = 0;
	int timeSpd = 0;
	int timeSpd2 = 0;
	float timeSpd3 = 0;
	float timeframeOther = 0;
	int timeSpd4 = 0;

	void displayTimeBarOthers(Player p, int x, int y) {
		if(Def.isSingleGame){
			if(SingleGame.isSinglePause){
				return;
			}
		}
		// All other players share timeSpd2 and timeSpd3, so the last time set applies to every
		// bar. Each player keeps its own progress in timeframeOther.
		if (p != null && (p.m_timeFlag || (p.bYGBHShow && p.YGBHRestTime>0))) {
			if (p.m_timeFlag) {
				if ((p.timeframeOther) < zym.getWidth(1566)) {
					if (timeSpd2 != 0) {
						timeSpd3 = ((float) (zym.getWidth(1566) * 30))
								/ (timeSpd2 * 1000);
					}
					p.timeframeOther += timeSpd3;
				} else {
					p.timeframeOther = 0;
					p.timeSpd4 = 0;
					p.m_timeFlag = false;
				}
				zym.drawImage(1565, x, y);
				zym.drawRectImage(1566, x, y, (int) p.timeframeOther);				
			}
			if (p.bYGBHShow && p.YGBHRestTime > 0) {
				int rectW = zym.getWidth(1594);
				int rectH = zym.getHeight(1594);
				float lPerFrm = (float) rectW / (float) p.YGBHMaxTime
						/ (float) 33;
				float crtW = (float) p.YGBHRestTime * lPerFrm / 30;
				zym.drawImage(1565, x, y+zym.getHeight(1565));
				// Unlike the bar for me, this draws crtW itself, not rectW - crtW.
				zym.drawSpcImage(1594, x, y+zym.getHeight(1565), (int)crtW, rectH);	
				if(!p.m_timeFlag){
					p.YGBHRestTime-=30;
					NativeInit
							.drawParticles(
									(int) (x + crtW),
									y + zym.getHeight(1565)
											+ rectH / 2, 0xff8FBEFF);					
				}
			}
		}
	}

	void displaySelectTimeBar(float timeframeOther, int x, int y) {
		zym.drawImage(1565, x, y);
		zym.drawRectImage(1566, x, y, (int) timeframeOther);
	}

	void displaySelectTime() {

		if ((timeframeOther) < zym.getWidth(1566)) {
			if (timeSpd2 != 0) {
				timeSpd3 = ((float) (zym.getWidth(1566) * 30))
						/ (timeSpd2 * 1000);
			}
			timeframeOther += timeSpd3;
		} else {
			timeframeOther = 0;
			timeSpd4 = 0;
		}

		int i;
		for (i = 0; i < Players.length; i++) {
			if (Players[i] != null) {
				if (!"".equals(PlayersNick[i])
						&& PlayersFigure[i] != 1) {
					displaySelectTimeBar(timeframeOther, PlayersPosX[i]
							+ zym.ToScaled(7), PlayersPosY[i] + zym.ToScaled(98));
				}
				if (Players[i].m_characterCard != null) {
					int headx = PlayersPosX[i] + zym.ToScaled(12);
					int heady = PlayersPosY[i] + zym.ToScaled(13);
					// Country badge only for character card ids 201 to 208. Country 1 to 4 picks
					// cnty[country - 1].
					if ((Players[i].GetCharacterCard().GetCardId()) > 200
							&& (Players[i].GetCharacterCard().GetCardId()) < 209) {
						int[] cnty = { 291, 290, 292, 289 };
						int country = Players[i].GetCharacterCountry();
						if (country >= 1 && country <= 4)
							zym.drawImage(cnty[country - 1], zym
									.getWidth(760)
									+ headx
									- zym.getWidth(cnty[0]), heady);
					}

				}

				if (Players[i].m_isDead == false) {
					if (Players[i].m_isState != 1)
						zym.drawImage(Players[i].m_isState + 1105 - 2,
								PlayersPosX[i] + zym.ToScaled(16), PlayersPosY[i] + zym.ToScaled(74));
				}
			}

		}
	}

	void setTimeBar(byte seat, int time) {
		// Unless m_pdIsOver is set, starting a timer first stops every running one.
		if (!m_pdIsOver) {
			timeFlag = false;
			for (int i = 0; i < Players.length; i++) {
				if (Players[i] != null) {
					Players[i].m_timeFlag = false;
				}
			}
		}
		// Seat -6 starts the bars of all other players and mine together. It also clears my card
		// and target picks.
		if (seat == -6) {
			for (int i = 0; i < Players.length; i++) {
				if (Players[i] != null) {
					timeSpd2 = time;
					Players[i].m_timeFlag = true;
					Players[i].timeframeOther = 0;
					Players[i].timeSpd4 = 0;
				}
			}

			timeSpd = time;
			timeframe = 0;
			timeFlag = true;
			useCard.clear();
			selPlayers.clear();
		} else if (seat != m_mySeat) {
			for (int i = 0; i < Players.length; i++) {
				if (Players[i] != null && seat == Players[i].m_seatId) {
					timeSpd2 = time;
					Players[i].m_timeFlag = true;
					Players[i].timeframeOther = 0;
					Players[i].timeSpd4 = 0;
					break;
				}
			}

			if (!m_flagPD) {
				ActiveCancelPlayButton(false);
				ActiveConfirmPlayButton(false);
				m_flagText = false;
				SetAllPlayerActive(true);
				setCardDark();
				delSelButton();
				if (m_me != null)
					m_me.m_isActive = false;
			}
		} else {
			// My own bar is given one second less, so it fills a little sooner. A time of 1 makes
			// timeSpd 0, so timed is not recomputed.
			timeSpd = time - 1;
			timeframe = 0;
			timeFlag = true;
			useCard.clear();
			selPlayers.clear();
		}
		
		// In status 4, this counts turns where my timer started. When the timer is not mine, the
		// count only moves from 4 to 5. Above 5, online play (not model class 5) sends {seat, 2}
		// as packet 21229 and resets the count. Nothing here resets it in single-player games.
		if (s_status == 4 && m_me != null && m_me.m_isState != 2) {
			if (timeFlag) {
				mNoTouchTimes++;
			} else {
				if (mNoTouchTimes == 4) {
					mNoTouchTimes++;
				}
			}
			if (!Def.isSingleGame) {
				if (MainActivity.m_CurrentInModeInfo != null&&MainActivity.m_CurrentInModeInfo.getModelClass()!=5)
					if (mNoTouchTimes > 5) {
						byte[] p = { m_mySeat, 2 };
						SendPacket(p, 21229);
						mNoTouchTimes = 0;
					}
			}

		}
		
		// Hides the YGBH bar of every living player except the given seat. Seat -6 hides them all.
		for (int i = 0; i < 8; i++) {
			Player p = GetPlayer(i);
			if (p != null && !p.IsDead()) {
				if (i != seat) {
					p.bYGBHShow = false;
				}		
			}
		}
	}

	void displaySelectEmperor() {
		if ((timeframeOther) < zym.getWidth(1566)) {
			if (timeSpd2 != 0) {
				timeSpd3 = ((float) (zym.getWidth(1566) * 30))
						/ (timeSpd2 * 1000);
			}
			timeframeOther += timeSpd3;
		} else {
			timeframeOther = 0;
			timeSpd4 = 0;
		}
		int i;
		for (i = 0; i < 7; i++) {
			if (!PlayersNick[i].equals("")
					&& PlayersFigure[i] == 1) {
				displaySelectTimeBar(timeframeOther, PlayersPosX[i]
						+ zym.ToScaled(7), PlayersPosY[i] + zym.ToScaled(98));
			}
		}

		if (m_meFigure != 1)
			zym.drawImage(1056, zym.getMidPosX(1056), sHeight - 40);
	}

	boolean m_flagPD = false;
	boolean m_pdIsOver = false;

	private boolean bShowDis;

	public void checkShowDis() {
		// Spell priority: character skill first, then weapon skill, then the spell of the one
		// selected hand card. Exceptions are logged and swallowed, and bShowDis then keeps its
		// earlier value.
		try {
			Spell spell = GetSelectedCharacterSpell();

			if (spell == null) {
				spell = GetSelectWeapSpell(); // 武器技能
			}

			if (spell == null && GetSelectHandCardCount() == 1) {
				spell = GetSelectedHandCard(1).GetSpell();
			}

			if (spell != null
					&& (spell.GetMinTargetCount() > 0 || spell
							.GetMaxTargetCount() > 0)) { // 需要选择目标的技能
				bShowDis = true;
				// On my own turn in game state 5 or 6, distances are shown only for spells of type
				// 2.
				if (m_curSeatId == m_mySeat
						&& spell.GetType() != 2
						&& (m_gameState == 5 || m_gameState == 6)) {
					bShowDis = false;
				}
				mShowDisStartFrm = 0;
			} else {
				bShowDis = false;
				mShowDisStartFrm = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int mShowDisStartFrm;

	private void drawShowDis() {
		if (bShowDis == false || Players == null || m_me == null
				|| m_me.IsDead()) {
			return;
		}

		// Frames 0 to 79 show distances fully opaque. Frames 80 to 159 fade alpha from 255 down to
		// 3. At 160 the display turns off.
		if (mShowDisStartFrm >= 0) {
			if (mShowDisStartFrm < 80) {
				for (int i = 0; i < Players.length; i++) {
					if (Players[i] == null || Players[i].IsDead()) {
						continue;
					}

					int dis = GetDistance(m_mySeat, Players[i].m_seatId);
					// Distance is clamped to at least 1, so the digit image is never below 436.
					if (dis <= 0) {
						dis = 1;
					}

					int wid_pref = zym.getWidth(434);
					int wid_digit = zym.getWidth(435);
					int hig_pref = zym.getHeight(434);
					int hig_digit = zym.getHeight(435);
					int x_pref = PlayersPosX[i] + zym.ToScaled(12) + (zym.getWidth(760) - wid_pref - wid_digit)
							/ 2 + zym.getWidth(760);
					int y_pref = PlayersPosY[i] + zym.ToScaled(13) + (zym.getHeight(760) - hig_pref) / 2;
					int x_digit = x_pref + wid_pref;
					int y_digit = PlayersPosY[i]+zym.ToScaled(13) + (zym.getHeight(760) - hig_digit) / 2;

					zym.drawImage(434, 255, x_pref, y_pref);
					zym.drawImage(dis + 435, 255, x_digit, y_digit);
				}
			} else if (mShowDisStartFrm < 160) {
				int aph = (160 - mShowDisStartFrm) * 255 / 80;
				for (int i = 0; i < Players.length; i++) {
					if (Players[i] == null || Players[i].IsDead()) {
						continue;
					}

					int dis = GetDistance(m_mySeat, Players[i].m_seatId);
					if (dis <= 0) {
						dis = 1;
					}

					int wid_pref = zym.getWidth(434);
					int wid_digit = zym.getWidth(435);
					int hig_pref = zym.getHeight(434);
					int hig_digit = zym.getHeight(435);
					int x_pref = PlayersPosX[i] + zym.ToScaled(12) + zym.getWidth(760)
							+ (zym.getWidth(760) - wid_pref - wid_digit) / 2;
					int y_pref = PlayersPosY[i] + zym.ToScaled(13) + (zym.getHeight(760) - hig_pref) / 2;
					int x_digit = x_pref + wid_pref;
					int y_digit = PlayersPosY[i]+zym.ToScaled(13) + (zym.getHeight(760) - hig_digit) / 2;

					zym.drawImage(434, aph, x_pref, y_pref);
					zym.drawImage(dis + 435, aph, x_digit, y_digit);
				}
			} else {
				bShowDis = false;
				mShowDisStartFrm = 0;
			}
		}
		mShowDisStartFrm++;
	}

	public static boolean isHuaShenMoving;
	public static int mHuaShenAnimId;
	public static byte mHuaShenAnimCnt;
	public static int mHuaShenAnimSeat;

	public static void setHuaShenAnim(int warrId, int zuociSeat) {
		isHuaShenMoving = true;
		mHuaShenAnimId = warrId;
		mHuaShenAnimSeat = zuociSeat;
		mHuaShenAnimCnt = 0;

	}

	public static void drawHuaShenAnim() {
		if (isHuaShenMoving) {
			try {
				int img = 5;
				if (mHuaShenAnimId > 0) {
					img = CharacterCard.getWarriorHeadImgIdMe(mHuaShenAnimId);
				}

				int w = zym.getWidth(img);
				int h = zym.getHeight(img);
				// Minus binds tighter than >>, so this is (sWidth - w) / 2, which centres the
				// image.
				int srcX = sWidth - w >> 1;
				int srcY = sHeight - h >> 1;

				Point dstP = switchPos(mHuaShenAnimSeat);

				int x;
				int y;
				// Frames 0 to 20 move the head straight from the centre to the seat. Frames 21 to
				// 29 fade it there with alpha from 229 down to 25. Frame 30 ends it.
				x = srcX + ((dstP.x - srcX) * mHuaShenAnimCnt / 20);
				y = srcY + ((dstP.y - srcY) * mHuaShenAnimCnt / 20);

				if (mHuaShenAnimCnt <= 20) {
					zym.drawImage(img, x, y);
				} else {
					x = dstP.x;
					y = dstP.y;
					int alpha = (30 - mHuaShenAnimCnt) * 255 / 10;
					zym.drawImage(img, alpha, x, y);
				}

				mHuaShenAnimCnt++;
				if (mHuaShenAnimCnt >= 30) {
					mHuaShenAnimCnt = 0;
					isHuaShenMoving = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
