/*
 * Draws the in-game overlay and routes its touches. Each frame it shows the role counters (except
 * in 1v1, 3v3 and model 17), the card pile count, a clock, and either the trigger button or a
 * dimmed menu bar. init must run first: it reads image sizes through zym and lays out all buttons
 * once. draw and onTouch share isShowBar. A trigger touch sets it and recomputes which buttons are
 * enabled, and any ACTION_UP while the bar is shown clears it. Bar buttons open GameTable dialogs,
 * send the auto-play toggle or pause the single-player game.
 */
package com.bf.sgs;

import android.view.MotionEvent;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;

import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

public class IGMenu {
	
	int mIdBarBg;
	/**
	 * Defaults only; init replaces both with the real size of image mIdBarBg.
	 */
	int mBarBgWid = 480;
	int mBarBgHig = 49;
	
	int mIdFigBgHead;
	int mIdFigBgMid;
	int mIdFig1Zhu;
	int mIdFig2Zhong;
	int mIdFig3Fan;
	int mIdFig4Nei;
	
	int mIdCardPileBg;
	int mIdCardPile;
	
	cButton mBtnChat;
	cButton mBtnExit;
	cButton mBtnHist;
	cButton mBtnPause;
	cButton mBtnSet;
	cButton mBtnTrig; //触发的按钮，不会显示菜单条
	/**
	 * Two-state button whose icon set is switched by setState; it shares a slot with mBtnPause.
	 */
	cButtonWith2States mBtnTuoguan;
	
	public IGMenu(GameTable gameTbl, int scrw, int scrh){
		SCR_W = scrw;
		SCR_H = scrh;
		mGameTable = gameTbl;
		init();
	}
	
