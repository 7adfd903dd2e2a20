package com.bf.sgs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.spellui.UI_BiFa;
import com.bf.sgs.spellui.UI_BuYi;
import com.bf.sgs.spellui.UI_GongXin;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.spellui.UI_GuZheng;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_KuangFeng_DaWu;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_QiXing;
import com.bf.sgs.spellui.UI_QiaoBian;
import com.bf.sgs.spellui.UI_SheLie;
import com.bf.sgs.spellui.UI_YeYan;
import com.bf.sgs.ui.HistroyUi;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.ui.PointAnimFactory;
import com.bf.sgs.view.PreGameStart;
import com.bf.sgs.view.TableInside;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.CTexture;
import library.opengles.NativeInit;

public class GameTable implements GLSurfaceView.Renderer {
	/**
	 * 屏幕宽度
	 */
	public static int sWidth;
	/**
	 * 屏幕高度
	 */
	public static int sHeight;
	/**
	 * 我所在的位置
	 */
	static byte m_mySeat;

	public static int s_status;

	// 头象和信息框的位置
	public int m_headBgX;
	public int m_headBgY;
	public static Player m_me;

	Context context;
	MainActivity m_activity;
	public TableInside m_table;
	public PreGameStart m_start;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object. Messages
	 * sent from the render loop are handled on that thread.
	 */
	Handler hr = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 111) {
				MainActivity.mSwitchView.showLoginScreen(0);

				return;
			}

			if (msg.what == 112) {
			}

			if (msg.what == 113) {
			}
			if (msg.what == 114) {
			}
		}
	};

	void displaySelCharOperation() {
		if (m_flagSelOper) {
			drawSelCharOperation();
		}
	}

	void drawSelCharOperation() {
		zym.drawImage(0, vs1ListX,
				vs1ListY);

		for (byte i = 0; i < 3; i++) {
			if (orderChar[i] != null) {
				if (orderChar[i].m_isActive) {
					zym.drawImage(
							orderChar[i].m_characterCard.mHeadImgId_other,
							zym.ToScaled(23) + vs1ListX + zym.ToScaled(98) * i,
							zym.ToScaled(21) + vs1ListY);
					// && binds tighter than ||, so a dead player is always dimmed regardless of
					// state 3 or the game state.
					if (orderChar[i].IsPlayerStateOpen(3)
							&& orderChar[i].m_gameState >= 6
							|| orderChar[i].IsDead()) {
						zym.fillRect(gl, 0xA0000000,
								zym.ToScaled(23) + vs1ListX + zym.ToScaled(98) * i,
								zym.ToScaled(21) + vs1ListY,
								zym.getWidth(orderChar[i].m_characterCard.mHeadImgId_other),
								zym.getHeight(orderChar[i].m_characterCard.mHeadImgId_other));

					} else if (orderChar[i].m_isSel) {
						// selectOff cycles 0 to 5, so the frame image stays within 523 to 528.
						if (selectFrame[i]++ % 10 == 0) {
							selectOff[i] = selectOff[i] < 5 ? (short) (selectOff[i] + 1)
									: 0;
							selectFrame[i] = 0;
						}
						zym.drawSpcImage(523 + selectOff[i],
								zym.ToScaled(22) + vs1ListX + zym.ToScaled(98) * i - 6,
								zym.ToScaled(21) + vs1ListY - 6,
								zym.ToScaled(80),
								zym.ToScaled(80));
					}
				}
			}
		}
	}

	HistroyUi m_midText;

	void displayMiddleText() {
		m_midText.display();
	}

	public void updateGame() {
		// 单机
		if (Def.isSingleGame) {
			// Single-player mode advances its own logic once per rendered frame, before any
			// drawing.
			SingleGame.RunOnce();
		}
		// While textures must be reloaded after returning from the background, only loading runs
		// and the frame returns early. No state below is drawn or advanced until loadRes() reports
		// completion.
		if (Def.bNeedReloadTextures
				&& MainActivity.mSwitchView.currentView == 3
				&& !MainActivity.onBackGround && MainActivity.bPauseFromGame) {
			if (loadRes()) {
				MainActivity.bPauseFromGame = false;
				if (mPrompt != null) {
					mPrompt.closeDialog();
				}
			}
			return;
		}
		if (mNotGotExitRsp) {
		}
		switch (s_status) {
		case 0:
			reset_Loadingbar();
			reset_Loading();
			s_status = 1;
			break;
		// loadRes() is called on every frame until it returns true. The loading bar is drawn only
		// for a first load, not for a texture reload.
		case 1:
			if (!Def.bNeedReloadTextures) {
				drawLoadingBar();
			}

			if (loadRes()) {
				if (mPrompt != null) {
					mPrompt.closeDialog();
				}
				// A first load goes to the logo screen and asks the handler to show the login
				// screen. A reload resumes whatever game state the reconnect logic selects.
				if (!Def.bNeedReloadTextures) {
					s_status = 7;
					hr.sendEmptyMessage(111);
				} else {
					IsReConnect();
				}

				// The logo textures are freed once, and the array is set to null so the release is
				// never repeated.
				if (ct_logo != null) {
					for (CTexture tex : ct_logo) {
						if (tex != null) {
							tex.removeTexture();
						}
					}
					ct_logo = null;
				}
			}
			break;
		case 2:
			// Single-player mode never paints the table view and moves straight to the in-game
			// state.
			if (!Def.isSingleGame)
				m_table.paint(gl);
			else
				s_status = 4;
			break;

		case 3:// 选择武将
			if (Def.isSingleGame) {
				long t = System.currentTimeMillis();
				// The toast fires at most once per 50 000 ms because the timestamp is reset when
				// it is shown.
				if (t - SingleGame.mTimeRecMsg > 50000) {
					Toast.makeText(context, "单机试玩有些支持不住，请尝试重启程序",
							Toast.LENGTH_SHORT).show();
					SingleGame.mTimeRecMsg = t;
				}
			}

			NativeInit.nativeBeginRender();
			displaySelect();
			if (emperorFlag) {
				displaySelectEmperor();
			}
			if (selectFlag) {
				displaySelectTime();
			}

			mIGMenu.setInvalid(true);
			mIGMenu.draw(gl);
			if (selCharFlag) {
				coutTime();
				zym.fillRect(gl, 0x79000000, 0, 0, sWidth, sHeight);
				if (MainActivity.m_CurrentInModeInfo.is3v3()) {
					displaySelChar3V3();
				} else {
					displaySelChar();
				}

				if (!mIGMenu.isShowBar) {
					displaySelExplain();
				}
				displayTimeBar(zym.getMidPosX(1563),
						sHeight - zym.ToScaled(80));
			}
			if (selHeadFlag) {
				headPoX = (short) (m_headBgX + zym.ToScaled(17));
				headPoY = (short) (m_headBgY + zym.ToScaled(30));

				zym.drawImage(
						m_me.m_characterCard.mHeadImgId_me,
						headPoX, headPoY);
				// 显示国家
				if (m_me.GetCharacterCard().GetCardId() > 200
						&& m_me.GetCharacterCard().GetCardId() < 209) {

					int[] cnty = { 287, 286, 288, 285 };

					int country = m_me.GetCharacterCountry();
					if (country >= 1 && country <= 4) {
						zym.drawImage(
								cnty[country - 1],
								headPoX
										+ zym
												.getWidth(662) - zym.getWidth(cnty[0]),
								headPoY);
					}
				}
				displayMeSpell();
				displayMeBlood();
				zym.drawImage(1051,
						zym.getMidPosX(1051), sHeight
								- zym.ToScaled(40));
			}
			displayMeFigure();

			if (mTGpin != null)
				mTGpin.paint(null);

			// 单机版暂停
			if (Def.isSingleGame && mPausePin != null)
				mPausePin.paint(gl);

			if (!selCharFlag)
				if (isSelectingCountry) {
					displayTimeBar(timePox, timePoy);
				}
			displayGameText();
			drawSelectCountry(gl);
			displayMiddleText();
			if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				displayFigrueSel();
			}
			break;
		case 4:// 游戏开始
			if (Def.isSingleGame) {
				// 超时不处理而报的TOAST
				long t = System.currentTimeMillis();
				if (t - SingleGame.mTimeRecMsg > 50000) {
					Toast.makeText(context, "单机试玩有些支持不住，请尝试重启程序",
							Toast.LENGTH_SHORT).show();
					SingleGame.mTimeRecMsg = t;
				}
			}
			// The idle report is not sent in single-player mode or when the model class is 5.
			// After more than 4 idle counts, the seat and the value 2 are sent, and the counter is
			// cleared so the packet is not sent again each frame.
			if (!Def.isSingleGame
					&& MainActivity.m_CurrentInModeInfo != null
					&& MainActivity.m_CurrentInModeInfo.getModelClass() != 5) {
				if (m_me != null && m_me.m_isState != 2) {
					if (mNoTouchTimes > 4) {// 四次不做动作
						byte[] p = new byte[2];
						p[0] = m_mySeat;
						p[1] = (byte) 2;
						SendPacket(p, 21229);
						mNoTouchTimes = 0;
					}
				}

			}
			coutTime();
			displayGameBg();
			displayCharacter();
			displayOtherCharacter();
			drawShowDis();
			drawQiXingBtn(gl);
			drawHuaShenBtn(gl);
			displayTunTianIcon();
			displayCharList();
			displayTimeBar(timePox, timePoy);
			displayHandCards();
			displaySelHead();
			// 暗牌亮牌的位置
			displayShowCard();
			// 移动的动画
			displayAnimation(msgUsePlayCard);
			displayMoveCard2();
			// 刀光剑影的效果
			displayDaoGuang();
			displayAddBlood();
			// 状态显示
			displayState();
			// 技能的动画效果
			displaySpell();
			displayWgfd();
			displayWgfdMove();
			// 反间
			displayFanJian();
			displayBuQu();
			displayTunTian();
			// 修罗
			disPlayXiuLuo();

			// 堆栈区的牌
			disPlayStackCard();
			displayPingDian();
			displayGameText();
			displayGiveCard();
			displayGetBackCard();
			displaySsqy();
			displayRenDe();
			displayGuanXin();
			// 按钮显示
			displayButton();
			displaySelCharOperation();
			// 选择武将国家显示
			drawSelectCountry(gl);
			// 3对3模式时，选择武将的次序显示
			displayFigrueSel();
			// 判断回合，并闪
			checkTSblink();
			// 技能按钮
			drawSpellBtnsFromOut();
			// 化身
			drawHuaShenAnim();

			// 卡牌详细信息
			drawCardInfo();

			displayShouQiCard();

			// 动画的显示
			displayActionSel();

			// 菜单按钮
			mIGMenu.draw(gl);
			drawMenu();

			mTGpin.paint(null);

			// 单机暂停
			if (Def.isSingleGame && mPausePin != null)
				mPausePin.paint(gl);

			// While no press is active, the start time follows the clock on every frame, so
			// elapsed time counts from the frame the press began. Message 0 is sent once after 300
			// ms, because isPressDown is cleared.
			if (isPressDown) {
				long clkTime = System.currentTimeMillis() - mLongClkStart;
				if (clkTime >= LONG_CLICK_TIME) {
					mHandler.sendEmptyMessage(0);
					isPressDown = false;
				}
			} else {
				mLongClkStart = System.currentTimeMillis();
			}
			PointAnimFactory.draw(gl);
			PointAnimFactory.update();
			if (mUiSheLie != null)
				mUiSheLie.draw(gl);
			if (mUiGongXin != null) {
				mUiGongXin.draw(gl);
			}
			if (mUiYeYan != null) {
				mUiYeYan.draw(gl);
			}

			if (mUiQiXing != null) {
				mUiQiXing.draw(gl);
			}
			if (mUiKuangFeng_DaWu != null) {
				mUiKuangFeng_DaWu.draw(gl);
			}
			if (mUiLuoYing != null) {
				mUiLuoYing.draw(gl);
			}

			if (mUiBuYi != null) {
				mUiBuYi.draw(gl);
			}

			if (mUiQiaoBian != null) {
				mUiQiaoBian.draw(gl);
			}

			if (mUiGuZheng != null) {
				mUiGuZheng.draw(gl);
			}

			if (mUiHuaShenGL != null) {
				mUiHuaShenGL.draw(gl);
			}
			if (m_guHuo != null)
				m_guHuo.display(gl, zym.ToScaled(700),
						zym.ToScaled(220), zym.ToScaled(20), zym.ToScaled(40),
						zym.ToScaled(8));

			if (mUiBiFa != null) {
				mUiBiFa.draw(gl);
			}

			displayMiddleText();

			break;
		case 5:// display result

			displayGameBg();
			displayOtherCharacter();
			displayCharacter();
			if (MainActivity.ChannelMode == 2) {
				displayCharList();
			}
			drawResult();
			break;
		case 6:
			if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				displaySelect();
			} else {
				displayGameBg();

				// Outside 3v3, image 2 sits 12 px from the left and image 1 is mirrored 12 px from
				// the right edge.
				zym.drawImage(
						2,
						12.0F,
						22.0F);
				zym.drawImage(
						1,
						sWidth
								- 12
								- zym.getWidth(
										2), m_headBgY

								- zym.getHeight(2)
								- 22);
			}
			displayMeFigure();
			display1vs1Select();
			displayActionSel();
			displayGameText();
			displayMoveHead();

			mIGMenu.setInvalid(true);
			mIGMenu.draw(gl);
			if (mTGpin != null) {
				mTGpin.paint(null);
			}

			// 单机版暂停
			if (Def.isSingleGame && mPausePin != null) {
				mPausePin.paint(gl);
			}

			drawSelectCountry(gl);
			break;
		case 7:// LOGO
			m_start.paint(gl);

			break;
		default:
			break;
		}
	}

	boolean m_shouqiFlag = false;
	int m_numShouQiCard;

	void displayShouQiCard() {
		if (m_shouqiFlag) {
			// 背景
			int bgX = zym.getMidPosX(1093);
			int bgY = sHeight
					- zym.getHeight(1093)
					- zym.getHeight(498)
					- zym.ToScaled(100);
			int fnumX = bgX + zym.getWidth(1093) - zym.getWidth(480)
					* 2;
			int fnumY = bgY + zym.getHeight(1093) - zym.getHeight(480)
					- 10;
			zym.drawImage(1093, bgX, bgY);

			// Only two digits are drawn from image 480 onward. For example, 37 draws 480+3
			// followed by 480+7.
			int numHigh = m_numShouQiCard / 10;
			int numLow = m_numShouQiCard % 10;
			// Counts up to 60 get a red backdrop and higher counts a pale one.
			if (m_numShouQiCard <= 60) {// 检测是否超过极限，当前极限为60张牌
				zym.drawGradientRectEx(fnumX, fnumY,
						zym.getWidth(480) * 2,
						zym.getHeight(480), 0x2FFF0000,
						0xFFFF0000, 0x2FFF0000, false);
			} else {
				zym.drawGradientRectEx(fnumX, fnumY,
						zym.getWidth(480) * 2,
						zym.getHeight(480), 0x2FFFFFE0,
						0xFFFFFFE0, 0x2FFFFFE0, false);
			}
			zym.drawImage(480 + numHigh,
					fnumX, fnumY);
			zym.drawImage(480 + numLow,
					zym.getWidth(480) + fnumX, fnumY);

			QuickBuyGoods buyShouQi = MainActivity.mSwitchView.mDealLogicFrame
					.getQuickBuyGoodsByType(1003);
			ToolsInfo toolShouQi = MainActivity.mSwitchView.mDealLogicFrame
					.getGoodsByName("手气卡");
			// A price prompt is possible only when no card is owned (null or count 0) and a
			// quick-buy entry exists. szmsg is only prepared here, not shown.
			if (((toolShouQi == null) || (toolShouQi != null && toolShouQi.count == 0))
					&& buyShouQi != null) {

				if (MainActivity.mSwitchView.mDealLogicFrame.needQuickBuy(1003)) {
					szmsg = "你是否消费" + buyShouQi.goodsPrices
							+ "元宝，替换当前手牌?(当前为"
							+ MainActivity.MySelfData.yuanBao + "元宝)";
				} else {
					szmsg = "你是否要使用道具『手气卡』，替换当前手牌?(当前为"
							+ toolShouQi.count + "张)";

				}
			} else {
				if (toolShouQi != null) {
					szmsg = "你是否要使用道具『手气卡』，替换当前手牌?(当前为"
							+ toolShouQi.count + "张)";
				} else {
					szmsg = "你是否要使用道具『手气卡』，替换当前手牌?";
				}

			}
		}
	}

	public IGMenu mIGMenu;

	/**
	 * This runs only while statusFlag is set, and most branches clear it. A reconnect in 1v1
	 * before the list is set leaves it set, so a later call decides again.
	 */
	public void IsReConnect() {
		if (statusFlag) {

			boolean is1v1 = false;

			// The mode is treated as 1v1 for model 9, or for model class 5 when a match with the
			// current matchId says so. If several matches share the id, the last one wins.
			if (MainActivity.m_CurrentInModeInfo.getModel() == 9)
				is1v1 = true;
			else if (MainActivity.m_CurrentInModeInfo.getModelClass() == 5) {
				for (Match m : MatchCfgParser_sax.getMatchList()) {
					if (m != null) {
						if (m.mId == MainActivity.m_CurrentInModeInfo.matchId)
							is1v1 = m.is1v1();
					}
				}
			}
			if (MainActivity.getReConnect()) {
				mHandler.sendEmptyMessage(2);
				if (is1v1) {// 1v1
					if (!m_setList) {
						s_status = 6;
						MainActivity.setReConnect(false);
					} else {
						// 游戏是否开始
						if (m_bGameStart) {
							s_status = 4;
							m_bGameStart = false;
							statusFlag = false;
							MainActivity.setReConnect(false);
							mIGMenu.setInvalid(false);
						}
					}
				} else {
					// 游戏是否开始
					if (m_bGameStart) {
						s_status = 4;
						MainActivity.setReConnect(false);
						m_bGameStart = false;
						statusFlag = false;
						mIGMenu.setInvalid(false);
						if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null)
							mIGMenu.setChatInvalid((MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_chat));
					} else {
						MainActivity.setReConnect(false);
						s_status = 3;
						statusFlag = false;
					}
				}
			} else {
				if (is1v1) {
					s_status = 6;
					statusFlag = false;

					// Five columns are centred. For example, sWidth 800 with vs1SelOff 78 gives
					// (800 - 390) / 2 = 205.
					vs1SelCharX = (sWidth - vs1SelOff * 5) / 2;
					vs1SelMeX = (sWidth - zym.getWidth(5) * 5) / 2;
				} else {
					// Model 23 uses eight columns, so with sWidth 800 the start is (800 - 624) / 2
					// = 88.
					if (MainActivity.m_CurrentInModeInfo.getModel() == 23) {
						s_status = 6;
						m_selCharNum = 8;
						vs1SelCharX = (sWidth - vs1SelOff * 8) / 2;
						vs1SelMeX = (sWidth - zym.getWidth(5) * 8) / 2;
					} else {
						s_status = 3;
					}

					statusFlag = false;
				}
			}
		}
	}

	void displaySelChar3V3() {
		// Slots 0 to 4 form the top row and 5 to 9 a second row, one height of image 4 lower. For
		// example, i = 7 sits at vs3SelPosX + 2 * 78.
		for (int i = 0; i < selChar.length; i++) {
			if (selChar[i]!=null) {
				zym.drawImage(
						4,
						i < 5 ? ((float) (vs3SelPosX - 6 + i * vs1SelOff))
								: (float) (vs3SelPosX - 6 + (i - 5) * vs1SelOff),
						(i < 5 ? vs3SelPosY - 6 : (int) (vs3SelPosY - 6 + zym
								.getHeight(4))));
				
				zym.drawImage(
						selChar[i].m_characterCard.mHeadImgId_other,
						i < 5 ? ((float) (vs3SelPosX + i * vs1SelOff))
								: (float) (vs3SelPosX + (i - 5) * vs1SelOff),
						(i < 5 ? vs3SelPosY : (int) (vs3SelPosY + zym
								.getHeight(4))));

				if (!selChar[i].m_isActive) {
					GL10 g = gl;
					zym.fillRect(
							g,
							0xA0000000,
							i < 5 ? (int) (vs3SelPosX + i * vs1SelOff)
									: (int) (vs3SelPosX + (i - 5) * vs1SelOff),
							i < 5 ? vs3SelPosY : (int) (vs3SelPosY + zym
									.getHeight(4)),
							zym.getWidth(selChar[i].m_characterCard.mHeadImgId_other),
							zym.getHeight(selChar[i].m_characterCard.mHeadImgId_other)

					);
				}
				if (selChar[i].m_isSel) {
					// All selected slots share selectOff[0], so their frame images animate in
					// step.
					if (selectFrame[0]++ % 6 == 0) {
						selectOff[0] = selectOff[0] < 5 ? (short) (selectOff[0] + 1)
								: 0;
						selectFrame[0] = 0;
					}
					zym.drawSpcImage(523 + selectOff[0],
							(i < 5 ? (int) (vs3SelPosX + i * vs1SelOff)
									: (int) (vs3SelPosX + (i - 5) * vs1SelOff))
									- 6,
							(i < 5 ? vs3SelPosY : (int) (vs3SelPosY + zym
									.getHeight(4)))
									- 6, zym.ToScaled(80),
							zym.ToScaled(80));
				}
			}
		}
	}

	long mLongClkStart;
	boolean isPressDown;
	long LONG_CLICK_TIME = 300;

	Player[] selChar = new Player[10];
	boolean isSelectingCountry;
	boolean selCharFlag = false;
	boolean selHeadFlag = false;
	int vs1ListX, vs1ListY, vs1SelCharX, vs1SelOff = 78, vs1SelMeX;
	int vs3SelPosX, vs3SelPosY;
	boolean statusFlag = false;
	Player[] orderChar = new Player[3];// 选择武将次序
	byte m_selCharNum = 5;
	boolean m_setList = false;
	boolean m_flagSelOper = false;
	TGpin mPausePin;
	public PromptDialog mPrompt;
	MoveHead[] mHead;

	void displayMoveHead() {
		// mHead must hold at least 16 entries. Null entries are skipped.
		for (byte i = 0; i < 16; i++) {
			if (mHead[i] != null) {
				if (mHead[i].m_isVis) {
					mHead[i].disPlayCard();
				}
			}
		}
	}

	public short headPoX = 366, headPoY = 245;
	String szmsg = "";

	TGpin mTGpin;
	public boolean mNotGotExitRsp;
	boolean m_bGameStart = false;

	short selectOff[] = { 0, 0, 0, 0, 0, 0, 0, 0 };
	short selectFrame[] = { 0, 0, 0, 0, 0, 0, 0, 0 };

	short timePox = 138;
	short timePoy = 193;
	boolean selectFlag = false;
	boolean emperorFlag = false;
	MsgGameUsePlayCard msgUsePlayCard;
	byte mNoTouchTimes;
	GL10 gl;
	CTexture ct_logo[];

	UI_SheLie mUiSheLie;
	UI_GongXin mUiGongXin;
	UI_YeYan mUiYeYan;
	UI_QiXing mUiQiXing;
	UI_KuangFeng_DaWu mUiKuangFeng_DaWu;
	UI_LuoYing mUiLuoYing;
	UI_BuYi mUiBuYi;
	UI_QiaoBian mUiQiaoBian;
	UI_GuZheng mUiGuZheng;
	UI_HuaShenGl mUiHuaShenGL;
	UI_BiFa mUiBiFa;
	public static UI_GuHuo m_guHuo;
}
