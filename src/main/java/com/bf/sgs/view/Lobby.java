/*
 * Draws and drives the lobby screen: a left column of section buttons, a scrolling list of table
 * rows, a player info panel on the right and a bottom bar with shop, refresh, filter and find
 * buttons. init loads the bitmaps, lays out the buttons and sends task requests; paint draws
 * everything except the rows each frame; doActionDown, doActionMove and doActionUp turn touches
 * into button states and requests sent through MainActivity.mSwitchView.mDealLogicFrame. Server
 * replies come back through public methods such as setEnterPageSuccess, setShowType, addTableList
 * and delTable. These edit the mLobbyTableListRow vector and rebuild the LinearLayout inside the
 * ScrollView from it. Leaderboards are fetched over HTTP as a chain, each reply parsed in
 * dealHttpGet requesting the next board, and kept in static arrays shared by every Lobby; clean
 * releases what init created.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.dialog.MenuDialog;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.SimpleInputDialgo;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.LevelExperienceInfo;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.RankDataDJ;
import com.bf.sgs.info.RankDataWG;
import com.bf.sgs.info.RankDataWX;
import com.bf.sgs.info.RankDataYW;
import com.bf.sgs.info.RankDataZG;
import com.bf.sgs.info.RankType;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.TableListRowInfo;
import com.bf.sgs.zym;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses inherited drawImage, drawString, createImage, startHttpFrame and timer calls. The table
 * list is a real ScrollView added through addToLayout, while all other content is painted onto the
 * Canvas by paint.
 */
public class Lobby extends BaseView {

	// 房间列表显示类型
	public static int show_type = 1;

	/**
	 * Each section button has default state 0 when its section is the current one and 2 otherwise.
	 * doActionUp only requests a section whose restored state is not 0, so tapping the current
	 * section does nothing.
	 */
	ButtonFrame button_Junior, button_Free, button_Medium, button_Advance, button_Extreme;// 初级，自由，中级，高级，至尊
	ButtonFrame button_QuickGame;// 快速开始
	ButtonFrame button_Menu;// 菜单
	ButtonFrame button_Back;// 返回
	public ButtonFrame button_Find;// 查找房间
	public ButtonFrame button_Refresh;// 刷新
	ButtonFrame button_shop_Lobby;// 商城
	public ButtonFrame button_Show;// 显示房间
	ButtonFrame headImg;// 头像

	VerifyPrompt vp;

	MenuDialog md;
	boolean bKeyDownFlag = false;

	Bitmap Title;// 标题

	Bitmap GameBg;// 背景

	/**
	 * Icon drawn right after a row's table number when that table's istwo_treacherous is 1.
	 */
	Bitmap shuangneiImg;

	/**
	 * vipImg holds the eight animation frames indexed by count, and vipNum[i] is loaded from the
	 * digit file numbered i and passed to drawNum with the player's level.
	 */
	Bitmap vipFrame, vipLv;
	Bitmap[] vipImg;
	Bitmap[] vipNum;

	Bitmap infoBg;// 背景信息
	Bitmap infoHeadBg;// 头像背影

	Bitmap bottomBg;// 最底下bg

	/**
	 * Index 0 is the plain row background, 1 the highlighted one, 2 to 4 the expansion icons for
	 * flags 2, 4 and 8, and 5 the password lock icon.
	 */
	Bitmap[] TableList_Row;// 列表行图片
	Bitmap[] upTitle;// 0-左，1-中，2-右

	Bitmap label_num;
	Bitmap label_name;
	Bitmap label_state;
	Bitmap label_count;

	UserDetailInfo userdetail;

	ScrollView AreaScroll;// 列表滚轮
	LinearLayout AreaLinLayout;

	/**
	 * Backing list of rows; the LinearLayout is rebuilt from it by InitTableList, sortTableList
	 * and delTable. Rows with null info are empty slots that keep the list at eight or more
	 * entries after a reset or delete.
	 */
	Vector<LobbyTableListRow> mLobbyTableListRow;

	int nInfoBg_pos_x, nInfoBg_pos_y;

	/**
	 * Width of the table list: game width minus scaled 165, leaving room for the section column
	 * and the info panel. Row backgrounds, bottomBg and the LinearLayout are all sized to it.
	 */
	int nTableListRowBgWidth;

	MainActivity mActivity;

	SimpleInputDialgo sid;

	String sLevelDescribe, sTitleDescribe, sWPCT;

	int size;// 字体大小

	PromptDialog mPrompt;

	/**
	 * Section named by the last doEnterPage whose send went through, or the current section set by
	 * init; setEnterPageSuccess commits it as the current section when the reply arrives.
	 */
	int nRequestEnterSection;
	
	/**
	 * True for 3000 ms after a quick-start request is sent. While it is true, a quick-start tap
	 * still cancels the logic frame's timer and resets the button, but sends no request.
	 */
	public boolean repeatTimeForQuickStart = false; 

	public Lobby(Context context, MainActivity mActivity) {
		super(context);
		addToLayout(this);
		this.mActivity = mActivity;

		AreaScroll = new ScrollView(getContext());
		AreaLinLayout = new LinearLayout(getContext());
		// Font size scales linearly with screen width, 8 at a width of 320; for example a width of
		// 800 gives (int)(800 / 320 * 8) = 20.
		size = (int) (MainActivity.nGameWidth / 320.0f * 8);

		// The ScrollView is scaled 6 wider than the LinearLayout it holds, with its vertical
		// scroll bar enabled; both are scaled 260 high.
		nTableListRowBgWidth = MainActivity.nGameWidth - zym.xyToScaled(165);
		AreaScroll.setLayoutParams(new ViewGroup.LayoutParams(
				nTableListRowBgWidth + zym.xyToScaled(6), zym.xyToScaled(260)));
		AreaLinLayout.setLayoutParams(new ViewGroup.LayoutParams(
				nTableListRowBgWidth, zym.xyToScaled(260)));
		AreaLinLayout.setOrientation(LinearLayout.VERTICAL);
		AreaScroll.setVerticalScrollBarEnabled(true);

		// AreaLinLayout is not attached here. InitTableList puts it into AreaScroll and positions
		// the scroll view.
		addToLayout(AreaScroll);
		mLobbyTableListRow = new Vector<Lobby.LobbyTableListRow>();

		// 初始化排行榜数据
		if (rankDataArrayZG == null) {
			getRankData(RANK_DATA_ZHANGONG, 1);// 默认：战功榜
		}
	}

	public void setEnterPageSuccess(int result) {
		zym.pt("result:" + result);

		closeDialog();
		// The pending section is committed for every result value; only the table list reset
		// depends on the result.
		MainActivity.m_CurrentInModeInfo.setSection(nRequestEnterSection);

		// Any result other than 1 resets the list to eight empty rows. A result of 1 keeps the
		// rows already present.
		if (result != 1) {
			InitTableList();
		}

		// Re-highlights the section buttons: the newly current section gets default state 0 and
		// its index in SectionVec goes to nSectionPos_InArray, and the others get 2. Example:
		// SectionVec sections [2, 4, 5] after entering 4 gives Junior 2, Medium 0, Advance 2 and
		// nSectionPos_InArray 1. Buttons whose section is absent from SectionVec are left
		// untouched.
		int size = MainActivity.m_CurrentInModeInfo.SectionVec.size();
		for (int i = 0; i < size; i++) {
			if (MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == 2) { // 初级场
				if (MainActivity.m_CurrentInModeInfo.getSection() == 2) {
					button_Junior.setDefaultState(0);
					MainActivity.nSectionPos_InArray = i;
				} else {
					button_Junior.setDefaultState(2);
				}
			} else if (MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == 3) {// 自由场
				if (MainActivity.m_CurrentInModeInfo.getSection() == 3) {
					button_Free.setDefaultState(0);
					MainActivity.nSectionPos_InArray = i;
				} else {
					button_Free.setDefaultState(2);
				}
			} else if (MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == 4) {// 中级场
				if (MainActivity.m_CurrentInModeInfo.getSection() == 4) {
					button_Medium.setDefaultState(0);
					MainActivity.nSectionPos_InArray = i;
				} else {
					button_Medium.setDefaultState(2);
				}
			} else if (MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == 5) {// 高级场
				if (MainActivity.m_CurrentInModeInfo.getSection() == 5) {
					button_Advance.setDefaultState(0);
					MainActivity.nSectionPos_InArray = i;
				} else {
					button_Advance.setDefaultState(2);
				}
			} else if (MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == 6) {// 至尊场
				if (MainActivity.m_CurrentInModeInfo.getSection() == 6) {
					button_Extreme.setDefaultState(0);
					MainActivity.nSectionPos_InArray = i;
				} else {
					button_Extreme.setDefaultState(2);
				}
			}
		}
	}