	/**
	 * 创建按钮
	 */
	private void init(){
		try {
			mIdBarBg = 661; /* 新菜单背景 */ 
			
			mIdFigBgHead = 641;
			mIdFigBgMid = 642;
			mIdFig1Zhu = 637;
			mIdFig2Zhong = 638;
			mIdFig3Fan = 639;
			mIdFig4Nei = 640;
			
			mIdCardPileBg = 630;
			mIdCardPile = 629;
			
			mBarBgWid = zym.getWidth(mIdBarBg);
			mBarBgHig = zym.getHeight(mIdBarBg);
			
			mBtnChat = new cImgButton(631, 632, 633);
			mBtnExit = new cImgButton(634, 635, 636);
			mBtnHist = new cImgButton(643, 644, 645);
			mBtnSet = new cImgButton(649, 650, 651);
			mBtnTuoguan = new cButtonWith2States(658, 659, 660); /* 目前托管图标是 0 状态, 取消托管是 1 状态 */
			/* 有托管时,改变图标 */
			mBtnTuoguan.addState1(652, 653, 654); 
			mBtnPause = new cImgButton(646, 647, 648); /* 单机暂停 */
			
			mBtnChat.hOff = 16;
			mBtnExit.hOff = 16;
			mBtnHist.hOff = 16;
			mBtnSet.hOff = 16;
			mBtnTuoguan.hOff = 16;
			
			mBtnTrig = new cImgButton(655, 656, 657); /* 触发按钮 */
			
			int xoff = 18, yoff = 26; /* 这个按钮前景图标离底部还有 26px */
			// Splits the bar width, less 18px margins on both sides, into five equal slots, e.g.
			// (480-36)/5 = 88 with integer division.
			int dx = (mBarBgWid-36)/5;
			// Left edge of the centred bar plus the margin, e.g. screen width 800 and bar 480 give
			// (800-480)/2+18 = 178; the next line centres each button inside its slot.
			int ox = (SCR_W-mBarBgWid)/2+xoff;
			ox += (dx-mBtnChat.width())/2;
			// Centres buttons vertically in the bar height, leaving out the bottom 26px.
			int oy = (mBarBgHig-yoff-mBtnChat.height())/2;
			mBtnSet.setPos(ox, oy);
			mBtnHist.setPos(ox+dx*1, oy);
			mBtnChat.setPos(ox+dx*2, oy);
			mBtnTuoguan.setPos(ox+dx*3, oy);
			
			// Pause takes the same slot as auto-play; draw shows only one of them, chosen by
			// Def.isSingleGame.
			mBtnPause.setPos(ox+dx*3, oy);
			
			mBtnExit.setPos(ox+dx*4, oy);
			
			// Trigger sits in the top-right corner; the card pile below is placed under its
			// height.
			mBtnTrig.setPos(SCR_W-mBtnTrig.width(), 0);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Applies the flag to every bar button except exit, which is always set enabled. The null
	 * checks cover buttons left unset when init throws part-way.
	 */
	public void setInvalid(boolean enValid){
		if(mBtnChat!=null)
		mBtnChat.setInvalid(enValid);
		if(mBtnExit!=null)
		mBtnExit.setInvalid(false);
		if(mBtnHist!=null)
		mBtnHist.setInvalid(enValid);
		if(mBtnSet!=null)
		mBtnSet.setInvalid(enValid);
		if(mBtnTuoguan!=null)
		mBtnTuoguan.setInvalid(enValid);
		if(mBtnPause!=null)
		mBtnPause.setInvalid(enValid);
	}
	
	/**
	 * 绘制界面
	 * @param gl
	 */
	public void draw(GL10 gl){
		try {
			///////////////////显示四大武将/////////////////////////
			
			if(!MainActivity.m_CurrentInModeInfo.is1v1() &&
				MainActivity.m_CurrentInModeInfo.getModel() != 17 &&
					!MainActivity.m_CurrentInModeInfo.is3v3())
			{
			int h = zym.getHeight(mIdFigBgHead);
			int wd=zym.getWidth(mIdFig1Zhu), hg=zym.getHeight(mIdFig1Zhu);
			int hgnum=zym.getHeight(1094);
			
			zym.drawImage(mIdFigBgHead, 0, 0);
			zym.drawImage(mIdFigBgMid, 0, h);
			zym.drawImage(mIdFigBgMid, 0, h*2);
			zym.drawImage(mIdFigBgHead, 0, h*3, 128);
			
			zym.drawImage(mIdFig1Zhu, 2, (h-hg)/2);
			zym.drawImage(mIdFig2Zhong, 2, (h-hg)/2+h);
			zym.drawImage(mIdFig3Fan, 2, (h-hg)/2+h*2+1);
			zym.drawImage(mIdFig4Nei, 2, (h-hg)/2+h*3+1);
			
			String str;
			// Each row reads as "a/b" from the int-cast m_figure and m_figure2 entries at the same
			// index.
			str=(int)mGameTable.m_figure[0] +"/"+ (int)mGameTable.m_figure2[0];
			drawNum(str, wd+4, (h-hgnum)/2);
			
			str=(int)mGameTable.m_figure[1] +"/"+ (int)mGameTable.m_figure2[1];
			drawNum(str, wd+4, (h-hgnum)/2+h);
			
			str=(int)mGameTable.m_figure[2] +"/"+ (int)mGameTable.m_figure2[2];
			drawNum(str, wd+4, (h*2)+(h-hgnum)/2);
			
			str=(int)mGameTable.m_figure[3] +"/"+ (int)mGameTable.m_figure2[3];
			drawNum(str, wd+4,(h*3)+(h-hgnum)/2);
			}
			
			//////////////////////显示四大武将结束//////////////////////////
			
			if (!isShowBar)
				mBtnTrig.draw(gl);
			
			/////////////////////显示牌堆///////////////////////
			int st = SCR_W-zym.getWidth(mIdCardPileBg)-12;
			int tp = mBtnTrig.height();
			zym.drawImage(mIdCardPileBg, st, tp);
			zym.drawImage(mIdCardPile, st+4, tp+7);
			
			drawNum(""+(int)mGameTable.mCardPileCnt, st+zym.getWidth(mIdCardPile)+4, tp+15);
			
			/////////////////////显示牌堆结束///////////////////////
			
			/////////////////////显示时间///////////////////////
			
			Calendar cld = Calendar.getInstance();
			int hh=cld.get(Calendar.HOUR_OF_DAY), mm=cld.get(Calendar.MINUTE);
			// Zero-pads both fields so the text is always five characters, e.g. 9:05 becomes
			// "09:05", which matches the chwd*5 width used below.
			String str = ((hh<10)?("0"+hh):hh)+":";
			str += (mm<10)?("0"+mm):mm;
			
			int chwd = zym.getWidth(1552);
			st = SCR_W-chwd*5-14;
			tp = tp + 6 + zym.getHeight(mIdCardPileBg);
			double ch = 0;
			for(int i =0; i<str.length(); i++){
				// Digit images are consecutive from 1552 for '0', so '7' (55) gives 55+1552-48 =
				// 1559; the colon uses 1562.
				ch = str.charAt(i);
				if(ch>='0'&&ch<='9')
					zym.drawImage((int)ch+ 1552- 48, chwd*i+st, tp);
				else
					zym.drawImage( 1562, chwd*i +st, tp);
			}
			/////////////////////显示时间结束/////////////////////

			if (isShowBar) {
				// Dims the whole screen with translucent black before the bar is drawn.
				zym.fillRect(gl, 0x88000000, 0, 0, SCR_W, SCR_H);
				zym.drawImage(mIdBarBg, (SCR_W-mBarBgWid)>>1, 0); //以顶部为基准来绘制图片
				mBtnSet.draw(gl);
				mBtnHist.draw(gl);
				mBtnChat.draw(gl);
				
				// Checked every frame, so a dead player's auto-play button is forced to state 0
				// and disabled even if it was enabled when the bar opened.
				if (mGameTable != null && mGameTable.m_me != null &&
						mGameTable.m_me.IsDead())
					{
					this.mBtnTuoguan.setState(0);
					this.mBtnTuoguan.setInvalid(true);
					}
				if(Def.isSingleGame){
					mBtnPause.draw(gl);
				}
				else
				    mBtnTuoguan.draw(gl);
				mBtnExit.draw(gl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Digits map to images 1094 to 1103 and '/' to 1104, each in a slot as wide as image 1094.
	 * Other characters draw nothing but still use up a slot, and null or empty text draws nothing.
	 */
	void drawNum(String str, int px, int py){
		if(str!=null && str.length()>0){
			double ch = 0;
			for(int i=0; i<str.length(); i++){
				ch = str.charAt(i);
				if(ch>='0'&&ch<='9')
					zym.drawImage((int)ch+1094-48, zym.getWidth(1094)*i+px, py);
				else if(ch == '/')
					zym.drawImage(1104, zym.getWidth(1094)*i+px, py);
			}
		}
	}
	
	/**
	 * 按钮点击回调
	 */
	public boolean onTouch(MotionEvent event){
		// Tells the caller whether this menu consumed the touch.
		boolean done = false;
		try {
			if (isShowBar) {
				zym.pt(",,,,,,,,,IGM");
				// Else-if chain, so only the first button that reports the touch acts.
				if (mBtnSet.onTouch(event)) {
					MainActivity.GameSetting.showDialog();
					done = true;
				} else if (mBtnHist.onTouch(event)) {
					mGameTable.mIGMdlg.showIGM();
					done = true;
				} else if (mBtnChat.onTouch(event)) {
					mGameTable.mChatDlg.showDialog();
					done = true;
				} else if (!Def.isSingleGame && mBtnTuoguan.onTouch(event)) {
					// Both branches send the same message id; they differ in m_isState (2 or 1),
					// the mTGpin state and the icon state.
					if (mBtnTuoguan.getState() == 0) {
						/* 托管状态设成暂不响应 */
						GameTable.m_me.m_isState = 2;
						
						/* 托管状态 */
						mGameTable.send(0x52ED);
						mGameTable.mTGpin.setState((byte) 1);
						mBtnTuoguan.setState(1);
						done = true;
					} else {	
						/* 托管状态设成正常 */
						GameTable.m_me.m_isState = 1;
						
						/* 取消托管 */
						mGameTable.send(0x52ED);
						mGameTable.mTGpin.setState((byte) 0);
						mBtnTuoguan.setState(0);
						done = true;
					}
				} else if(Def.isSingleGame&&mBtnPause.onTouch(event)){
					// Toggles pause, marks the pause button invalid and shows a tip.
					SingleGame.pauseGame(!SingleGame.isSinglePause);
					setPauseInvalid(true);
					done = true;
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("暂停时锁屏或后台，崩溃之，不可。", 1);
				} else if (mBtnExit.onTouch(event)) {
					zym.pt(",,,,,,,,,IGM 退出");
					if (mGameTable != null && mGameTable.mExitDlg != null)
						mGameTable.mExitDlg.showExit(); /* 显示退出对话框 */
					done = true;
				}
				
				// Any ACTION_UP while the bar is open hides it, whether or not a button was hit.
				if (event.getAction() == MotionEvent.ACTION_UP)
					isShowBar = false;
			} else {
				// Button enabled states are recomputed each time the bar opens.
				if (mBtnTrig.onTouch(event)) {
					isShowBar = true;
					// 游戏开始IGMenu界面的按钮有效
					if (mGameTable != null) {
					// Buttons are enabled only when s_status is 4; otherwise setInvalid(true)
					// disables all of them except exit.
					if (mGameTable.s_status == 4) {
						
						// Single-player disables chat and auto-play, and pause follows the current
						// pause flag.
						if(Def.isSingleGame){
							this.mBtnChat.setInvalid(true);
							this.mBtnExit.setInvalid(false);
							this.mBtnHist.setInvalid(false);
							this.mBtnSet.setInvalid(false);
							this.mBtnTuoguan.setInvalid(true);
							this.setPauseInvalid(SingleGame.isSinglePause);
						}
						else
					    {
						setInvalid(false);
						if (mGameTable.mTGpin != null)
							this.setTuoguanInvalid(mGameTable.mTGpin.getState() == 1);
						if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null)
							this.setChatInvalid(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_chat);
						if (mGameTable.m_me != null &&
								mGameTable.m_me.IsDead())
							{
							this.mBtnTuoguan.setState(0);
							this.mBtnTuoguan.setInvalid(true);
							}
						
						if(MainActivity.m_CurrentInModeInfo != null)
						{
							// Model class 5 disables both chat and auto-play.
							if (MainActivity.m_CurrentInModeInfo.getModelClass() == 5)
							{
								setChatInvalid(true);
								if(mBtnTuoguan != null)
									this.mBtnTuoguan.setInvalid(true);
							}
						}
					    }
					} 
					else
						setInvalid(true);
					}
					
					done = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return done;
	}
	
	/**
	 * Picks icon state 1 or 0; it does not change whether the button is enabled.
	 */
	public void setTuoguanInvalid(boolean b){
		if(mBtnTuoguan!=null)
			mBtnTuoguan.setState((b)?1:0);
	}
	
	public void setPauseInvalid(boolean state){
		if(mBtnPause!=null)
			mBtnPause.setInvalid(state);
	}
	
	public void setChatInvalid(boolean b){
		if(mBtnChat!=null)
			mBtnChat.setInvalid(b);
	}
	
	
	int SCR_W, SCR_H;
	/**
	 * Starts false, so only the trigger button is drawn until it is touched.
	 */
	boolean isShowBar;
	
	GameTable mGameTable;
	
	/**
	 * Inclusive bounds test on both axes.
	 */
	boolean isInside(float x, float y, float x0, float y0, float x1, float y1){
		return (x>=x0 && x<=x1 && y>=y0 && y<=y1);
	}
		
	
	
}