	/** 请求进入指定场次 */
	private void doEnterPage(int section) {
		// temp is null when the section is not in SectionVec, and canIn receives it as it is.
		SgsSectionInfo temp = getSgsSectionInfoBySection(section);
		// The counters and the search flag are reset only when canIn allows entry. The wait dialog
		// and nRequestEnterSection are set only if send_EnterPage_Req reports a successful send,
		// so a failed send opens no dialog and keeps the old pending section.
		if (MainActivity.mSwitchView.mDealLogicFrame.canIn(temp)) {
			MainActivity.enterNum = 0;
			isShow = false;
			DealLogicFrame.bSearchRoom = false;
			if (MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2,
					section, MainActivity.m_CurrentInModeInfo.getModel(),
					show_type)) {
				showDialog("请求进入频道中，请稍等...", true, 1);
				nRequestEnterSection = section;
			} else {
				zym.pt("fasong shibai");
			}
		} else {
			// A refused section shows its own sErrorTips after closing any open tip; a section
			// missing from SectionVec is refused without a tip.
			if (temp != null) {
				MainActivity.mSwitchView.mDealLogicFrame.closeTip();
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
						temp.sErrorTips, 0);
			}
		}
	}

	/**
	 * Treats a finger lift as a click. The branches are tested in order and only the first control
	 * containing the point acts, with headImg first. Most branches reset button states to 0 so
	 * pressed images drop back.
	 */
	protected void doActionUp(int even_x, int even_y) {
		super.doActionUp(even_x, even_y);
		/* 点击头像 */
		if (headImg != null && headImg.isInside(even_x, even_y)) {
			// Tourist logins get no player detail dialog, so the tap is ignored.
			if (!Login.bIsTouristLogin) {
				userdetail.setNickName(MainActivity.MySelfData.nickname);
				userdetail.setPos(-1);
				userdetail.showDialog();

				mActivity.talkingGameEvent("大厅－玩家信息", "UserDetail",
						"大厅－玩家信息");
				mActivity.umengEvent("26", "UserDetail", "大厅－玩家信息");
			}
		} else if (button_Junior.isInside(even_x, even_y)) {/* 点击初级 */
			// Restoring the default state decides the click: a default of 0 marks the current
			// section, so only the other sections, whose default is 2, send an enter request.
			button_Junior.setState(button_Junior.getDefaultState());
			if (button_Junior.getState() != 0) {
				doEnterPage(2);
				mActivity.talkingGameEvent("大厅－初级", "Junior", "大厅－初级");
			}

		} else if (button_Free.isInside(even_x, even_y)) { /* 点击自由 */
			button_Free.setState(button_Free.getDefaultState());
			if (button_Free.getState() != 0) {
				doEnterPage(3);
				mActivity.talkingGameEvent("大厅－自由", "Free", "大厅－自由");
			}
		} else if (button_Medium.isInside(even_x, even_y)) { /*
															 * 点击中级
															 */
			button_Medium.setState(button_Medium.getDefaultState());
			if (button_Medium.getState() != 0) {
				doEnterPage(4);
				mActivity.talkingGameEvent("大厅－中级", "Medium", "大厅－中级");
			}
		} else if (button_Advance.isInside(even_x, even_y)) {/* 点击高级 */
			button_Advance.setState(button_Advance.getDefaultState());
			if (button_Advance.getState() != 0) {
				doEnterPage(5);
				mActivity.talkingGameEvent("大厅－高级", "Advance", "大厅－高级");
			}
		} else if (button_Extreme.isInside(even_x, even_y)) { /*
															 * 点击至尊
															 */
			button_Extreme.setState(button_Extreme.getDefaultState());
			if (button_Extreme.getState() != 0) {
				doEnterPage(6);
				mActivity.talkingGameEvent("大厅－至尊", "Extreme", "大厅－至尊");
			}
		} else if (button_QuickGame.isInside(even_x, even_y)) { /*
																 * 点击快速开始
																 */
			mActivity.talkingGameEvent("大厅－快速开始", "QuickGame", "大厅－快速开始");
			mActivity.umengEvent("24", "QuickGame", "大厅－快速开始");
			
			// Cancels any timer held by the logic frame and sets bBreak_flag on every quick-start
			// tap, even when the 3-second guard below suppresses the request.
			if (MainActivity.mSwitchView.mDealLogicFrame.time!=null) {//关闭定时
				MainActivity.mSwitchView.mDealLogicFrame.time.cancel();
				MainActivity.mSwitchView.mDealLogicFrame.bBreak_flag = true;
			}
			
			button_QuickGame.setState(0);
			zym.pt("123_repeatTimeForQuickStart="+repeatTimeForQuickStart);
			if(!repeatTimeForQuickStart){
				repeatTimeForQuickStart = true;
				// 3秒内不重复发送快速开始
				new Handler().postDelayed(new Runnable(){
				    public void run() {
				    	zym.pt("123_inrun");
				    	repeatTimeForQuickStart = false;
				    }
				}, 3000);
				MainActivity.mSwitchView.mDealLogicFrame.closeTip();
				// Same request method a table row's tap uses, but with first argument 2 and table
				// id 0 instead of 1 and the row's table id.
				MainActivity.mSwitchView.mDealLogicFrame.send_SitDown_Req(2, 0, "",
						255);
			}
			
		} else if (button_Menu.isInside(even_x, even_y)) { /* 点击菜单 */
			mActivity.talkingGameEvent("大厅－菜单", "Menu", "大厅－菜单");
			mActivity.umengEvent("15", "Menu", "大厅－菜单");
			MainActivity.mSwitchView.mDealLogicFrame.closeTip();
			button_Menu.setState(0);
			// Menu and Back each reset the other's state so neither stays drawn pressed while a
			// dialog is open.
			md.showDialog();
			button_Back.setState(0);

		} else if (button_Back.isInside(even_x, even_y)) { /* 点击返回 */
			MainActivity.mSwitchView.mDealLogicFrame.closeTip();
			button_Back.setState(0);
			vp.showDialog("返回模式选择");
			button_Menu.setState(0);
			mActivity.talkingGameEvent("大厅－返回", "Back", "大厅－返回");
			mActivity.umengEvent("25", "Back", "大厅－返回");
		} else if (button_shop_Lobby.isInside(even_x, even_y)) { /* 点击商城 */
			// Shop, refresh, find and filter all refuse to act while
			// mActivity.TestBackGrgoundProgress returns true. In that case they show a tip and
			// reset only the tapped button.
			if (mActivity.TestBackGrgoundProgress()) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
						"请关闭其它三国杀相关程序后再尝试该功能，谢谢！", 0);
				button_shop_Lobby.setState(0);
			} else {
				// All four bottom-bar buttons are reset before switching to the shop, so none
				// stays pressed on return.
				button_Show.setState(0);
				button_Find.setState(0);
				button_Refresh.setState(0);
				button_shop_Lobby.setState(0);
				MainActivity.mSwitchView.doLoginShop(0, 1);

				MainActivity.mActivity.talkingGameEvent("大厅－商城", "Shop", "大厅－商城");
				MainActivity.mActivity.umengEvent("20", "Shop", "大厅－商城");
			}
		} else if (button_Refresh.isInside(even_x, even_y)) { /* 点击刷新 */
			if (mActivity.TestBackGrgoundProgress()) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
						"请关闭其它三国杀相关程序后再尝试该功能，谢谢！", 0);
				button_Refresh.setState(0);
			} else {
				mActivity.talkingGameEvent("大厅－刷新", "Refresh", "大厅－刷新");
				mActivity.umengEvent("21", "Refresh", "大厅－刷新");
				DealLogicFrame.bSearchRoom = false;

				MainActivity.mSwitchView.mDealLogicFrame.closeTip();

				button_Show.setState(0);
				button_Find.setState(0);
				button_Refresh.setState(0);
				button_shop_Lobby.setState(0);

				MainActivity.enterNum = 0;
				// Refresh reloads the current section with request type 3 and the current
				// show_type. Unlike doEnterPage, it shows the wait dialog before sending and
				// whatever the send returns.
				showDialog("请求房间列表中...", true, 2);
				isShow = false;
				MainActivity.mSwitchView.mDealLogicFrame
						.send_EnterPage_Req(
								3,
								MainActivity.m_CurrentInModeInfo.getSection(),
								MainActivity.m_CurrentInModeInfo.getModel(),
								show_type);
			}

		} else if (button_Find.isInside(even_x, even_y)) { /* 点击查询 */
			if (mActivity.TestBackGrgoundProgress()) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
						"请关闭其它三国杀相关程序后再尝试该功能，谢谢！", 0);
				button_Find.setState(0);
			} else {
				button_Show.setState(0);
				button_Find.setState(0);
				button_Refresh.setState(0);
				button_shop_Lobby.setState(0);

				// Opens a fresh SimpleInputDialgo with mode 5 instead of the shared sid, which row
				// taps use with mode 2 for passwords.
				new SimpleInputDialgo(getContext()).showDialog(5, "请输入房间号搜索");
				mActivity.talkingGameEvent("大厅－查找房间", "Find", "大厅－查找房间");
				mActivity.umengEvent("23", "Find", "大厅－查找房间");
			}
		} else if (button_Show.isInside(even_x, even_y)) { /* 点击筛选 */
			if (mActivity.TestBackGrgoundProgress()) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
						"请关闭其它三国杀相关程序后再尝试该功能，谢谢！", 0);
				button_Show.setState(0);
			} else {
				DealLogicFrame.bSearchRoom = false;
				
				button_Show.setState(0);
				button_Find.setState(0);
				button_Refresh.setState(0);
				button_shop_Lobby.setState(0);

				isShow = true;
				zym.pt("isselect:" + button_Show.getSelect());
				// Asks for the list with the show type opposite to the current one: unselected
				// (show_type 1) requests 2, and selected requests 1. setShowType switches
				// show_type and the select flag themselves.
				if (button_Show.getSelect()) {
					showDialog("请求房间列表中...", true, 2);
					MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2,
							MainActivity.m_CurrentInModeInfo.getSection(),
							MainActivity.m_CurrentInModeInfo.getModel(),
							1);
				} else {
					showDialog("请求房间列表中...", true, 2);
					MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2,
							MainActivity.m_CurrentInModeInfo.getSection(),
							MainActivity.m_CurrentInModeInfo.getModel(),
							2);
					mActivity.talkingGameEvent("大厅－显示全部", "Show", "大厅－显示全部");
					mActivity.umengEvent("22", "Show", "大厅－显示全部");
				}
			}
		}
	}

	/**
	 * Flips the filter: a selected button becomes unselected with show_type 1, otherwise it
	 * becomes selected with show_type 2, and the wait dialog is closed. Calling it twice restores
	 * the previous state.
	 */
	public void setShowType() {
		zym.pt("change!getselect=" + button_Show.getSelect());
		closeDialog();
		if (button_Show.getSelect()) {
			show_type = 1;
			button_Show.setSelect(false);
		} else {
			show_type = 2;
			button_Show.setSelect(true);
		}
		isShow = false;
	}

	/**
	 * Forwards the press to every button so each one can change its own pressed state.
	 */
	protected void doActionDown(int even_x, int even_y) {// 页面按钮（按下）
		super.doActionDown(even_x, even_y);
		button_Junior.doActionDown(even_x, even_y);
		button_Free.doActionDown(even_x, even_y);
		button_Medium.doActionDown(even_x, even_y);
		button_Advance.doActionDown(even_x, even_y);
		button_Extreme.doActionDown(even_x, even_y);
		button_QuickGame.doActionDown(even_x, even_y);
		button_Menu.doActionDown(even_x, even_y);
		button_Back.doActionDown(even_x, even_y);
		button_Refresh.doActionDown(even_x, even_y);
		button_Find.doActionDown(even_x, even_y);
		button_Show.doActionDown(even_x, even_y);
		button_shop_Lobby.doActionDown(even_x, even_y);

	}

	/**
	 * Non-section buttons handle moves themselves. Section buttons are driven here: state 1 while
	 * the finger is over them and their default state otherwise, so dragging off one drops its
	 * press look.
	 */
	protected void doActionMove(int even_x, int even_y) {// 页面按钮（移动）
		super.doActionMove(even_x, even_y);
		button_QuickGame.doActionMove(even_x, even_y);
		button_Menu.doActionMove(even_x, even_y);
		button_Back.doActionMove(even_x, even_y);
		button_Refresh.doActionMove(even_x, even_y);
		button_Find.doActionMove(even_x, even_y);
		button_Show.doActionMove(even_x, even_y);
		button_shop_Lobby.doActionMove(even_x, even_y);

		if (!button_Junior.isInside(even_x, even_y)) {
			button_Junior.setState(button_Junior.getDefaultState());
		} else {
			button_Junior.setState(1);
		}
		if (!button_Free.isInside(even_x, even_y)) {
			button_Free.setState(button_Free.getDefaultState());
		} else {
			button_Free.setState(1);
		}
		if (!button_Medium.isInside(even_x, even_y)) {
			button_Medium.setState(button_Medium.getDefaultState());
		} else {
			button_Medium.setState(1);
		}
		if (!button_Advance.isInside(even_x, even_y)) {
			button_Advance.setState(button_Advance.getDefaultState());
		} else {
			button_Advance.setState(1);
		}
		if (!button_Extreme.isInside(even_x, even_y)) {
			button_Extreme.setState(button_Extreme.getDefaultState());
		} else {
			button_Extreme.setState(1);
		}
	}

	/**
	 * Frame index for the VIP icon, kept in 0 to 7 by doTimerTask and read as vipImg[count] in
	 * paint.
	 */
	int count = 0;// vip标志动画

	/**
	 * Steps count by one modulo 8 and returns it, so 3 becomes 4 and 7 wraps to 0. The check above
	 * first resets any value above 10000. Ticks come from the timer init starts for VIP players.
	 */
	protected int doTimerTask() {
		if (count > 10000) {
			count = 0;
		}

		return count = ++count % 8;
	}

	/**
	 * Creates the detail dialog on first use and returns the same one afterwards; init calls it so
	 * doActionUp can use userdetail directly.
	 */
	public UserDetailInfo getUserDetailInfo() {
		if (userdetail == null) {
			userdetail = new UserDetailInfo(getContext(), false);
		}

		return userdetail;
	}

	/**
	 * Must run before any touch or paint handler, since those use the buttons, bitmaps and dialogs
	 * made here without null checks; the constructor does not call it.
	 */
	public void init() {
		// The animation timer only starts for VIP players, whose icon frames cycle through count.
		if (MainActivity.MySelfData.vip > 0) {
			StartTimerTask(true, 120, 0);
		}

		DealLogicFrame.bSearchRoom = false;

		vp = new VerifyPrompt(getContext(), 2, null);
		getUserDetailInfo();

		md = new MenuDialog(getContext());

		vipImg = new Bitmap[8];
		vipNum = new Bitmap[10];
		// A failing image load ends this block at that point; the exception is printed and init
		// carries on with the steps after the catch.
		try {
			
			vipFrame = createImage("/lobby/vipframe.png",MainActivity.isScaled);

			bottomBg = createImage("/lobby/bottom.png",MainActivity.isScaled);// 底部bg

			// Stretched horizontally to the table list width so the bottom bar lines up with the
			// rows; its height is kept.
			bottomBg = Bitmap.createScaledBitmap(bottomBg, nTableListRowBgWidth,
					bottomBg.getHeight(), true);
			
			// Files are numbered from 1 while the array is 0-based, so vipicon_01 goes to index 0
			// and vipicon_08 to index 7.
			for (int i = 1; i <= vipImg.length; i++) {
				vipImg[i - 1] = createImage("/lobby/vipicon_0" + i + ".png",MainActivity.isScaled);
			}

			for (int i = 0; i < vipNum.length; i++) {
				vipNum[i] = createImage("/lobby/Lv_Num" + i + ".png",MainActivity.isScaled);
			}
			vipLv = createImage("/lobby/Lv_Num.png",MainActivity.isScaled);
			// Loaded without the isScaled flag and stretched to the full game size instead.
			GameBg = createImage("/lobby/lobby_gamebg.png");
			GameBg = Bitmap.createScaledBitmap(GameBg,
					MainActivity.nGameWidth, MainActivity.nGameHeight, true);
			upTitle = new Bitmap[3];
			upTitle[0] = createImage("/lobby/lobby_title_up_left.png",MainActivity.isScaled);
			upTitle[1] = createImage("/lobby/lobby_title_up_mid.png",MainActivity.isScaled);
			upTitle[2] = createImage("/lobby/lobby_title_up_right.png",MainActivity.isScaled);
			shuangneiImg = createImage("/lobby/lobby_table_list_row_shuangnei.png",MainActivity.isScaled);
			infoBg = createImage("/lobby/lobby_board_info_bg.png",MainActivity.isScaled);
			infoHeadBg = createImage("/lobby/lobby_board_info_user_head_bg.png",MainActivity.isScaled);

			TableList_Row = new Bitmap[6];
			TableList_Row[0] = createImage("/lobby/lobby_table_list_row_bg_1.png",MainActivity.isScaled);
			// Both row backgrounds are stretched to nTableListRowBgWidth, while the icons at
			// indexes 2 to 5 keep their loaded size.
			TableList_Row[0] = Bitmap.createScaledBitmap(TableList_Row[0],
					nTableListRowBgWidth, TableList_Row[0].getHeight(), true);
			TableList_Row[1] = createImage("/lobby/lobby_table_list_row_bg_2.png",MainActivity.isScaled);
			TableList_Row[1] = Bitmap.createScaledBitmap(TableList_Row[1],
					nTableListRowBgWidth, TableList_Row[1].getHeight(), true);
			TableList_Row[2] = createImage("/lobby/lobby_table_list_row_ex.png",MainActivity.isScaled);
			TableList_Row[3] = createImage("/lobby/lobby_table_list_row_feng.png",MainActivity.isScaled);
			TableList_Row[4] = createImage("/lobby/lobby_table_list_row_jun.png",MainActivity.isScaled);

			TableList_Row[5] = createImage("/lobby/lobby_table_list_row_lock.png",MainActivity.isScaled);

			label_num = createImage("/lobby/lobby_title_label_num.png",MainActivity.isScaled);
			label_name = createImage("/lobby/lobby_title_label_name.png",MainActivity.isScaled);
			label_state = createImage("/lobby/lobby_title_label_state.png",MainActivity.isScaled);
			label_count = createImage("/lobby/lobby_title_label_count.png",MainActivity.isScaled);

			button_Junior = new ButtonFrame(
					createImage("/lobby/lobby_button_junior_1.png",MainActivity.isScaled),
					createImage("/lobby/lobby_button_junior_2.png",MainActivity.isScaled),
					createImage("/lobby/lobby_button_junior_3.png",MainActivity.isScaled));
			button_Free = new ButtonFrame(
					createImage("/lobby/lobby_button_free_1.png",MainActivity.isScaled),
					createImage("/lobby/lobby_button_free_2.png",MainActivity.isScaled),
					createImage("/lobby/lobby_button_free_3.png",MainActivity.isScaled));
			button_Medium = new ButtonFrame(
					createImage("/lobby/lobby_button_medium_1.png",MainActivity.isScaled),
					createImage("/lobby/lobby_button_medium_2.png",MainActivity.isScaled),
					createImage("/lobby/lobby_button_medium_3.png",MainActivity.isScaled));
			button_Advance = new ButtonFrame(
					createImage("/lobby/lobby_button_advance_1.png",MainActivity.isScaled),
					createImage("/lobby/lobby_button_advance_2.png",MainActivity.isScaled),
					createImage("/lobby/lobby_button_advance_3.png",MainActivity.isScaled));
			button_Extreme = new ButtonFrame(
					createImage("/lobby/lobby_button_extreme_1.png",MainActivity.isScaled),
					createImage("/lobby/lobby_button_extreme_2.png",MainActivity.isScaled),
					createImage("/lobby/lobby_button_extreme_3.png",MainActivity.isScaled));
			button_QuickGame = new ButtonFrame(
					createImage("/lobby/lobby_button_quickgame_1.png",MainActivity.isScaled),
					createImage("/lobby/lobby_button_quickgame_2.png",MainActivity.isScaled),
					null);
			button_Menu = new ButtonFrame(
					createImage("/common_button/common_button_menu_1.png",MainActivity.isScaled),
					createImage("/common_button/common_button_menu_2.png",MainActivity.isScaled),
					null);
			button_Back = new ButtonFrame(
					createImage("/common_button/common_button_back_1.png",MainActivity.isScaled),
					createImage("/common_button/common_button_back_2.png",MainActivity.isScaled),
					null);
			button_Refresh = new ButtonFrame(
					createImage("/lobby/lobby_fresh_page_1.png",MainActivity.isScaled),
					createImage("/lobby/lobby_fresh_page_2.png",MainActivity.isScaled),
					null);

			// Normal and pressed images come from the same file, so the shop button shows no
			// change while pressed.
			button_shop_Lobby = new ButtonFrame(createImage("/lobby/lobby_shop.png",MainActivity.isScaled),createImage("/lobby/lobby_shop.png",MainActivity.isScaled),null);

			button_Find = new ButtonFrame(
					createImage("/lobby/lobby_find_room_1.png",MainActivity.isScaled),
					createImage("/lobby/lobby_find_room_2.png",MainActivity.isScaled),
					null);
			button_Show = new ButtonFrame(
					createImage("/lobby/show_all_1.png",MainActivity.isScaled),
					createImage("/lobby/show_all_2.png",MainActivity.isScaled),
					null);
			button_Show.setType(
					2,
					createImage("/lobby/show_wait_1.png",MainActivity.isScaled),
					createImage("/lobby/show_wait_2.png",MainActivity.isScaled), null);
			// The select flag follows the static show_type, so a recreated lobby shows the filter
			// last chosen.
			if (show_type == 1) {
				button_Show.setSelect(false);
			} else {
				button_Show.setSelect(true);
			}

			headImg = new ButtonFrame(
					createImage("/lobby/lobby_board_info_user_head_man.png",MainActivity.isScaled),
					createImage("/lobby/lobby_board_info_user_head_woman.png",MainActivity.isScaled),
					null);

		} catch (Exception e) {
			e.printStackTrace();
		}

		sid = new SimpleInputDialgo(getContext());

		// Every section button starts hidden; the SectionVec loop below shows and positions only
		// those this mode offers.
		button_Junior.setVisible(false);
		button_Free.setVisible(false);
		button_Medium.setVisible(false);
		button_Advance.setVisible(false);
		button_Extreme.setVisible(false);

		// The info panel is right-aligned, and quick start, menu and back sit below it at fixed
		// offsets from its left edge.
		nInfoBg_pos_x = MainActivity.nGameWidth - infoBg.getWidth();
		nInfoBg_pos_y = 0;

		button_QuickGame.setButtonPos(
				nInfoBg_pos_x + zym.xyToScaled(20),
				nInfoBg_pos_y + zym.xyToScaled(172));
		button_Menu.setButtonPos(nInfoBg_pos_x + zym.xyToScaled(20),
				nInfoBg_pos_y + zym.xyToScaled(230));
		button_Back.setButtonPos(nInfoBg_pos_x + zym.xyToScaled(20),
				nInfoBg_pos_y + zym.xyToScaled(270));

		// Bottom-bar buttons are centred vertically in bottomBg's height. For example, bottomBg 40
		// high and a button 30 high placed at scaled 290 gives a y of scaled(290) + 5.
		button_shop_Lobby.setButtonPos(zym.xyToScaled(-8),
				zym.xyToScaled(275) + (bottomBg.getHeight() - button_shop_Lobby.getHeight()) / 2);

		button_Refresh.setButtonPos(zym.xyToScaled(60),
				zym.xyToScaled(290) + (bottomBg.getHeight() - button_Refresh.getHeight()) / 2);
		// The filter button is centred across the list, which starts at scaled 40, the same x
		// InitTableList gives the scroll view. The find button is right-aligned to the list's end
		// plus scaled 20.
		button_Show.setButtonPos(
				zym.xyToScaled(40) + (nTableListRowBgWidth - button_Show.getWidth()) / 2,
				zym.xyToScaled(290) + (bottomBg.getHeight() - button_Refresh.getHeight()) / 2);

		button_Find.setButtonPos(nTableListRowBgWidth
				+ zym.xyToScaled(20) - button_Find.getWidth(), zym.xyToScaled(290) + (bottomBg.getHeight() - button_Refresh.getHeight()) / 2);

		// drawTitle must follow the image loading above. It recycles and nulls upTitle, so it can
		// run only once per load.
		drawTitle();

		// Resets the list to eight empty rows before any table data arrives.
		InitTableList();

		if (MainActivity.MySelfData != null) {
			// sex 1 selects head state 0 and any other value state 1, matching the order the two
			// head images were passed in.
			if (MainActivity.MySelfData.sex == 1) {
				headImg.setState(0);
			} else {
				headImg.setState(1);
			}

			headImg.setButtonPos(
					nInfoBg_pos_x + zym.xyToScaled(19),
					nInfoBg_pos_y + zym.xyToScaled(47));
		}

		// Fills sTitleDescribe, sLevelDescribe and sWPCT for the current model before paint reads
		// them.
		dealLevelDescribeAndWinnPercentage();
		zym.pt("标签=" + sLevelDescribe);

		zym.pt("xxx=" + MainActivity.m_CurrentInModeInfo.getSection());

		// Section buttons stack down the left edge in SectionVec order, each scaled 60 below the
		// last. The entry at index 2 sits at scaled(28) + 2 × scaled(60). Position follows the
		// index, not the section number, so absent sections leave no gap.
		int x = zym.xyToScaled(4), y = zym.xyToScaled(28);

		int interval = zym.xyToScaled(60);
		int size = MainActivity.m_CurrentInModeInfo.SectionVec.size();
		for (int i = 0; i < size; i++) {
			if (MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == 2) { // 初级场
				button_Junior.setVisible(true);

				button_Junior.setButtonPos(x, (i) * interval + y);

				// init also seeds nRequestEnterSection with the current section, so a
				// setEnterPageSuccess that arrives without a new doEnterPage keeps that section.
				if (MainActivity.m_CurrentInModeInfo.getSection() == 2) {
					button_Junior.setDefaultState(0);
					MainActivity.nSectionPos_InArray = i;
					nRequestEnterSection = 2;
				} else {
					button_Junior.setDefaultState(2);
				}
			} else if (MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == 3) {// 自由场
				button_Free.setVisible(true);

				button_Free.setButtonPos(x, (i) * interval + y);

				if (MainActivity.m_CurrentInModeInfo.getSection() == 3) {
					button_Free.setDefaultState(0);
					MainActivity.nSectionPos_InArray = i;
					nRequestEnterSection = 3;
				} else {
					button_Free.setDefaultState(2);
				}
			} else if (MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == 4) {// 中级场
				button_Medium.setVisible(true);

				button_Medium.setButtonPos(x, (i) * interval + y);

				if (MainActivity.m_CurrentInModeInfo.getSection() == 4) {
					button_Medium.setDefaultState(0);
					MainActivity.nSectionPos_InArray = i;
					nRequestEnterSection = 4;
				} else {
					button_Medium.setDefaultState(2);
				}
			} else if (MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == 5) {// 高级场
				button_Advance.setVisible(true);

				button_Advance.setButtonPos(x, (i) * interval + y);

				if (MainActivity.m_CurrentInModeInfo.getSection() == 5) {
					button_Advance.setDefaultState(0);
					MainActivity.nSectionPos_InArray = i;
					nRequestEnterSection = 5;
				} else {
					button_Advance.setDefaultState(2);
				}
			} else if (MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == 6) {// 至尊场
				button_Extreme.setVisible(true);

				button_Extreme.setButtonPos(x, (i) * interval + y);

				if (MainActivity.m_CurrentInModeInfo.getSection() == 6) {
					button_Extreme.setDefaultState(0);
					MainActivity.nSectionPos_InArray = i;
					nRequestEnterSection = 6;
				} else {
					button_Extreme.setDefaultState(2);
				}
			}
		}

		// 发送任务
		MainActivity.mSwitchView.mDealLogicFrame.send_GetTaskList_Req();
		MainActivity.mSwitchView.mDealLogicFrame.send_GetUserTaskDate_Req(0);
		MainActivity.mSwitchView.mDealLogicFrame.send_GetUserTaskDate_Req(1);

		// 设置任务提示
		QuestInfo qi = MainActivity.mSwitchView.mDealLogicFrame
				.getTaskById(1);
		// The quest dialog opens only if task 1 exists with state 2 and bNeedShowQuest is set. The
		// flag is cleared either way, so the dialog opens at most once until other code sets the
		// flag again.
		if (qi != null && qi.state == 2
				&& MainActivity.mSwitchView.mDealLogicFrame.bNeedShowQuest) {
			MainActivity.mSwitchView.mDealLogicFrame.mQuestDialog.showDialog();
		}
		MainActivity.mSwitchView.mDealLogicFrame.bNeedShowQuest = false;

	}

	/**
	 * Maps the current model number to one of three level tables: 5, 16, 1, 15 and 2 give type 0;
	 * 9 and 11 give type 1; 8, 10, 17 and 23 give type 2. Any other model calls nothing, leaving
	 * the three strings as they were.
	 */
	public void dealLevelDescribeAndWinnPercentage() {
		int Model = MainActivity.m_CurrentInModeInfo.getModel();
		if (Model == 5
				|| Model == 16
				|| Model == 1
				|| Model == 15
				|| Model == 2) {
			getLevelDescribe(0);// 文官
		} else if (Model == 9 || Model == 11) {
			getLevelDescribe(1);// 勇官
		} else if (Model == 8 || Model == 10 || Model == 17 || Model == 23) {
			getLevelDescribe(2);// 武官
		}
	}

	/**
	 * Linear search of SectionVec for the first entry with the given section number. It returns
	 * null when none matches or when reading the vector throws, the exception being printed.
	 */
	private SgsSectionInfo getSgsSectionInfoBySection(int section) {
		try {
			int size = MainActivity.m_CurrentInModeInfo.SectionVec.size();
			for (int i = 0; i < size; i++) {
				if (MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == section) {
					return MainActivity.m_CurrentInModeInfo.SectionVec
							.elementAt(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Picks the level table, the player's score and the win rate for the type. A type outside 0 to
	 * 2 leaves temp null, so only sWPCT is rewritten, to "0.0%".
	 */
	private void getLevelDescribe(int type) {
		int Value = 0;
		Vector<LevelExperienceInfo> temp = null;
		float wpct = 0;
		if (type == 0) {
			temp = MainActivity.WenGuanVec;
			sTitleDescribe = "文功";
			Value = MainActivity.MySelfData.civilian;
			wpct = MainActivity.MySelfData.wpctshenfen;
		} else if (type == 1) {
			temp = MainActivity.YongGuanVec;
			sTitleDescribe = "勇武";
			Value = MainActivity.MySelfData.pk;
			wpct = MainActivity.MySelfData.wpct1v1;
		} else if (type == 2) {
			temp = MainActivity.WuGuanVec;
			sTitleDescribe = "武勋";
			Value = MainActivity.MySelfData.mili;
			wpct = MainActivity.MySelfData.wpct3v3;
		}

		// When GAMEVRESION is 10088 the stored rate is divided by 100, so 5234.0 prints as 52.34%.
		// Any other value prints the rate as stored.
		if (Def.GAMEVRESION == 10088) {
			sWPCT = wpct / 100 + "%";
		} else {
			sWPCT = wpct + "%";
		}
		if (temp != null) {
			int size = temp.size();
			boolean flag = false;
			// Finds the first level whose nExp exceeds the score and takes the level before it.
			// With ascending nExp values 0, 100 and 300 and a score of 150, index 2 stops the loop
			// and index 1's title is used. A score below the first nExp gets index 0's title, and
			// a score at or above every nExp gets the last title below.
			for (int i = 0; i < size && (!flag); i++) {
				if (temp.elementAt(i).nExp > Value) {
					flag = true;
					if (i - 1 >= 0) {
						sLevelDescribe = temp.elementAt(i - 1).Title;
					} else {
						sLevelDescribe = temp.elementAt(0).Title;
					}
				}
			}

			if (!flag) {
				sLevelDescribe = temp.elementAt(size - 1).Title;
			}
		}
	}

	/**
	 * Synchronized on the Lobby like addTableList, delTable, sortTableList and
	 * getTableListRowByTableId, so these list operations never run at the same time on one Lobby.
	 */
	public synchronized void InitTableList() {
		if (AreaLinLayout != null) {
			AreaLinLayout.removeAllViews();
		}
		if (AreaScroll != null) {
			// Emptying the scroll view and adding AreaLinLayout back attaches it the first time
			// and keeps it as the only child afterwards. modifyViewPos places the list at scaled
			// (40, 33).
			AreaScroll.removeAllViews();

			AreaScroll.addView(AreaLinLayout);
			modifyViewPos(AreaScroll,
					zym.xyToScaled(40), zym.xyToScaled(33));
		}

		if (mLobbyTableListRow != null) {
			mLobbyTableListRow.clear();
			mLobbyTableListRow = null;

			mLobbyTableListRow = new Vector<Lobby.LobbyTableListRow>();
		}
		zym.pt("首先初始化8个桌子");
		// Always eight placeholder rows with null info; addTableList fills these before it appends
		// new rows.
		for (int i = 0; i < 8; i++) {
			TableListRowInfo tl = null;

			LobbyTableListRow lt = new LobbyTableListRow(getContext(), tl);
			mLobbyTableListRow.add(lt);// 加入列表中

			addTableListRowToLinLayout(mLobbyTableListRow
					.elementAt(mLobbyTableListRow.size() - 1));
		}

		// Scrolls back to the top so a reset list starts at its first row.
		if (AreaScroll != null) {
			AreaScroll.scrollTo(0, 0);
		}
	}

	/**
	 * If addView throws, the view is removed from AreaLinLayout and added once more, and a second
	 * failure propagates. The layout is then measured again after each add.
	 */
	private void addTableListRowToLinLayout(View view) {
		try {
			AreaLinLayout.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
			zym.pt("!!!!!!!!!~~~~~~~~~~~~~~@@@@@@@@@@@");
			AreaLinLayout.removeView(view);

			AreaLinLayout.addView(view);
		}

		AreaLinLayout.measure(View.MeasureSpec.EXACTLY, 0);
	}

	/**
	 * Shows the shared prompt with the text, the timer flag and the index. An empty string shows
	 * nothing and leaves any open prompt as it is. The PromptDialog is created on first use and
	 * reused.
	 */
	public void showDialog(String s, boolean bIsShowTimer, int index) {
		if (s.length() > 0) {
			if (mPrompt == null) {
				mPrompt = new PromptDialog(getContext());
			}
			mPrompt.setValue(s, bIsShowTimer, index);
			mPrompt.showDialog();
		}
	}

	/**
	 * Does nothing before the first showDialog.
	 */
	public void closeDialog() {
		if (mPrompt != null) {
			mPrompt.closeDialog();
		}
	}

	/**
	 * 添加一个房间
	 * 
	 * @param tl
	 */
	public synchronized void addTableList(TableListRowInfo tl) {
		// Three passes decide where a table goes. A row with the same tableid has its info
		// replaced and the method returns without re-sorting; otherwise the first empty row in
		// vector order takes it; otherwise a new row is appended. Example: eight rows holding 1001
		// and 1002 followed by six empty ones, so adding 1003 fills the third row.
		int size = mLobbyTableListRow.size();
		boolean flag = false;

		// 遍历同id去除，相同请更新
		for (int i = 0; i < size && (!flag); i++) {
			// Empty rows have null info and are skipped here. tl must be non-null, since its
			// tableid is read.
			if (mLobbyTableListRow.elementAt(i).getTableListRowInfo() != null) {
				if (mLobbyTableListRow.elementAt(i).getTableListRowInfo().tableid == tl.tableid) {
					zym.pt("~~~~~~~~~!!!!!!!!!坑爹的重复啊，更新就好");
					mLobbyTableListRow.elementAt(i).setTI(tl);// 替换
					return;
				}
			}

		}

		// 遍历不足8个，更新的
		for (int i = 0; i < size && (!flag); i++) {
			if (mLobbyTableListRow.elementAt(i).isEmpty()) {
				mLobbyTableListRow.elementAt(i).setTI(tl);// 替换
				zym.pt("不足8个，更新的");

				flag = true;
			}
		}

		// An appended row is not put into the layout here; sortTableList below rebuilds the layout
		// from the vector and places it.
		if (!flag) {// 添加新的房间进入
			LobbyTableListRow lt = new LobbyTableListRow(getContext(), tl);
			mLobbyTableListRow.add(lt);

		}

		// 重新排序
		sortTableList();

	}

	// 重新排列位置
	private synchronized void sortTableList() {
		// Orders the layout by table id without reordering the vector. Each empty row's
		// placeholder id is stored through getTableId, so the matching loop below finds it again.
		// Empty rows sort after every table whose id is below 9019900.
		int size = mLobbyTableListRow.size();

		Vector<Integer> tmp = new Vector<Integer>();
		for (int i = 0; i < size; i++) {
			tmp.add(mLobbyTableListRow.elementAt(i).getTableId(9019900 + i));// 空行以占位id参与排序
		}

		if (tmp.size() > 0) {
			// Example: rows [empty, 1002, 1001] give ids [9019900, 1002, 1001], sorted to [1001,
			// 1002, 9019900]. The layout then shows 1001, 1002 and then the empty row.
			Collections.sort(tmp);// 从小到大排序

			// 清除所有view
			AreaLinLayout.removeAllViewsInLayout();
			AreaLinLayout.removeAllViews();

			// 重新排列添加view
			for (int i = 0; i < size; i++) {
				// For each sorted id, the first row whose id equals it is added and the inner loop
				// stops. getTableId(-1) returns an empty row's stored placeholder without changing
				// it. The comparison unboxes the Integer, so values are compared.
				for (int j = 0; j < size; j++) {
					if (tmp.elementAt(i) == mLobbyTableListRow.elementAt(j)
							.getTableId(-1)) {
						addTableListRowToLinLayout(mLobbyTableListRow
								.elementAt(j));
						break;
					}

				}
			}
		}
	}

	/**
	 * 删除一个桌子
	 * 
	 * @param table_id
	 */
	public synchronized void delTable(int table_id) {
		// A null vector is only logged. Otherwise the first row whose table id matches is removed
		// from the vector.
		if (mLobbyTableListRow == null) {
			zym.pt(table_id + "_mLobbyTableListRow为空");
		} else {
			int size = mLobbyTableListRow.size();
			boolean flag = false;
			for (int i = 0; i < size && (!flag); i++) {
				// Empty rows have null info, so reading their tableid throws; the empty catch
				// skips them and the scan goes on. After a removal the flag ends the loop before
				// the shifted indexes matter.
				try {
					if (mLobbyTableListRow.elementAt(i).getTableListRowInfo().tableid == table_id) {
						mLobbyTableListRow.remove(i);
						zym.pt("删除桌子成功成功");
						flag = true;
					}
				} catch (Exception e) {
				}

			}

			if (!flag) {
				zym.pt("没找到该删除的桌子");
			} else {
				// Rebuilds the layout from the remaining rows, then tops the vector back up to
				// eight with empty rows. Eight rows minus one removed leaves 7, so one empty row
				// is added; ten rows minus one leaves 9, and none are added.
				AreaLinLayout.removeAllViews();

				size = mLobbyTableListRow.size();
				zym.pt("删除后数组大小size=" + size);
				for (int i = 0; i < size; i++) {
					addTableListRowToLinLayout(mLobbyTableListRow.elementAt(i));
				}

				size = 8 - size;

				for (int i = 0; i < size; i++) {
					LobbyTableListRow lt = new LobbyTableListRow(getContext(),
							null);
					mLobbyTableListRow.add(lt);

					addTableListRowToLinLayout(mLobbyTableListRow
							.elementAt(mLobbyTableListRow.size() - 1));
				}
				// Outside a room search, a page holding only empty rows triggers a reload of the
				// current section with request type 4 and the current show_type. After the padding
				// above the vector holds at least eight rows, so size <= 8 means exactly eight,
				// and the check covers all of them.
				if(!DealLogicFrame.bSearchRoom){
					size = mLobbyTableListRow.size();
					zym.pt("size=" + size);
					if (size <= 8) {
						boolean f = false;
						for (int i = 0; i < 8 && (!f); i++) {
							if (!mLobbyTableListRow.elementAt(i).isEmpty()) {
								zym.pt("not empty_i=" + i);
								f = true;
							}
							zym.pt("f=" + i);
						}
						if (!f) {
							zym.pt("del check all empty");
							MainActivity.enterNum = 0;
							isShow = false;
							
							MainActivity.mSwitchView.mDealLogicFrame
								.send_EnterPage_Req(
								4, MainActivity.m_CurrentInModeInfo
										.getSection(), MainActivity.m_CurrentInModeInfo
										.getModel(), show_type);
						}
					}
				}
				

				// Re-sorts so the layout ends up ordered by id rather than in vector order.
				sortTableList();
			}
		}
	}

	/**
	 * Returns the info of the first row whose id matches, or null on a miss or a null vector. It
	 * compares getTableId(-1), so an empty row whose stored placeholder equals table_id matches
	 * and returns its null info, the same result as a miss.
	 */
	public synchronized TableListRowInfo getTableListRowByTableId(int table_id) {
		if (mLobbyTableListRow != null) {
			int size = mLobbyTableListRow.size();
			for (int i = 0; i < size; i++) {
				if (mLobbyTableListRow.elementAt(i).getTableId(-1) == table_id) {
					return mLobbyTableListRow.elementAt(i).getTableListRowInfo();
				}
			}

			zym.pt(table_id + "_没有找到");
		} else {
			zym.pt(table_id + "_mLobbyTableListRow为空");
		}

		return null;
	}

	/**
	 * One list row drawn onto a Canvas: table number, optional icons, name, state text and player
	 * count. A row with null info is an empty slot that draws only its background and ignores
	 * touches. insideFlag picks the highlighted background, and moveFlag with insideFlag decides
	 * whether a lift counts as a tap.
	 */
	class LobbyTableListRow extends View {
		TableListRowInfo mTableListRowInfo = null;
		boolean insideFlag = false;
		boolean moveFlag = false;
		/**
		 * Drawing origin inside the row, set to 0 in the constructor and on every lift that
		 * reaches the tap logic.
		 */
		int pos_x, pos_y;
		/**
		 * Placeholder id an empty row was last given through getTableId by sortTableList.
		 */
		int tmpid;

		public LobbyTableListRow(Context context, TableListRowInfo tlri) {
			super(context);
			// Focusable in touch mode so requestFocus on a press works, and onFocusChanged can
			// clear the highlight when another row takes focus.
			setFocusableInTouchMode(true);
			// Minimum size follows the plain background plus ToScaled(10) of spacing. A row made
			// before init loads TableList_Row gets no minimum.
			if (TableList_Row != null && TableList_Row[0] != null) {
				setMinimumWidth(TableList_Row[0].getWidth());
				setMinimumHeight(TableList_Row[0].getHeight() + zym.ToScaled(10));
			}

			setTI(tlri);

			pos_x = 0;
			pos_y = 0;

		}

		public boolean isEmpty() {
			return isEmpty;
		}

		public void setEmpty(boolean isEmpty) {
			this.isEmpty = isEmpty;
		}

		boolean isEmpty;

		/**
		 * A row with info returns its tableid and ignores num. An empty row stores num unless it
		 * is -1 and returns the stored value, so getTableId(-1) reads the last placeholder without
		 * changing it, and gives 0 before any placeholder is set.
		 */
		public int getTableId(int num) {
			int tmpid;
			if (mTableListRowInfo == null) {
				if (num != -1) {
					this.tmpid = num;
				}
				tmpid = this.tmpid;
			} else {
				tmpid = this.mTableListRowInfo.tableid;
			}
			return tmpid;
		}

		public TableListRowInfo getTableListRowInfo() {
			return mTableListRowInfo;
		}

		/**
		 * null marks the row empty. A non-null info is edited in place: show_tableid gets the last
		 * four digits of tableid (1234567 gives "4567", 812 stays "812"). A tableName over 14
		 * bytes in GB2312 is cut by truncateString with a limit of 14 and gets two dots appended.
		 */
		public void setTI(TableListRowInfo tlri) {
			mTableListRowInfo = tlri;

			if (tlri == null) {
				isEmpty = true;
			} else {
				isEmpty = false;

				String table_s = String.valueOf(mTableListRowInfo.tableid);
				zym.pt("tt1_len=" + table_s.length());
				zym.pt("tt1_tableid=" + mTableListRowInfo.tableid);
				if (table_s.length() > 4) {
					mTableListRowInfo.show_tableid = table_s.substring(
							table_s.length() - 4, table_s.length());
				} else {
					mTableListRowInfo.show_tableid = table_s;
				}

				zym.pt("tt1_show_tableid=" + mTableListRowInfo.show_tableid);

				try {//房间名限制

					// Any exception here, such as a null tableName, is printed and the name is
					// kept as it was.
					zym.pt("len="
							+ mTableListRowInfo.tableName.getBytes("gb2312").length);
					if (mTableListRowInfo.tableName.getBytes("gb2312").length > 14) {
						mTableListRowInfo.tableName = truncateString(mTableListRowInfo.tableName, 14);
						mTableListRowInfo.tableName = mTableListRowInfo.tableName
								+ "..";
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		/**
		 * 有无该值扩展包
		 * 
		 * @param ex
		 * @return
		 */
		private int haveExPackage(int ex) {
			// Bitwise AND of game_ex with the flag: nonzero when that bit is set, and 0 for an
			// empty row. Example: game_ex 6 gives 2 for flag 2 and 0 for flag 8.
			if (mTableListRowInfo != null) {
				return mTableListRowInfo.game_ex & ex;

			} else {
				return 0;
			}
		}

		@Override
		protected void onFocusChanged(boolean gainFocus, int direction,
				Rect previouslyFocusedRect) {
			// Losing focus while lit clears the highlight and requests a redraw, so at most the
			// focused row stays highlighted.
			if (!gainFocus && insideFlag) {// 失去焦点
				insideFlag = false;
				postInvalidate();
			}
			super.onFocusChanged(gainFocus, direction,
					previouslyFocusedRect);
		}

		public boolean onTouchEvent(MotionEvent even) {
			// Empty rows report every event as handled without acting, so they never start a
			// sit-down.
			if (isEmpty()) {
				return true;
			}

			// A press takes focus, clears moveFlag and lights the row.
			if (even.getAction() == MotionEvent.ACTION_DOWN) {
				requestFocus();// 获取焦点

				bKeyDownFlag = true;
				moveFlag = false;
				insideFlag = true;
			} else if (even.getAction() == MotionEvent.ACTION_UP) {
				// A lift after a move acts only if the finger is still over the row; a lift with
				// no move always acts.
				if (moveFlag) {
					if (!insideFlag) {// 失去焦点
						return true;
					}
				}

				pos_x = 0;
				pos_y = 0;

				moveFlag = false;

				// Password rooms give the shared sid dialog the table id and open it with mode 2.
				// Other rooms send the sit-down request at once with first argument 1.
				if (mTableListRowInfo.ishavepw == 1) {// 有密码要弹出密码输入框
					sid.setTableId(mTableListRowInfo.tableid);

					sid.showDialog(2,
							"该房间设置了密码，请输入密码");
				} else {
					MainActivity.mSwitchView.mDealLogicFrame.send_SitDown_Req(
							1,
							mTableListRowInfo.tableid, "",
							255);
				}
			} else if (even.getAction() == MotionEvent.ACTION_MOVE) {
				// A move re-tests the finger against the background rectangle at (pos_x, pos_y) in
				// the row's own coordinates and updates the highlight. Without TableList_Row it
				// returns false and leaves the event unhandled.
				moveFlag = true;

				if (TableList_Row == null || TableList_Row[0] == null) {
					return false;
				} else {
					if (InsideRectangle((int) even.getX(), (int) even.getY(),
							pos_x, pos_y, TableList_Row[0].getWidth(),
							TableList_Row[0].getHeight())) {
						insideFlag = true;
					} else {
						insideFlag = false;
					}
				}

			}
			return true;
		}

		/**
		 * Edges are inclusive: with origin 0 and width 100, any x from 0 to 100 counts as inside.
		 */
		public boolean InsideRectangle(int nMouseX, int nMouseY,
				int dRectangleX, int nRectangleY, int drawRectW, int drawRectH) {
			if (nMouseX >= dRectangleX && nMouseX <= dRectangleX + drawRectW) {
				if (nMouseY >= nRectangleY && nMouseY <= nRectangleY + drawRectH) {
					return true;
				}
			}
			return false;
		}

		protected void onDraw(Canvas gl) {
			super.onDraw(gl);

			try {
				/* 绘制行背景 */
				if (insideFlag) {
					drawImage(gl, TableList_Row[1], pos_x, pos_y);
				} else {
					drawImage(gl, TableList_Row[0], pos_x, pos_y);
				}

				if (mTableListRowInfo != null) {
					// 房间号
					String table_s = mTableListRowInfo.show_tableid;
					if (table_s.length() > 4) {
						mTableListRowInfo.show_tableid = table_s.substring(
								table_s.length() - 4, table_s.length());
					}
					// Row texts are drawn with y at half the row height, at the font size computed
					// in the constructor.
					drawString(gl, table_s, 0xffffff00, pos_x
							+ zym.xyToScaled(24), pos_y + getHeight() / 2, size);

					// 是否双内
					if (mTableListRowInfo.istwo_treacherous == 1 && shuangneiImg != null) {
						// The double icon starts right where the table number text ends, measured
						// with zym.getStringWidth at the same size. It is centred vertically in
						// the row.
						int shuangnei_x = pos_x
								+ zym.xyToScaled(24)
								+ zym.getStringWidth(table_s, size);
						drawImage(gl, shuangneiImg, shuangnei_x,
								(getHeight() - shuangneiImg.getHeight()) / 2);
					}

					// The lock icon marks password rooms at a fixed inset of scaled 3 from the
					// row's corner.
					if (mTableListRowInfo.ishavepw == 1) {
						drawImage(gl, TableList_Row[5], pos_x
								+ zym.xyToScaled(3), pos_y
								+ zym.xyToScaled(3));
					}

					// 房间名称
					drawString(gl, mTableListRowInfo.tableName, 0xffffff00, pos_x
							+ zym.xyToScaled(72), pos_y + getHeight() / 2, size);

					// 游戏扩展状况
					if (nTableListRowBgWidth - pos_x
							- zym.xyToScaled(271) >= zym.xyToScaled(64)) {
						int inter_x = 0;
						if (haveExPackage(2) > 0) {
							drawImage(gl, TableList_Row[2], pos_x
									+ zym.xyToScaled(220) + inter_x, pos_y
									+ (getHeight() - TableList_Row[0].getHeight()) / 2);
							inter_x += zym.xyToScaled(21);
						}

						if (haveExPackage(4) > 0) {
							drawImage(gl, TableList_Row[3], pos_x
									+ zym.xyToScaled(220) + inter_x, pos_y
									+ (getHeight() - TableList_Row[0].getHeight()) / 2);
							inter_x += zym.xyToScaled(21);
						}

						if (haveExPackage(8) > 0) {
							zym.drawImage(gl, TableList_Row[4], pos_x
									+ zym.xyToScaled(220) + inter_x, pos_y
									+ (getHeight() - TableList_Row[0].getHeight()) / 2);
							inter_x += zym.xyToScaled(21);
						}
					}

					// 状态
					if (mTableListRowInfo.tablestate == 1) {
						drawString(gl, "等待中", 0xffff3c00,
								nTableListRowBgWidth
										- zym.xyToScaled(80), pos_y
										+ getHeight() / 2, size);
					} else if (mTableListRowInfo.tablestate == 2) {
						drawString(gl, "游戏中", 0xffffff00,
								nTableListRowBgWidth
										- zym.xyToScaled(80), pos_y
										+ getHeight() / 2, size);
					}

					// 人数
					drawString(gl, mTableListRowInfo.curusercount + "/"
							+ mTableListRowInfo.maxusercount, 0xffffff00,
							nTableListRowBgWidth - zym.xyToScaled(30), pos_y
									+ getHeight() / 2, size);
				}
			} catch (Exception e) {
				// A failure while drawing is printed and the rest of that row skipped; other rows
				// still draw.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Builds the full-width title strip: left cap at 0, count + 1 middle tiles after it, and the
	 * right cap flush with the right edge, drawn over any tile overhang. Example: width 800, caps
	 * 40 wide and tiles 30 wide give count = (800 - 80) / 30 = 24. Then 25 tiles cover x 40 to
	 * 790, and the right cap lands at 760.
	 */
	public void drawTitle() {
		Title = Bitmap.createBitmap(MainActivity.nGameWidth,
				upTitle[0].getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(Title);

		int count = (MainActivity.nGameWidth - upTitle[0].getWidth() * 2)
				/ upTitle[1].getWidth();
		zym.pt("drawTitle_count=" + count);

		zym.drawImage(c, upTitle[0], 0, 0);
		for (int i = 0; i < count + 1; i++) {
			drawImage(c, upTitle[1], upTitle[0].getWidth()
					+ upTitle[1].getWidth() * i, 0);
		}
		drawImage(c, upTitle[2], MainActivity.nGameWidth
				- upTitle[2].getWidth(), 0);

		// The pieces are freed once the strip exists, so only Title is kept. init must reload
		// upTitle before drawTitle can run again.
		if (upTitle != null) {
			for (int i = 0; i < upTitle.length; i++) {
				if (upTitle[i] != null) {
					upTitle[i].recycle();
					upTitle[i] = null;
				}
			}
			upTitle = null;
		}
	}

	/**
	 * Releases what init made: cancels the logic frame's timer, recycles each bitmap and nulls its
	 * field, cleans every button, stops the timer task and closes every dialog this screen may
	 * have open, then calls mSwitchView.GC. Each release is guarded by a null check, so it also
	 * runs after a partial init.
	 */
	public void clean() {
		zym.pt("lobby clean");
		if (MainActivity.mSwitchView.mDealLogicFrame.time!=null) {
			MainActivity.mSwitchView.mDealLogicFrame.time.cancel();
			zym.pt("取消");
		}

		if (GameBg != null) {
			GameBg.recycle();
			GameBg = null;
		}

		if (Title != null) {
			Title.recycle();
			Title = null;
		}
		if (shuangneiImg != null) {
			shuangneiImg.recycle();
			shuangneiImg = null;
		}
		if (infoBg != null) {
			infoBg.recycle();
			infoBg = null;
		}
		if (infoHeadBg != null) {
			infoHeadBg.recycle();
			infoHeadBg = null;
		}

		if (label_num != null) {
			label_num.recycle();
			label_num = null;
		}
		if (label_name != null) {
			label_name.recycle();
			label_name = null;
		}
		if (label_state != null) {
			label_state.recycle();
			label_state = null;
		}
		if (label_count != null) {
			label_count.recycle();
			label_count = null;
		}

		if (TableList_Row != null) {
			for (int i = 0; i < TableList_Row.length; i++) {
				if (TableList_Row[i] != null) {
					TableList_Row[i].recycle();
					TableList_Row[i] = null;
				}
			}
			TableList_Row = null;
		}

		if (vipFrame != null) {
			vipFrame.recycle();
			vipFrame = null;
		}
		if (vipLv != null) {
			vipLv.recycle();
			vipLv = null;
		}
		if (bottomBg != null) {
			bottomBg.recycle();
			bottomBg = null;
		}
		// vipImg and vipNum keep their arrays; only the entries are recycled and set to null.
		if (vipImg != null) {
			for (int i = 0; i < vipImg.length; i++) {
				if (vipImg[i] != null) {
					vipImg[i].recycle();
					vipImg[i] = null;
				}
			}
		}
		if (vipNum != null) {
			for (int i = 0; i < vipNum.length; i++) {
				if (vipNum[i] != null) {
					vipNum[i].recycle();
					vipNum[i] = null;
				}
			}
		}

		if (button_shop_Lobby != null) {
			button_shop_Lobby.clean();
		}
		if (button_Extreme != null) {
			button_Extreme.clean();
		}
		if (button_Advance != null) {
			button_Advance.clean();
		}
		if (button_Junior != null) {
			button_Junior.clean();
		}
		if (button_Free != null) {
			button_Free.clean();
		}
		if (button_Medium != null) {
			button_Medium.clean();
		}

		if (button_QuickGame != null) {
			button_QuickGame.clean();
		}
		if (button_Menu != null) {
			button_Menu.clean();
		}
		if (button_Back != null) {
			button_Back.clean();
		}
		if (button_Refresh != null) {
			button_Refresh.clean();
		}
		if (button_Find != null) {
			button_Find.clean();
		}
		if (button_Show != null) {
			button_Show.clean();
		}

		// Of all the buttons, only headImg is also nulled; doActionUp checks it for null before
		// use.
		if (headImg != null) {
			headImg.clean();
			headImg = null;
		}

		// Stops the timer that init starts only for VIP players; this runs for every player.
		StartTimerTask(false, 200, 0);
		if (userdetail != null) {
			userdetail.closeDialog();
		}

		if (md != null) {
			md.closeDialog();
		}
		if (vp != null) {
			vp.closeDialog();
		}
		if (MainActivity.GameSetting != null) {
			MainActivity.GameSetting.closeDialog();
		}

		if (MainActivity.mSwitchView.mDealLogicFrame.mQuestDialog != null) {
			MainActivity.mSwitchView.mDealLogicFrame.mQuestDialog.closeDialog();
		}
		if (MainActivity.pd != null) {
			MainActivity.pd.closeDialog();
		}
		if (MainActivity.Achievement != null) {
			MainActivity.Achievement.closeDialog();
		}
		if (sid != null) {
			sid.closeDialog();
		}
		if (mPrompt != null) {
			mPrompt.closeDialog();
		}
		
		MainActivity.mSwitchView.GC();
	}

	/**
	 * Draws back to front: background, title strip, location path, info panel, bottom bar, head,
	 * VIP or plain level, achievement name, nickname, level title, win rate, and last the buttons
	 * so they sit on top. It expects init to have run. Table rows are views inside AreaScroll and
	 * draw themselves.
	 */
	public void paint(Canvas gl) {
		/* 绘制背景图片 */
		if (GameBg != null) {
			// GameBg was stretched to the game size in init, so both offsets come out as 0.
			drawImage(
					gl,
					GameBg,
					(MainActivity.nGameWidth - GameBg.getWidth()) / 2,
					(MainActivity.nGameHeight - GameBg.getHeight()) / 2);
		}

		drawImage(gl, Title, 0, 0);

		// Area, mode and section names are joined with backslashes and centred in the top scaled
		// 46 by subtracting half the font size.
		drawString(gl, MainActivity.AreaName + "\\" + MainActivity.ModeName
				+ "\\" + MainActivity.SectionName, 0xffd6d29f, zym.xyToScaled(33),
				zym.xyToScaled(46) / 2 - size / 2, size);

		drawImage(gl, infoBg, nInfoBg_pos_x, nInfoBg_pos_y);

		drawImage(gl, infoHeadBg, nInfoBg_pos_x + zym.xyToScaled(17),
				nInfoBg_pos_y + zym.xyToScaled(45));

		drawImage(gl, bottomBg, zym.xyToScaled(40),
				zym.xyToScaled(290));

		paintButtonFrame(headImg, gl);
		// VIP players get the frame, the animated icon vipImg[count] and the level as digit
		// images; others get plain "Lv" text and the number.
		if (MainActivity.MySelfData.vip > 0) {
			drawImage(gl, vipFrame, nInfoBg_pos_x + zym.xyToScaled(15), nInfoBg_pos_y
					+ zym.xyToScaled(43));
			drawImage(gl, vipImg[count], nInfoBg_pos_x + zym.xyToScaled(15), nInfoBg_pos_y
					+ zym.xyToScaled(44));

			drawImage(gl, vipLv, nInfoBg_pos_x + zym.xyToScaled(23), nInfoBg_pos_y
					+ zym.xyToScaled(107));

			int level = MainActivity.MySelfData.level;
			drawNum(level, gl, vipNum, nInfoBg_pos_x + zym.xyToScaled(45), nInfoBg_pos_y
					+ zym.xyToScaled(107));
		} else {
			drawString(gl, "Lv", 0xffffff00, nInfoBg_pos_x + zym.xyToScaled(23),
					nInfoBg_pos_y + zym.xyToScaled(112), size);

			drawString(gl, String.valueOf(MainActivity.MySelfData.level),
					0xffffff00, nInfoBg_pos_x + zym.xyToScaled(50), nInfoBg_pos_y
							+ zym.xyToScaled(112), size);
		}

		// The achievement name is drawn as a vertical column, one character per line, each size +
		// 1 below the last. With size 20, the third character sits 42 below the first.
		if (MainActivity.myUsingAchieve != null) {
			String name = MainActivity.myUsingAchieve.Name;
			if (name != null) {
				int length = name.length();
				for (int i = 0; i < length; i++) {
					if ((i + 1) < length) {
						drawString(gl, name.substring(i, i + 1), 0xffe8ff98,
								nInfoBg_pos_x + zym.xyToScaled(91), nInfoBg_pos_y
										+ zym.xyToScaled(56) + (size + 1) * i, size);
					} else {
						drawString(gl, name.substring(i, length), 0xffe8ff98,
								nInfoBg_pos_x + zym.xyToScaled(91), nInfoBg_pos_y
										+ zym.xyToScaled(56) + (size + 1) * i, size);
					}
				}
			}
		}

		if (MainActivity.MySelfData != null) {
			String nickName = MainActivity.MySelfData.nickname;
			if (nickName != null) {
				try {
					// Nicknames over 8 bytes in GB2312 are cut with truncateString and given two
					// dots, the same way table names are cut at 14.
					if (nickName.getBytes("gb2312").length > 8) {
						nickName = truncateString(nickName, 8);
						nickName = nickName + "..";
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			drawString(gl, nickName, 0xffffff00, nInfoBg_pos_x + zym.xyToScaled(24), nInfoBg_pos_y
					+ zym.xyToScaled(100), size);

			if (sTitleDescribe != null) {
				drawString(gl, sTitleDescribe, 0xffd6d29f, nInfoBg_pos_x + zym.xyToScaled(22),
						nInfoBg_pos_y + zym.xyToScaled(134), size);
			}
			if (sLevelDescribe != null) {
				drawString(gl, sLevelDescribe, 0xffffff00, nInfoBg_pos_x + zym.xyToScaled(55),
						nInfoBg_pos_y + zym.xyToScaled(134), size);
			}

			// 绘制胜率
			drawString(gl, "胜率", 0xffd6d29f, nInfoBg_pos_x + zym.xyToScaled(24),
					nInfoBg_pos_y + zym.xyToScaled(150), size);

			if (sWPCT != null) {
				drawString(gl, sWPCT, 0xffffff00, nInfoBg_pos_x + zym.xyToScaled(55),
						nInfoBg_pos_y + zym.xyToScaled(150), size);
			}

			// The buttons are painted last, inside the MySelfData check.
			paintButtonFrame(button_Junior, gl);
			paintButtonFrame(button_Free, gl);
			paintButtonFrame(button_Medium, gl);
			paintButtonFrame(button_Advance, gl);
			paintButtonFrame(button_Extreme, gl);
			paintButtonFrame(button_QuickGame, gl);
			paintButtonFrame(button_Menu, gl);
			paintButtonFrame(button_Back, gl);
			paintButtonFrame(button_Refresh, gl);
			paintButtonFrame(button_Find, gl);
			paintButtonFrame(button_Show, gl);
			paintButtonFrame(button_shop_Lobby, gl);
		}
	}

	/**
	 * These ids travel with each HTTP request as its type and come back as nType in dealHttpGet to
	 * pick the parser. The board number in the query itself is the separate rankid, 1 to 5 along
	 * the chain.
	 */
	final int RANK_TYPE = 19;// 排行榜类型
	final int RANK_DATA_ZHANGONG = 20; // 战功榜
	final int RANK_DATA_DENGJI = 21;// 等级榜
	final int RANK_DATA_WENGONG = 22; // 文功榜
	final int RANK_DATA_WUXUAN = 23; // 武勋榜
	final int RANK_DATA_YONGWU = 24; // 勇武榜

	// 排行榜数据
	public static RankType[] rankTypeArray = null; // 排行榜所有类型
	/**
	 * Static, so fetched boards survive a new Lobby; the constructor only starts a fetch while
	 * rankDataArrayZG is null.
	 */
	public static RankDataZG[] rankDataArrayZG = null; // 战功榜数据
	public static RankDataDJ[] rankDataArrayDJ = null; // 等级榜数据
	public static RankDataWG[] rankDataArrayWG = null; // 文功榜数据
	public static RankDataWX[] rankDataArrayWX = null; // 武勋榜数据
	public static RankDataYW[] rankDataArrayYW = null; // 勇武榜数据

	/**
	 * The player's own place on each board, read from the reply's top-level pos; 0 until that
	 * board's reply passes its checks.
	 */
	public static int my_Pos_ZG = 0; // 我的排行，战功榜
	public static int my_Pos_DJ = 0; // 我的排行，等级榜
	public static int my_Pos_WG = 0; // 我的排行，文功榜
	public static int my_Pos_WX = 0; // 我的排行，武勋榜
	public static int my_Pos_YW = 0; // 我的排行，勇武榜
	/**
	 * Static flag set true only by the filter tap; entering a section, refreshing, setShowType and
	 * the all-empty reload in delTable set it back to false.
	 */
	public static boolean isShow=false;

	/**
	 * 获取排行榜数据
	 * 
	 * @param type
	 */
	public void getRankData(int type, int rankid) {
		// Builds a GET query for page 1 with 10 entries of board rankid in the selected area, with
		// the player's nickname URL-encoded as UTF-8. It hands the query to startHttpFrame with
		// type as the id dealHttpGet later receives. An encoding or other failure is printed and
		// nothing is sent.
		try {
			zym.pt("开始获取排行榜数据协议.");
			// 对用户昵称进行URL采编
			String nickName = URLEncoder.encode(
					MainActivity.MySelfData.nickname, "utf-8");

			DealLogicFrame mDealLogicFrame = MainActivity.mSwitchView.mDealLogicFrame;

			// 拼接排行榜请求地址
			StringBuffer sbRank2 = new StringBuffer("http://mobile.sample-game.example:8000/?");
			sbRank2.append("req=R.0.2");
			sbRank2.append("&area_id=" + MainActivity.selectAreaID);// 区域ID
			sbRank2.append("&r=" + rankid); // 排行榜类型
			sbRank2.append("&page=1"); // 页码
			sbRank2.append("&count=10"); // 每页数量
			sbRank2.append("&nickname=" + nickName);
			sbRank2.append("&R01=" + 1);

			startHttpFrame(mActivity, sbRank2.toString(), type, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理Get返回的数据
	 */
	protected void dealHttpGet(Object retStr, int nType) {
		// retStr is cast to String. Text that is not a JSON object is printed and ignored before
		// any case runs.
		String jsonStr = (String) retStr;
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		zym.pt("http_return_login=" + jsonStr);
		// 解析数据
		switch (nType) {
		case RANK_TYPE: // 排行榜类型解析
			try {
				String nickName = URLEncoder.encode(
						MainActivity.MySelfData.nickname, "utf-8");
				zym.pt("排行榜：进入获取类型case：RANK_TYPE");
				zym.pt("排行榜：用户昵称：" + nickName);
				JSONObject rankJson = new JSONObject(jsonStr);
				int code = rankJson.getInt("code"); // 请求返回状态码
				zym.pt("排行榜 rankType code：" + code);
				// With code 1, rankTypeArray is sized to the ranktype array's length; an empty
				// array or any other code leaves it as it was.
				if (code == 1) { // 返回数据有效
					JSONArray rankType = rankJson.getJSONArray("ranktype"); // 排行榜类型
					int size = rankType.length();
					if (size <= 0) {
						zym.pt("排行榜类型为空。");
						return; // 排行榜类型数据无效，直接返回
					}

					rankTypeArray = new RankType[size]; // 排行榜类型数据
					zym.pt("排行榜rankType size：" + size);

				} else { // 请求返回失败
					zym.pt("获取排行榜类型：" + rankJson.getString("msg"));
				}
			} catch (Exception e) {
				zym.pt("获取排行榜类型出现异常");
			}
			break;
		// Each board case follows one pattern: code 1 with non-zero total_count and a non-empty
		// rank array stores pos as the player's place, builds a new array of pos, nickname and
		// nvalue per entry, then requests the next board. The order is 20 (rankid 1), 21 (2), 22
		// (3), 23 (4), 24 (5), where the chain ends. An empty, failed or unparsable reply stops
		// the chain at that board.
		case RANK_DATA_ZHANGONG: // 战功榜 型排行榜解析
			zym.pt("排行榜：进入获取战功数据");
			try {
				JSONObject rankJson = new JSONObject(jsonStr);
				int code = rankJson.getInt("code"); // 请求返回状态码
				if (code == 1) { // 返回数据有效
					int totalcount = rankJson.getInt("total_count"); // 总记录数
					// An empty total returns before pos is read, so my_Pos_ZG keeps its previous
					// value.
					if (totalcount <= 0) {
						zym.pt("排行榜页数为空。");
						return; // 请求返回失败
					}// 总页数
					int totalpage = rankJson.getInt("total_page");

					// 本人所在排行榜的名次
					my_Pos_ZG = rankJson.getInt("pos");
					zym.pt("我的战功排名：" + my_Pos_ZG);
					JSONArray rankData = rankJson.getJSONArray("rank"); // 排行榜数据
					int size = rankData.length(); // 榜单人数
					if (size <= 0) {
						zym.pt("排行榜数据为空。");
						return; // 请求返回失败
					}
					zym.pt("排行榜totalpage：" + totalpage);
					zym.pt("排行榜totalcount：" + totalcount);
					zym.pt("排行榜战功 size：" + size);

					// The new array is assigned before it is filled. If a JSON error happens
					// mid-loop, the catch leaves later slots null and the next board is not
					// requested.
					rankDataArrayZG = new RankDataZG[size]; // 创建所有战功榜数据
					for (int i = 0; i < size; i++) { // 遍历每个排行榜
						// Each element is cast to JSONObject; a missing pos, nickname or nvalue
						// throws and lands in the catch below.
						JSONObject rank = (JSONObject) rankData.get(i);

						// 排行榜结构体；
						rankDataArrayZG[i] = new RankDataZG();

						int pos = rank.getInt("pos"); // 排名
						zym.pt("排行榜pos：" + pos);
						String nickname = rank.getString("nickname");// 昵称
						zym.pt("排行榜nickname：" + nickname);
						int nvalue = rank.getInt("nvalue"); // 扩张字段
						zym.pt("排行榜nvalue：" + nvalue);
						zym.pt("排行榜*************************");
						// 初始化排行榜数据
						rankDataArrayZG[i].pos = pos;
						rankDataArrayZG[i].nickname = nickname;
						rankDataArrayZG[i].nvalue = nvalue;
					}
					// 等级榜
					getRankData(RANK_DATA_DENGJI, 2);
				} else { // 请求返回失败
					zym.pt("获取排行榜数据：" + rankJson.getString("msg"));
				}
			} catch (Exception e) {
				zym.pt("获取排行榜数据出现异常");
			}
			break;
		case RANK_DATA_DENGJI: // 等级榜型排行榜解析
			zym.pt("排行榜：进入获取等级数据");
			try {
				JSONObject rankJson = new JSONObject(jsonStr);
				int code = rankJson.getInt("code"); // 请求返回状态码
				if (code == 1) { // 返回数据有效
					int totalcount = rankJson.getInt("total_count"); // 总记录数
					if (totalcount <= 0) {
						zym.pt("排行榜页数为空。");
						return; // 请求返回失败
					}// 总页数
					int totalpage = rankJson.getInt("total_page");

					// 本人所在排行榜的名次
					my_Pos_DJ = rankJson.getInt("pos");
					zym.pt("我的等级排名数：" + my_Pos_DJ);
					JSONArray rankData = rankJson.getJSONArray("rank"); // 排行榜数据
					int size = rankData.length(); // 榜单人数
					if (size <= 0) {
						zym.pt("排行榜数据为空。");
						return; // 请求返回失败
					}
					zym.pt("排行榜totalpage：" + totalpage);
					zym.pt("排行榜totalcount：" + totalcount);
					zym.pt("排行榜战功 size：" + size);

					rankDataArrayDJ = new RankDataDJ[size];
					for (int i = 0; i < size; i++) { // 遍历每个排行榜
						JSONObject rank = (JSONObject) rankData.get(i);

						// 排行榜结构体
						rankDataArrayDJ[i] = new RankDataDJ();

						int pos = rank.getInt("pos"); // 排名
						zym.pt("排行榜pos：" + pos);
						String nickname = rank.getString("nickname");// 昵称
						zym.pt("排行榜nickname：" + nickname);
						int nvalue = rank.getInt("nvalue"); // 扩张字段
						zym.pt("排行榜nvalue：" + nvalue);
						zym.pt("排行榜*************************");
						// 初始化排行榜数据
						rankDataArrayDJ[i].pos = pos;
						rankDataArrayDJ[i].nickname = nickname;
						rankDataArrayDJ[i].nvalue = nvalue;
					}
					// 文公榜
					getRankData(RANK_DATA_WENGONG, 3);

				} else { // 请求返回失败
					zym.pt("获取排行榜数据：" + rankJson.getString("msg"));
				}
			} catch (Exception e) {
				zym.pt("获取排行榜数据出现异常");
			}
			break;
		case RANK_DATA_WENGONG: // 文公榜 型排行榜解析
			zym.pt("排行榜：进入获取文公数据");
			try {
				JSONObject rankJson = new JSONObject(jsonStr);
				int code = rankJson.getInt("code"); // 请求返回状态码
				if (code == 1) { // 返回数据有效
					int totalcount = rankJson.getInt("total_count"); // 总记录数
					if (totalcount <= 0) {
						zym.pt("排行榜页数为空。");
						return; // 请求返回失败
					}// 总页数
					int totalpage = rankJson.getInt("total_page");

					// 本人所在排行榜的名次
					my_Pos_WG = rankJson.getInt("pos");
					zym.pt("我的文公排名数：" + my_Pos_WG);
					JSONArray rankData = rankJson.getJSONArray("rank"); // 排行榜数据
					int size = rankData.length(); // 榜单人数
					if (size <= 0) {
						zym.pt("排行榜数据为空。");
						return; // 请求返回失败
					}
					zym.pt("排行榜totalpage：" + totalpage);
					zym.pt("排行榜totalcount：" + totalcount);
					zym.pt("排行榜战功 size：" + size);

					rankDataArrayWG = new RankDataWG[size];
					for (int i = 0; i < size; i++) { // 遍历每个排行榜
						JSONObject rank = (JSONObject) rankData.get(i);

						// 排行榜结构体
						rankDataArrayWG[i] = new RankDataWG();

						int pos = rank.getInt("pos"); // 排名
						zym.pt("排行榜pos：" + pos);
						String nickname = rank.getString("nickname");// 昵称
						zym.pt("排行榜nickname：" + nickname);
						int nvalue = rank.getInt("nvalue"); // 扩张字段
						zym.pt("排行榜nvalue：" + nvalue);
						zym.pt("排行榜*************************");
						// 初始化排行榜数据
						rankDataArrayWG[i].pos = pos;
						rankDataArrayWG[i].nickname = nickname;
						rankDataArrayWG[i].nvalue = nvalue;
					}
					// 武勋榜
					getRankData(RANK_DATA_WUXUAN, 4);

				} else { // 请求返回失败
					zym.pt("获取排行榜数据：" + rankJson.getString("msg"));
				}
			} catch (Exception e) {
				zym.pt("获取排行榜数据出现异常");
			}
			break;
		case RANK_DATA_WUXUAN: // 武勋榜 型排行榜解析
			zym.pt("排行榜：进入获取等级数据");
			try {
				JSONObject rankJson = new JSONObject(jsonStr);
				int code = rankJson.getInt("code"); // 请求返回状态码
				if (code == 1) { // 返回数据有效
					int totalcount = rankJson.getInt("total_count"); // 总记录数
					if (totalcount <= 0) {
						zym.pt("排行榜页数为空。");
						return; // 请求返回失败
					}// 总页数
					int totalpage = rankJson.getInt("total_page");

					// 本人所在排行榜的名次
					my_Pos_WX = rankJson.getInt("pos");
					zym.pt("我的武勋排名数：" + my_Pos_WX);
					JSONArray rankData = rankJson.getJSONArray("rank"); // 排行榜数据
					int size = rankData.length(); // 榜单人数
					if (size <= 0) {
						zym.pt("排行榜数据为空。");
						return; // 请求返回失败
					}
					zym.pt("排行榜totalpage：" + totalpage);
					zym.pt("排行榜totalcount：" + totalcount);
					zym.pt("排行榜战功 size：" + size);

					rankDataArrayWX = new RankDataWX[size];
					for (int i = 0; i < size; i++) { // 遍历每个排行榜
						JSONObject rank = (JSONObject) rankData.get(i);

						// 排行榜结构体
						rankDataArrayWX[i] = new RankDataWX();

						int pos = rank.getInt("pos"); // 排名
						zym.pt("排行榜pos：" + pos);
						String nickname = rank.getString("nickname");// 昵称
						zym.pt("排行榜nickname：" + nickname);
						int nvalue = rank.getInt("nvalue"); // 扩张字段
						zym.pt("排行榜nvalue：" + nvalue);
						zym.pt("排行榜*************************");
						// 初始化排行榜数据
						rankDataArrayWX[i].pos = pos;
						rankDataArrayWX[i].nickname = nickname;
						rankDataArrayWX[i].nvalue = nvalue;
					}
					// 勇武榜
					getRankData(RANK_DATA_YONGWU, 5);

				} else { // 请求返回失败
					zym.pt("获取排行榜数据：" + rankJson.getString("msg"));
				}
			} catch (Exception e) {
				zym.pt("获取排行榜数据出现异常");
			}
			break;
		case RANK_DATA_YONGWU: // 勇武榜 型排行榜解析
			zym.pt("排行榜：进入获取等级数据");
			try {
				JSONObject rankJson = new JSONObject(jsonStr);
				int code = rankJson.getInt("code"); // 请求返回状态码
				if (code == 1) { // 返回数据有效
					int totalcount = rankJson.getInt("total_count"); // 总记录数
					if (totalcount <= 0) {
						zym.pt("排行榜页数为空。");
						// This break ends the switch, which has the same effect as the return used
						// in the other cases, since nothing follows the switch.
						break; // 请求返回失败
					}// 总页数
					int totalpage = rankJson.getInt("total_page");

					// 本人所在排行榜的名次
					my_Pos_YW = rankJson.getInt("pos");
					zym.pt("我的勇武排名数：" + my_Pos_YW);
					JSONArray rankData = rankJson.getJSONArray("rank"); // 排行榜数据
					int size = rankData.length(); // 榜单人数
					if (size <= 0) {
						zym.pt("排行榜数据为空。");
						break; // 请求返回失败
					}
					zym.pt("排行榜totalpage：" + totalpage);
					zym.pt("排行榜totalcount：" + totalcount);
					zym.pt("排行榜战功 size：" + size);

					// Last board of the chain; no further request is sent after it is stored.
					rankDataArrayYW = new RankDataYW[size];
					for (int i = 0; i < size; i++) { // 遍历每个排行榜
						JSONObject rank = (JSONObject) rankData.get(i);

						// 排行榜结构体
						rankDataArrayYW[i] = new RankDataYW();

						int pos = rank.getInt("pos"); // 排名
						zym.pt("排行榜pos：" + pos);
						String nickname = rank.getString("nickname");// 昵称
						zym.pt("排行榜nickname：" + nickname);
						int nvalue = rank.getInt("nvalue"); // 扩张字段
						zym.pt("排行榜nvalue：" + nvalue);
						zym.pt("排行榜*************************");
						// 初始化排行榜数据
						rankDataArrayYW[i].pos = pos;
						rankDataArrayYW[i].nickname = nickname;
						rankDataArrayYW[i].nvalue = nvalue;
					}

				} else { // 请求返回失败
					zym.pt("获取排行榜数据：" + rankJson.getString("msg"));
				}
			} catch (Exception e) {
				zym.pt("获取排行榜数据出现异常");
			}
		}

	}
}
