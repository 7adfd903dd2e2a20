/*
 * Runs the waiting screen of a card table before a game starts. The screen has a background with
 * the table's details, one TableInsideSeat panel per seat, and a sliding TableInsideFunction panel
 * of option checkboxes and buttons. paint loads textures and images on its first call and draws
 * the layers on every later frame. Network callbacks such as setTableInsideSeat, doTableSetting,
 * setMaster, dealTableSeatChange and setLeaveTable write into the shared seat array and state
 * fields that the draw pass reads. Touch handlers turn press and release into state changes and
 * requests through DealLogicFrame. A 200 ms timer drives the animations, and a one-second
 * count-down can send the local player back to the lobby.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AbsoluteLayout;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.DianJiang;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.ui.Chat;
import com.bf.sgs.zym;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;
import library.opengles.ResManager;

public class TableInside {

	/**
	 * Static, and replaced by every constructor call; myBitmap.setID reads it, so images may only
	 * be built after a TableInside exists.
	 */
	private static DrawHelper canvas;
	/**
	 * Set true when the player asks to change table and false when going back to the lobby or into
	 * the shop.
	 */
	public static boolean changeTable;
	/**
	 * Screen size copied from MainActivity in the constructor; DrawHelper uses m_height to turn a
	 * top-based y into the bottom-based y that the texture drawing takes.
	 */
	public static int m_height;
	public static int m_width;
	/**
	 * Only leaveTableInsideToShop sets this, to true.
	 */
	public static boolean isShopTable = false;

	/**
	 * Width of the part of the function panel that shows while the panel is collapsed; function_x
	 * is the screen width minus this value.
	 */
	private int funcitionShow_width;
	private myBitmap dj_ing;
	private int handOutTimeImg_pos_x;
	private int handOutTimeImg_pos_y;
	private myBitmap tableNameImg;
	private myBitmap checkBox[];
	private int tablename_pos_x;
	private int tablename_pos_y;
	private int tableid_pos_x;
	private int tableid_pos_y;
	private int ShuangNJ_pos_y;
	private int ShuangNJ_pos_x;
	private int showAuto_pos_x;
	private int showAuto_pos_y;
	private myBitmap show_Ex_0;
	private myBitmap show_Ex_1;
	private myBitmap show_Normal;
	private myBitmap show_Wind_0;
	private myBitmap show_Wind_1;
	private myBitmap show_Forest_0;
	private myBitmap show_Forest_1;
	private myBitmap show_Hill_0;
	private myBitmap show_Hill_1;
	private myBitmap show_War_0;
	private myBitmap show_War_1;
	private myBitmap show_God_0;
	private myBitmap show_God_1;
	private myBitmap show_Fire_0;
	private myBitmap show_Fire_1;
	/**
	 * Eleven animation frames, indexed by tCount, which doTimerTask cycles through 0..10.
	 */
	private myBitmap[] Ani = new myBitmap[11];
	private myBitmap seat_HeadState_Ready;
	private myBitmap seat_HeadState_Forbidden;
	private myBitmap seat_HeadState_Leader;
	private myBitmap seat_HeadBg_Off;
	private myBitmap seat_HeadBg_On;
	private myBitmap button_SeatState[];
	private myBitmap button_changeTabel_0;
	private myBitmap button_changeTabel_1;
	private myBitmap button_changeTabel_2;
	private myBitmap button_Return_0;
	private myBitmap button_Return_1;
	private myBitmap button_Modify_0;
	private myBitmap button_Modify_1;
	private myBitmap inputFrameImg;

	private myBitmap button_Arrow_0;
	private myBitmap button_Arrow_1;
	private myBitmap button_Arrow_2;
	private myBitmap button_Arrow_3;
	private myBitmap button_DianJiang_0;
	private myBitmap button_DianJiang_1;
	private myBitmap button_DianJiang_2;
	private myBitmap button_Action[];
	private myBitmap button_shop_Lobby;
	private myBitmap gameIPSame;

	private myBitmap functionBg;
	private myBitmap vipFrame;
	/**
	 * Eight frames of the VIP frame animation, indexed by count, which doTimerTask cycles through
	 * 0..7.
	 */
	private myBitmap[] vipImg = new myBitmap[8];
	private myBitmap infoHead_0;
	private myBitmap infoHead_1;
	private myBitmap infoHeadBg;
	/**
	 * Ten digit images, indexed 0..9 by drawNum.
	 */
	private myBitmap[] vipNum = new myBitmap[10];
	private myBitmap vipLv;
	private myBitmap showAuto_start;
	/**
	 * Indexed by seatSequenceNumber, so it covers seats 0..3, as in the four-seat layout that
	 * model 17 uses.
	 */
	private myBitmap[] charactor;
	/**
	 * Six entries indexed by seat number; two image ids each appear twice.
	 */
	private myBitmap[] character3v3;
	private myBitmap handOutTimeImg;
	/**
	 * Position of the mode-selection box, set by TableInsideFunction.setButtonPos and used by the
	 * draw pass and the release hit test.
	 */
	int modebg_x;
	int modebg_y;
	private myBitmap GameBg;
	private myBitmap GameSelfLabel;
	private Paint paint;

	/**
	 * Pairs an atlas image id with an on-screen width and height. The draw calls and getEventImage
	 * both use these bounds, so overriding them with setBounds changes both what is drawn and the
	 * area that reacts to touch.
	 */
	class myBitmap {

		int height;
		int id;
		int width;

		public myBitmap() {
		}

		public myBitmap(int n) {
			setID(n);
		}

		/**
		 * Takes the size from the atlas rectangle through DrawHelper and then scales it.
		 */
		void setID(int n) {
			id = n;
			// DrawHelper.getWidth returns 0 for an id that has no rectangle, so such an image gets
			// zero width and its hit area shrinks to a line.
			int w = zym.ToScaled(canvas.getWidth(id));
			int h = zym.ToScaled(canvas.getHeight(id));
			setBounds(w, h);
		}

		void setBounds(int w, int h) {
			width = w;
			height = h;
		}

		int getWidth() {
			return width;
		}

		int getHeight() {
			return height;
		}
	};

	/**
	 * Sends every draw either to the zym image helpers or straight to a CTexture from ResManager.
	 */
	class DrawHelper {

		/**
		 * The Paint argument plays no part; the image is drawn at the bounds stored in the
		 * myBitmap.
		 */
		void drawBitmap(myBitmap img, int x, int y, Paint p) {
			zym.drawSpcImage(img.id, x, y, img.width, img.height);
		}

		/**
		 * rect[0] and rect[1] give the source origin and rect[2] and rect[3] the full source size.
		 * rect[6] to rect[9] are margins that are cut from the left, top, right and bottom of the
		 * source and also of the scaled destination. The flip argument only picks which of two
		 * flag values goes to drawInRect.
		 */
		public void drawBitmap(myBitmap img, int x, int y, boolean flip) {
			int f = 0x00000080;
			if (flip) {
				f = 0x00000040;
			}
			CTexture tex = resourceManager.getTexture(img.id);
			int[] rect = resourceManager.getRectInfo(img.id);
			if (tex != null) {
				// Scale from atlas pixels to screen pixels per axis. For example, img.width 200
				// and rect[2] 100 give hScale 2, so a left margin rect[6] of 5 becomes margL 10 on
				// screen.
				float hScale = (float) img.width / rect[2];
				float vScale = (float) img.height / rect[3];
				int margL = (int) (rect[6] * hScale);
				int margT = (int) (rect[7] * vScale);
				int margR = (int) (rect[8] * hScale);
				int margB = (int) (rect[9] * vScale);
				// Turns the top-based y into a bottom-based one: the bottom edge sits at m_height
				// - y - img.height, raised by the scaled bottom margin.
				tex.drawInRect(x + margL, m_height - y - img.height + margB,
						img.width - margL - margR, img.height - margT - margB,
						0, rect[0], rect[1], rect[2] - rect[6] - rect[8],
						rect[3] - rect[7] - rect[9], 1.0f, f);
			}
		}

		public void drawRect(GL10 gl, int color, int x, int y, int width,
				int height) {
			CTexture.drawRect(color, x, y, width, height, m_height);
		}

		void drawBitmap(int imgid, int x, int y, Paint p) {
			zym.drawImage(imgid, x, y);
		}

		void drawSpcImage(int imgid, int x, int y, int w, int h) {
			zym.drawSpcImage(imgid, x, y, w, h);
		}

		/**
		 * Returns 0 when ResManager has no rectangle for the id; the rectangle is looked up twice.
		 */
		int getWidth(int imgid) {
			int[] rect = resourceManager.getRect(imgid);
			return (rect != null ? resourceManager.getRect(imgid)[2] : 0);
		}

		int getHeight(int imgid) {
			int[] rect = resourceManager.getRect(imgid);
			return (rect != null ? resourceManager.getRect(imgid)[3] : 0);
		}
	};

	public Context context;

	/**
	 * Shared ResManager instance; DrawHelper gets atlas rectangles and textures from it.
	 */
	ResManager resourceManager = ResManager.Instance();

	/**
	 * Built by getUserDetailInfo during doInit and reused for every player-detail popup.
	 */
	UserDetailInfo userdetail;

	public DianJiang dianjiang;

	public VerifyPrompt quickBuyVP;

	/**
	 * Sets up only the helpers and the seat coordinate tables. Images and positions wait for the
	 * first paint call, because they need atlas rectangles that exist only once textures are
	 * loaded.
	 */
	public TableInside(Context ctx) {
		this.context = ctx;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Must come before doInit and before any myBitmap is created, because myBitmap.setID reads
		// the static canvas.
		canvas = new DrawHelper();
		TableInside.m_width = MainActivity.nGameWidth;
		TableInside.m_height = MainActivity.nGameHeight;
		doInit();

	}

	/**
	 * Reads infoHeadBg's width, so it must run after initImg; paint calls the two in that order.
	 */
	private void initPosition() {

		size = zym.xyToScaled(14);
		funcitionShow_width = zym.xyToScaled(176);
		function_x = MainActivity.nGameWidth - funcitionShow_width;
		function_y = 0;
		// Index 8 of the eight-seat table is the x of its fifth seat, 286 before scaling. The info
		// column therefore starts to the right of that seat's head background plus a 10-unit gap.
		tableid_pos_x = zym.ToScaled(Seat_8_Pos_Array[8])
				+ infoHeadBg.getWidth() + zym.xyToScaled(10);
		tableid_pos_y = zym.xyToScaled(6);
		tablename_pos_x = tableid_pos_x;
		tablename_pos_y = zym.xyToScaled(20);
		tableNameImg_pos_x = tableid_pos_x;
		tableNameImg_pos_y = zym.xyToScaled(56);
		StepInverval_pos_x = tablename_pos_x + zym.xyToScaled(60);
		StepInverval_pos_y = zym.xyToScaled(39);
		handOutTimeImg_pos_x = tableid_pos_x;
		handOutTimeImg_pos_y = zym.xyToScaled(40);
		ShuangNJ_pos_x = tableid_pos_x;
		ShuangNJ_pos_y = zym.xyToScaled(70);
		showAuto_pos_x = tablename_pos_x + zym.xyToScaled(30);
		// Anchored to the bottom of the screen; the checkbox at auto_x/auto_y sits 5 scaled units
		// higher than its label.
		showAuto_pos_y = MainActivity.nGameHeight - zym.xyToScaled(40);
		auto_x = tablename_pos_x;
		auto_y = showAuto_pos_y - zym.xyToScaled(5);
	}

	/**
	 * Builds every myBitmap from its atlas id. paint calls it once per load, after textures and
	 * init, so the sizes come from the loaded atlas.
	 */
	private void initImg() {

		GameSelfLabel = new myBitmap(1057);
		GameBg = new myBitmap(579);
		// The background is stretched to the whole game area instead of its atlas size.
		GameBg.setBounds(MainActivity.nGameWidth, MainActivity.nGameHeight);
		handOutTimeImg = new myBitmap(1512);
		showAuto_start = new myBitmap(1476);

		charactor = new myBitmap[4];
		for (int i = 0; i < charactor.length; i++) {
			charactor[i] = new myBitmap(179 + i);
		}
		infoHeadBg = new myBitmap(575);
		vipFrame = new myBitmap(1576);
		seat_HeadBg_On = new myBitmap(1514);
		seat_HeadBg_Off = new myBitmap(1513);
		seat_HeadState_Forbidden = new myBitmap(1506);
		seat_HeadState_Ready = new myBitmap(1516);
		seat_HeadState_Leader = new myBitmap(1515);
		button_SeatState = new myBitmap[4];
		button_SeatState[0] = new myBitmap(1484);
		button_SeatState[1] = new myBitmap(1485);
		button_SeatState[2] = new myBitmap(1482);
		button_SeatState[3] = new myBitmap(1483);
		infoHead_0 = new myBitmap(576);
		infoHead_1 = new myBitmap(578);
		dj_ing = new myBitmap(445);

		button_shop_Lobby = new myBitmap(580);

		vipLv = new myBitmap(13);
		for (int i = 0; i < vipImg.length; i++) {
			vipImg[i] = new myBitmap(1577 + i);
		}
		for (int i = 0; i < vipNum.length; i++) {
			vipNum[i] = new myBitmap(14 + i);
		}
		functionBg = new myBitmap(1507);
		gameIPSame = new myBitmap(554);
		button_DianJiang_0 = new myBitmap(1479);
		button_DianJiang_1 = new myBitmap(1480);
		button_DianJiang_2 = new myBitmap(1481);
		button_Action = new myBitmap[7];
		button_Action[0] = new myBitmap(1486);
		button_Action[1] = new myBitmap(1487);
		button_Action[2] = new myBitmap(1477);
		button_Action[3] = new myBitmap(1478);
		button_Action[4] = new myBitmap(1488);
		button_Action[5] = new myBitmap(1489);
		button_Action[6] = new myBitmap(1490);
		show_Normal = new myBitmap(1501);
		show_Ex_0 = new myBitmap(1491);
		show_Ex_1 = new myBitmap(1492);
		show_Wind_0 = new myBitmap(1504);
		show_Wind_1 = new myBitmap(1505);
		show_Fire_0 = new myBitmap(1493);
		show_Fire_1 = new myBitmap(1494);
		show_Forest_0 = new myBitmap(1495);
		show_Forest_1 = new myBitmap(1496);
		show_Hill_0 = new myBitmap(1499);
		show_Hill_1 = new myBitmap(1500);
		show_War_0 = new myBitmap(1502);
		show_War_1 = new myBitmap(1503);
		show_God_0 = new myBitmap(1497);
		show_God_1 = new myBitmap(1498);
		button_Arrow_0 = new myBitmap(1508);
		button_Arrow_1 = new myBitmap(1509);
		button_Arrow_2 = new myBitmap(1510);
		button_Arrow_3 = new myBitmap(1511);
		button_Return_0 = new myBitmap(305);
		button_Return_1 = new myBitmap(306);
		button_changeTabel_0 = new myBitmap(119);
		button_changeTabel_1 = new myBitmap(120);
		button_changeTabel_2 = new myBitmap(121);
		button_Modify_0 = new myBitmap(307);
		button_Modify_1 = new myBitmap(308);
		inputFrameImg = new myBitmap(401);
		for (int i = 0; i < Ani.length; i++) {
			Ani[i] = new myBitmap(43 + i);
		}
		checkBox = new myBitmap[5];
		for (int i = 0; i < checkBox.length; i++) {
			checkBox[i] = new myBitmap(309 + i);
		}
		// Seats 0 and 2 share one image, and seats 3 and 5 share another.
		character3v3 = new myBitmap[6];
		character3v3[0] = new myBitmap(468);
		character3v3[1] = new myBitmap(470);
		character3v3[2] = new myBitmap(468);
		character3v3[3] = new myBitmap(471);
		character3v3[4] = new myBitmap(472);
		character3v3[5] = new myBitmap(471);

		// Ten count-down digits with consecutive ids, plus a separate background.
		countDownBitmap = new myBitmap[10];
		for (int i = 0; i < countDownBitmap.length; i++) {
			countDownBitmap[i] = new myBitmap(480 + i);
		}
		countDownBitmapBg = new myBitmap(490);
	}

	/**
	 * Texture files that paint loads from the "game/" folder into ct when Def.bNeedReloadTextures
	 * is set; removeTextures releases them.
	 */
	String mTexFiles[] = {//
			"gamebg.bbm", "wtable1.bbm", "wtable2.bbm", "wtable3.bbm",
			"wlobby.bbm", "xnum1.bbm", "xnum2.bbm", "xnum3.bbm", "xnum4.bbm",
			"xnum5.bbm", };
	CTexture ct[];

	/**
	 * While loadOver is false, one call does the loading: textures if needed, init, then images
	 * and positions. That call draws nothing. Later calls draw the background, then the seats,
	 * then the function panel, so the panel appears on top.
	 */
	public void paint(GL10 gl) {
		if (!loadOver) {
			if (Def.bNeedReloadTextures) {
				// ct is only allocated when it is null, so a later init pass does not load the
				// same files twice; removeTextures sets ct back to null to force a reload.
				if (mTexFiles != null && ct == null) {
					ct = new CTexture[mTexFiles.length];
					for (int i = 0; i < ct.length; i++) {
						ct[i] = new CTexture();
						ct[i].initWithBBM(gl, "game/" + mTexFiles[i]);
						zym.pt("table: res[" + i + "]="
								+ mTexFiles[i]);
					}
				}
				// Runs before initImg. init builds tableNameImg and the seat panels through
				// setSectionInfo, and those need only the canvas helper, not the other images.
				init();
			}
			zym.pt("3 is over");
			loadOver = true;
			// Images are built before initPosition because positions depend on image sizes;
			// loadOver is already true, so touch handlers are active from here on.
			initImg();
			initPosition();
			zym.pt("res load over!!!!");
		} else {
			// The order sets the layering: background, seat panels, then the function panel and
			// its dimming overlay.
			drawBg(gl);
			drawSeat(gl);
			drawFunction(gl);
		}
	}

	private void drawFunction(GL10 gl) {
		if (mTableInsideFunction != null) {
			mTableInsideFunction.draw(gl);
		}
	}

	/**
	 * Draws the background and table details from mTableSetting, the table-name image with the
	 * mode label, the step-interval icon, and the auto-start checkbox for players who are not the
	 * master.
	 */
	private void drawBg(GL10 gl) {
		canvas.drawBitmap(GameBg, 0, 0, paint);
		if (mTableSetting != null) {
			// Only the last four digits of the table id are shown; for example, 123456 is shown as
			// 3456.
			String tbli_id = String.valueOf(mTableSetting.tbl_id);
			if (tbli_id.length() > 4) {
				tbli_id = tbli_id.substring(tbli_id.length() - 4,
						tbli_id.length());
			}
			// The chat-ban tag is drawn after the table id, 5.5 text sizes to the right of its
			// start.
			if (mTableSetting.is_chat) {
				GameTable.drawScaledString("（禁聊）", (int) (tableid_pos_x + size
						* 5.5), tableid_pos_y, MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xffff8000);
			}

			GameTable.drawScaledString("房间号:" + tbli_id, tableid_pos_x,
					tableid_pos_y, MainActivity.mSwitchView.mDealLogicFrame
							.getTextScal(), 0xffffffff);

			// drawText builds the name texture once and keeps it in tableName, so a changed table
			// name shows only after tableName is released.
			tableName = drawText(gl, tableName, mTableSetting.tbl_new_name,
					0xffffffff, tablename_pos_x, tablename_pos_y, size);
			GameTable.drawScaledString(temp_StepInverval + "秒",
					StepInverval_pos_x, StepInverval_pos_y,
					MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),
					0xffffffff);

			// The extra label appears only in sections with an 8-player maximum that also have the
			// setting's is_two_treacherous flag on.
			if (mSgsSectionInfo.nTableUserCntMax == 8
					&& mTableSetting.is_two_treacherous) {
				GameTable.drawScaledString("双内场", ShuangNJ_pos_x,
						ShuangNJ_pos_y,
						MainActivity.mSwitchView.mDealLogicFrame
								.getTextScal(), 0xffffffff);
			}
		}
		if (tableNameImg != null) {
			canvas.drawBitmap(tableNameImg, tableNameImg_pos_x,
					tableNameImg_pos_y, paint);
			// Mode text for the needMode models: gamemode 1, 2 or 3 picks one of three labels, and
			// any other value draws an empty string.
			if (needMode && mTableSetting != null) {
				String s = "";
				if (mTableSetting.gamemode == 1) {
					s = "随机位置";
				} else if (mTableSetting.gamemode == 2) {
					s = "固定位置";
				} else if (mTableSetting.gamemode == 3) {
					s = "团队模式";
				}
				GameTable.drawScaledString(s, tableNameImg_pos_x,
						tableNameImg_pos_y + tableNameImg.getHeight(), MainActivity.mSwitchView.mDealLogicFrame
								.getTextScal(), 0xffffffff);

			}
		}
		canvas.drawBitmap(handOutTimeImg, handOutTimeImg_pos_x,
				handOutTimeImg_pos_y, paint);
		// The master has no auto-start option, so the label and checkbox are shown only to other
		// players.
		if (!isbIsMaster()) {
			canvas.drawBitmap(showAuto_start, showAuto_pos_x, showAuto_pos_y,
					paint);
			// auto is in 0..3 and picks one of the first four checkbox images.
			canvas
					.drawBitmap(checkBox[auto], auto_x, auto_y, paint);
		}

		// The texture is released after this frame's draw. While removeTableName stays set, that
		// repeats each frame; init clears the flag.
		if (removeTableName && tableName != null) {
			tableName.removeTexture();
			tableName = null;
		}
	}

	/**
	 * Draws seats 0..nTableCount-1; after clear() sets nTableCount to 0, nothing is drawn.
	 */
	private void drawSeat(GL10 gl) {
		if (mTableInsideSeat != null) {
			for (int i = 0; i < nTableCount; i++) {
				if (mTableInsideSeat[i] != null) {
					mTableInsideSeat[i].draw(gl);
				}
			}
		}
	}

	/**
	 * The slide-out panel. Its positions come from the outer function_x and function_y fields, and
	 * it reads and writes the outer button state fields, so the touch handlers and this panel
	 * share one set of state.
	 */
	class TableInsideFunction {

		public TableInsideFunction(int x, int y) {
			setButtonPos(x, y);
		}

		/**
		 * Lays out every button relative to function_x and function_y. doActionUp and init call it
		 * again whenever the panel opens, closes or is created. chat_y starts afresh from
		 * function_y each time, so repeated calls do not add up.
		 */
		public void setButtonPos(int x, int y) {
			dianjiang_x = function_x + zym.xyToScaled(104);
			dianjiang_y = function_y + zym.xyToScaled(28);
			action_x = function_x + zym.xyToScaled(45);
			action_y = function_y + zym.xyToScaled(120);
			back_x = function_x + zym.xyToScaled(50);
			back_y = function_y + zym.xyToScaled(281);
			changtable_x = function_x + zym.xyToScaled(50);
			changtable_y = function_y + zym.xyToScaled(245);
			arrow_x = function_x - zym.xyToScaled(27);
			arrow_y = function_y + zym.xyToScaled(98);
			psdbg_x = function_x + zym.xyToScaled(245);
			psdbg_y = function_y + zym.xyToScaled(29);
			spibg_x = function_x + zym.xyToScaled(245);
			spibg_y = psdbg_y + zym.xyToScaled(35);

			modebg_x = function_x + zym.xyToScaled(245);
			modebg_y = spibg_y + zym.xyToScaled(35);

			modify_x = function_x + zym.xyToScaled(218);
			modify_y = function_y + zym.xyToScaled(260);
			chat_x = function_x + zym.xyToScaled(180);
			chat_y = function_y + zym.xyToScaled(137);
			buttonShuangNei_x = function_x + zym.xyToScaled(285);
			buttonShuangNei_y = function_y + zym.xyToScaled(238);
			ex_offset_x = zym.xyToScaled(35);
			ex_offset_y = zym.xyToScaled(32);

			// Message 0 moves the password text field onto psdbg_x/psdbg_y, so those must be set,
			// as they are above, before it is posted.
			mHandler.sendEmptyMessage(0);
			// count is the slot index within the current row of option checkboxes. chat_y follows
			// the current row, so the chat-ban checkbox ends up one row below the last option.
			int count = 0;

			// EX and War share the first row. count is at most 1 there, so (count % 2) puts War
			// one column to the right on the same row.
			if (nEx > 0) {
				buttonEX_x = chat_x + ex_offset_x * 0;
				buttonEX_y = chat_y + ex_offset_y * 0;
				count++;
				chat_y = buttonEX_y;
			}
			if (nWar > 0) {
				buttonWar_x = chat_x + (count % 2) * ex_offset_x;
				buttonWar_y = chat_y + (count / 2) * ex_offset_y;
				count++;
				chat_y = buttonWar_y;
			}
			// After the EX/War row, the next options start on a new row in column 0.
			if (nEx > 0 || nWar > 0) {
				count = 0;
				chat_y += ex_offset_y;
			}
			if (nWind > 0) {
				buttonWind_x = chat_x + (count % 4) * ex_offset_x;
				buttonWind_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				chat_y = buttonWind_y;
			}
			if (nFire > 0) {
				buttonFire_x = chat_x + (count % 4) * ex_offset_x;
				buttonFire_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				chat_y = buttonFire_y;
			}
			if (nForest > 0) {
				buttonForest_x = chat_x + (count % 4) * ex_offset_x;
				buttonForest_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				chat_y = buttonForest_y;
			}
			// From here a row wraps after four items. For example, with wind, forest, hill, god
			// and jiang enabled, god takes column 3 and wraps the row, and jiang starts the next
			// row in column 0.
			if (nHill > 0) {
				buttonHill_x = chat_x + (count % 4) * ex_offset_x;
				buttonHill_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				if ((count / 4) >= 1) {
					count = 0;
					chat_y = buttonHill_y + ex_offset_y;
				}
			}
			if (nGod > 0) {
				buttonGod_x = chat_x + (count % 4) * ex_offset_x;
				buttonGod_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				if ((count / 4) >= 1) {
					count = 0;
					chat_y = buttonGod_y + ex_offset_y;
				}
			}
			if (nSP > 0) {
				buttonSp_x = chat_x + (count % 4) * ex_offset_x;
				buttonSp_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				if ((count / 4) >= 1) {
					count = 0;
					chat_y = buttonSp_y + ex_offset_y;
				}
			}
			// Unlike the branches above, count is not reset here, because nothing is laid out
			// after jiang except the chat checkbox.
			if (nJiang > 0) {
				buttonJiang_x = chat_x + (count % 4) * ex_offset_x;
				buttonJiang_y = chat_y + (count / 4) * ex_offset_y;
				count++;
				if ((count / 4) >= 1) {
					chat_y = buttonJiang_y + ex_offset_y;
				}
			}
			// The chat-ban checkbox goes 36 scaled units below the last option row.
			chat_y += zym.xyToScaled(36);
		}

		/**
		 * Draws the panel each frame from the shared state fields. For the master it also
		 * recomputes action, which decides whether the start button shows as usable.
		 */
		public void draw(GL10 gl) {

			// A half-transparent black overlay over the whole screen while the panel is expanded.
			if (bShowFunction) {
				zym.fillRect(gl, 0x88000000, 0, 0, MainActivity.nGameWidth, MainActivity.nGameHeight);
			}
			canvas.drawBitmap(functionBg, function_x, function_y, paint);
			canvas.drawBitmap(show_Normal, function_x
					+ zym.xyToScaled(98), function_y
					+ zym.xyToScaled(82), paint);
			// ex, wind, fire, forest, war, hill and god are 0/1 flags set by doTableSetting from
			// the table's ExType bits; each picks between two icons.
			if (ex == 0) {
				canvas.drawBitmap(show_Ex_0, function_x
						+ zym.xyToScaled(58), function_y
						+ zym.xyToScaled(78), paint);
			} else {
				canvas.drawBitmap(show_Ex_1, function_x
						+ zym.xyToScaled(58), function_y
						+ zym.xyToScaled(78), paint);
			}

			if (wind == 0) {
				canvas.drawBitmap(show_Wind_0, function_x
						+ zym.xyToScaled(23), function_y
						+ zym.xyToScaled(95), paint);
			} else {
				canvas.drawBitmap(show_Wind_1, function_x
						+ zym.xyToScaled(23), function_y
						+ zym.xyToScaled(95), paint);
			}

			if (fire == 0) {
				canvas.drawBitmap(show_Fire_0, function_x
						+ zym.xyToScaled(4), function_y
						+ zym.xyToScaled(126), paint);
			} else {
				canvas.drawBitmap(show_Fire_1, function_x
						+ zym.xyToScaled(4), function_y
						+ zym.xyToScaled(126), paint);
			}

			if (forest == 0) {
				canvas.drawBitmap(show_Forest_0, function_x
						+ zym.xyToScaled(4), function_y
						+ zym.xyToScaled(165), paint);
			} else {
				canvas.drawBitmap(show_Forest_1, function_x
						+ zym.xyToScaled(4), function_y
						+ zym.xyToScaled(165), paint);
			}

			if (war == 0) {
				canvas.drawBitmap(show_War_0, function_x
						+ zym.xyToScaled(25), function_y
						+ zym.xyToScaled(200), paint);
			} else {
				canvas.drawBitmap(show_War_1, function_x
						+ zym.xyToScaled(25), function_y
						+ zym.xyToScaled(200), paint);
			}

			if (hill == 0) {
				canvas.drawBitmap(show_Hill_0, function_x
						+ zym.xyToScaled(58), function_y
						+ zym.xyToScaled(212), paint);
			} else {
				canvas.drawBitmap(show_Hill_1, function_x
						+ zym.xyToScaled(58), function_y
						+ zym.xyToScaled(212), paint);
			}

			if (god == 0) {
				canvas.drawBitmap(show_God_0, function_x
						+ zym.xyToScaled(98), function_y
						+ zym.xyToScaled(208), paint);
			} else {
				canvas.drawBitmap(show_God_1, function_x
						+ zym.xyToScaled(98), function_y
						+ zym.xyToScaled(208), paint);
			}

			if (dianjiangstate == 0) {
				canvas.drawBitmap(button_DianJiang_0, dianjiang_x, dianjiang_y,
						paint);
			} else {
				if (dianjiangstate == 1) {
					canvas.drawBitmap(button_DianJiang_1, dianjiang_x,
							dianjiang_y, paint);
				} else {
					canvas.drawBitmap(button_DianJiang_2, dianjiang_x,
							dianjiang_y, paint);
				}
			}

			// ReadyPlayercount starts at 1 to count the leader, who is never checked for ready.
			// cur_count counts occupied seats and cur_close counts closed ones.
			ReadyPlayercount = 1;
			cur_count = 0;
			cur_close = 0;
			if (isbIsMaster()) {
				for (int i = 0; i < nTableCount; i++) {
					if (mTableInsideSeat[i].nClose == 1) {
						cur_close++;
					}
					if (mTableInsideSeat[i].sUserName != null
							&& mTableInsideSeat[i].sUserName.length() > 0) {
						cur_count++;
						if (!mTableInsideSeat[i].isbLeader()) {
							if (getTableSeatReady(i) == 1) {
								ReadyPlayercount++;
							}
						}
					}
				}
				// Start is usable (action 4) when enough players are ready for the section minimum
				// and every seated player is ready. For example, with 5 seated and 4 non-leaders
				// ready, 5 == 5. Otherwise action 6 is shown. This runs every frame, so it
				// overwrites a pressed state of 5 from doActionDown.
				if (mSgsSectionInfo != null && (ReadyPlayercount >= mSgsSectionInfo.nTableUserCntMin)
						&& cur_count == ReadyPlayercount) {
					action = 4;

				} else {
					action = 6;
				}
			}

			// action indexes button_Action, so its values must stay within 0..6.
			canvas
					.drawBitmap(button_Action[action], action_x, action_y,
							paint);
			// arrow cycles 0 collapsed, 1 collapsed and pressed, 2 expanded, 3 expanded and
			// pressed; the arrow is shown only to the master.
			if (isshowarrow) {
				if (arrow == 0) {
					canvas.drawBitmap(button_Arrow_0, arrow_x, arrow_y, paint);
				} else {
					if (arrow == 1) {
						canvas.drawBitmap(button_Arrow_1, arrow_x, arrow_y,
								paint);
					} else {
						if (arrow == 2) {
							canvas.drawBitmap(button_Arrow_2, arrow_x, arrow_y,
									paint);
						} else {
							canvas.drawBitmap(button_Arrow_3, arrow_x, arrow_y,
									paint);
						}
					}
				}
			}
			if (back == 0) {
				canvas.drawBitmap(button_Return_0, back_x, back_y, paint);
			} else {
				canvas.drawBitmap(button_Return_1, back_x, back_y, paint);
			}
			if (changtablestate == 0) {
				canvas.drawBitmap(button_changeTabel_0, changtable_x,
						changtable_y, paint);
			} else {
				if (changtablestate == 1) {
					canvas.drawBitmap(button_changeTabel_1, changtable_x,
							changtable_y, paint);
				} else {
					canvas.drawBitmap(button_changeTabel_2, changtable_x,
							changtable_y, paint);
				}
			}

			// The shop button's position is set here during drawing, at a fixed x and halfway
			// between the change-table and back buttons; the touch handlers read these same
			// fields.
			shop_x = zym.xyToScaled(-12);
			shop_y = (changtable_y + back_y) / 2;
			canvas.drawBitmap(button_shop_Lobby, shop_x, shop_y, paint);
			GameTable.drawScaledString("修改密码", function_x
					+ zym.xyToScaled(180), function_y
					+ zym.xyToScaled(29), MainActivity.mSwitchView.mDealLogicFrame
					.getTextScal(), 0xfff2f0ca);
			GameTable.drawScaledString("出手时间", function_x
					+ zym.xyToScaled(180), function_y
					+ zym.xyToScaled(65), MainActivity.mSwitchView.mDealLogicFrame
					.getTextScal(), 0xfff2f0ca);

			// The input frame is forced to 100 x 30 scaled units every frame. The chat and
			// ShuangNei hit tests also use inputFrameImg, so those checkboxes react over this
			// larger area.
			inputFrameImg.setBounds(zym.xyToScaled(100), zym
					.xyToScaled(30));
			canvas.drawBitmap(inputFrameImg, psdbg_x, psdbg_y, paint);
			canvas.drawBitmap(inputFrameImg, spibg_x, spibg_y, paint);

			if (needMode) {
				canvas.drawBitmap(inputFrameImg, modebg_x, modebg_y, paint);
			}

			if (needMode) {
				GameTable.drawScaledString("模式选择", function_x
						+ zym.xyToScaled(180), function_y
						+ zym.xyToScaled(101), MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xfff2f0ca);
			}

			if (mTableSetting != null) {
				// Vertically places the text in the frame by adding half of the frame height minus
				// 14.
				GameTable.drawScaledString(mTableSetting.step_inverval + "秒",
						spibg_x + zym.xyToScaled(10), spibg_y
								+ ((inputFrameImg.height - 14) / 2),
						MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),
						0xfff2f0ca);
				if (needMode) {
					String str = null;
					if (mTableSetting.gamemode == 1) {
						str = "随机位置";
					} else if (mTableSetting.gamemode == 2) {
						str = "固定位置";
					} else if (mTableSetting.gamemode == 3) {
						str = "团队模式";
					}
					GameTable
							.drawScaledString(
									str,
									modebg_x + zym.xyToScaled(10),
									modebg_y + ((inputFrameImg.height - 14) / 2),
									MainActivity.mSwitchView.mDealLogicFrame
											.getTextScal(), 0xfff2f0ca);

				}
			}

			// Each option is shown only if the section offers it (nEx > 0). A value of 1 means
			// optional, and the checkbox shows its state 0..3. A value of 2 means the section
			// requires it, and the locked image checkBox[4] is shown.
			if (nEx > 0) {
				GameTable.drawScaledString("EX", buttonEX_x
						+ zym.xyToScaled(20), buttonEX_y
						+ zym.xyToScaled(5), MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xfff2f0ca);
				if (nEx == 1) {
					canvas.drawBitmap(checkBox[buttonEX], buttonEX_x,
							buttonEX_y, paint);
				} else {
					canvas.drawBitmap(checkBox[4], buttonEX_x, buttonEX_y,
							paint);
				}
			}
			if (nWar > 0) {
				GameTable.drawScaledString("军", buttonWar_x
						+ zym.xyToScaled(20), buttonWar_y
						+ zym.xyToScaled(5), MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xfff2f0ca);
				if (nWar == 1) {
					canvas.drawBitmap(checkBox[buttonWar], buttonWar_x,
							buttonWar_y, paint);
				} else {
					canvas.drawBitmap(checkBox[4], buttonWar_x, buttonWar_y,
							paint);
				}
			}
			if (nWind > 0) {
				GameTable.drawScaledString("风", buttonWind_x
						+ zym.xyToScaled(20), buttonWind_y
						+ zym.xyToScaled(5), MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xfff2f0ca);
				if (nWind == 1) {
					canvas.drawBitmap(checkBox[buttonWind], buttonWind_x,
							buttonWind_y, paint);
				} else {
					canvas.drawBitmap(checkBox[4], buttonWind_x, buttonWind_y,
							paint);
				}
			}
			if (nHill > 0) {
				GameTable.drawScaledString("山", buttonHill_x
						+ zym.xyToScaled(20), buttonHill_y
						+ zym.xyToScaled(5), MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xfff2f0ca);
				if (nHill == 1) {
					canvas.drawBitmap(checkBox[buttonHill], buttonHill_x,
							buttonHill_y, paint);
				} else {
					canvas.drawBitmap(checkBox[4], buttonHill_x, buttonHill_y,
							paint);
				}
			}
			if (nForest > 0) {
				GameTable.drawScaledString("林", buttonForest_x
						+ zym.xyToScaled(20), buttonForest_y
						+ zym.xyToScaled(5), MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xfff2f0ca);
				if (nForest == 1) {
					canvas.drawBitmap(checkBox[buttonForest], buttonForest_x,
							buttonForest_y, paint);
				} else {
					canvas.drawBitmap(checkBox[4], buttonForest_x,
							buttonForest_y, paint);
				}
			}
			if (nGod > 0) {
				GameTable.drawScaledString("神", buttonGod_x
						+ zym.xyToScaled(20), buttonGod_y
						+ zym.xyToScaled(5), MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xfff2f0ca);
				if (nGod == 1) {
					canvas.drawBitmap(checkBox[buttonGod], buttonGod_x,
							buttonGod_y, paint);
				} else {
					canvas.drawBitmap(checkBox[4], buttonGod_x, buttonGod_y,
							paint);
				}
			}
			if (nFire > 0) {
				GameTable.drawScaledString("火", buttonFire_x
						+ zym.xyToScaled(20), buttonFire_y
						+ zym.xyToScaled(5), MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xfff2f0ca);
				if (nFire == 1) {
					canvas.drawBitmap(checkBox[buttonFire], buttonFire_x,
							buttonFire_y, paint);
				} else {
					canvas.drawBitmap(checkBox[4], buttonFire_x, buttonFire_y,
							paint);
				}
			}
			if (nSP > 0) {
				GameTable.drawScaledString("SP", buttonSp_x
						+ zym.xyToScaled(20), buttonSp_y
						+ zym.xyToScaled(5), MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xfff2f0ca);
				if (nSP == 1) {
					canvas.drawBitmap(checkBox[buttonSp], buttonSp_x,
							buttonSp_y, paint);
				} else {
					canvas.drawBitmap(checkBox[4], buttonSp_x, buttonSp_y,
							paint);
				}
			}

			if (nJiang > 0) {
				GameTable.drawScaledString("将", buttonJiang_x
						+ zym.xyToScaled(20), buttonJiang_y
						+ zym.xyToScaled(5), MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xfff2f0ca);
				if (nJiang == 1) {
					canvas.drawBitmap(checkBox[buttonJiang], buttonJiang_x,
							buttonJiang_y, paint);
				} else {
					canvas.drawBitmap(checkBox[4], buttonJiang_x, buttonJiang_y,
							paint);
				}
			}

			// The ShuangNei checkbox exists only in sections with an 8-player maximum; the touch
			// handlers still test its area in other sections.
			if (mSgsSectionInfo.nTableUserCntMax == 8) {
				GameTable.drawScaledString("双内", buttonShuangNei_x
						+ zym.xyToScaled(20), buttonShuangNei_y
						+ zym.xyToScaled(5), MainActivity.mSwitchView.mDealLogicFrame
						.getTextScal(), 0xfff2f0ca);
				canvas.drawBitmap(checkBox[buttonShuangNei], buttonShuangNei_x,
						buttonShuangNei_y, paint);
			}
			GameTable.drawScaledString("聊天屏蔽", chat_x
					+ zym.xyToScaled(20), chat_y
					+ zym.xyToScaled(5), MainActivity.mSwitchView.mDealLogicFrame
					.getTextScal(), 0xfff2f0ca);
			// chat holds the chat-ban checkbox state 0..3; doTableSetting sets it to 2 or 0 from
			// is_chat.
			canvas.drawBitmap(checkBox[chat], chat_x, chat_y, paint);
			if (modify == 0) {
				canvas.drawBitmap(button_Modify_0, modify_x, modify_y, paint);
			}
			if (modify == 1) {
				canvas.drawBitmap(button_Modify_1, modify_x, modify_y, paint);
			}
			// The animated overlay runs over the action button only while it is in the idle ready
			// state (0) or the usable start state (4).
			if (action == 4 || action == 0) {
				canvas.drawBitmap(Ani[tCount], action_x, action_y, paint);
			}
		}
	}

	/**
	 * One seat panel: the seated player's data, the positions of each panel element worked out
	 * from the panel's top-left, and the cached text textures for the name and the achievement.
	 * The outer class fills it from network data and reads it for counts and hit tests.
	 */
	public class TableInsideSeat {

		int pos_x;
		int pos_y;

		// 0: closed, 1: closed and pressed, 2: open, 3: open and pressed
		int SeatState = 2;
		int achi_pos_x;
		int achi_pos_y;
		int vipframe_pos_x;
		int vipframe_pos_y;
		int nickname_pos_y;
		int nickname_pos_x;
		int vip_pos_x;
		int vip_pos_y;
		int state_pos_x;
		int state_pos_y;
		int tag_pos_x;
		int tag_pos_y;
		int head_pos_x;
		int lv_pos_x;
		int lv_pos_y;
		int head_pos_y;
		int nTempId;

		boolean bLeader;

		CTexture texName;
		boolean bReady;

		boolean removeflag;

		String sUserName;

		String sUserShortName;
		/**
		 * -1 means the seat has no player; isEmptySeat and setEmptySeat rely on this.
		 */
		byte seatPos = -1;

		byte sexId;

		int nClose;

		int Level;
		
		int vip;
		Achievement achievement;

		String sShowName;
		/**
		 * The seat's index in mTableInsideSeat; it also indexes the team images charactor and
		 * character3v3.
		 */
		private int seatSequenceNumber;
		public String playerIP;
		public boolean needShowIPSame;

		float escapePercent;
		

		/**
		 * One texture per character of the achievement name, so at most five characters are shown.
		 */
		CTexture achievementNameTexture[];
		public boolean dianJiangFlag;
		/**
		 * -1 means not yet worked out; the first draw centres it and drawCountDown skips drawing
		 * while x is negative.
		 */
		int countDownBg_x;
		int countDownBg_y;
		public boolean needShowCountDown;

		/**
		 * x and y are the scaled top-left of the panel; every other position is an offset from it.
		 */
		public TableInsideSeat(int x, int y, int num) {
			this.pos_x = x;
			this.pos_y = y;

			setButtonPos(x, y);
			seatSequenceNumber = num;
			needShowIPSame = false;
			playerIP = null;

			achievementNameTexture = new CTexture[5];
			
			countDownBg_x = -1;
			countDownBg_y = -1;
			needShowCountDown = false;
		}
		
		public void setDianJiangFlag(boolean dianJiangFlag){
			this.dianJiangFlag = dianJiangFlag;
		}

		/**
		 * Also called by setSeat when the layout changes, so every element follows pos_x and
		 * pos_y.
		 */
		private void setButtonPos(int x, int y) {
			this.head_pos_x = zym.xyToScaled(3) + x;
			this.head_pos_y = zym.xyToScaled(3) + y;
			this.tag_pos_x = zym.xyToScaled(10) + x;
			this.tag_pos_y = zym.xyToScaled(8) + y;
			this.nickname_pos_x = zym.xyToScaled(2) + x;
			this.nickname_pos_y = zym.xyToScaled(44) + y;
			this.lv_pos_x = zym.xyToScaled(6) + x;
			this.lv_pos_y = zym.xyToScaled(60) + y;
			// The VIP frame reaches 2.7 scaled units beyond the panel on the top and left edges.
			this.vipframe_pos_x = x - zym.xyToScaled(2.7f);
			this.vipframe_pos_y = y - zym.xyToScaled(2.7f);
			this.vip_pos_x = zym.xyToScaled(72) + x;
			this.vip_pos_y = y;
			this.achi_pos_x = zym.xyToScaled(72) + x;
			this.achi_pos_y = zym.xyToScaled(20) + y;
			this.state_pos_x = zym.xyToScaled(8) + x;
			this.state_pos_y = zym.xyToScaled(46) + y;
		}

		public void setVip(int vip) {
			this.vip = vip;
		}

		/**
		 * Used when a player moves seats: copies the player fields from copy. Position fields and
		 * cached textures are not copied, so the player appears at this seat's position. The
		 * caller then empties the source with setEmptySeat.
		 */
		public void seatCopy(TableInsideSeat copy, byte desId) {
			this.nTempId = copy.nTempId;
			this.bLeader = copy.bLeader;
			this.bReady = copy.bReady;
			this.sUserName = copy.sUserName;
			this.sUserShortName = copy.sUserShortName;
			// desId of -1 keeps this seat's current seatPos.
			if (desId != -1)
				this.seatPos = desId;
			this.setSexId(copy.sexId);
			this.Level = copy.Level;
			this.vip = copy.vip;
			this.achievement = copy.achievement;
			this.setnClose(copy.nClose);

			this.playerIP = copy.playerIP;
			this.needShowIPSame = copy.needShowIPSame;
			this.escapePercent = copy.escapePercent;
			this.dianJiangFlag = copy.dianJiangFlag;
		}

		/**
		 * Fills the profile from the server's base data. sUserName must already be set, by
		 * setTableInsideSeat, because the short name is derived from it here.
		 */
		public void setValue(UserBaseData ubd, Achievement achiss) {
			this.nTempId = ubd.nickname_usertempid;
			this.setSexId((byte) ubd.sex);
			this.Level = ubd.level;
			this.achievement = achiss;
			this.vip = ubd.vip;

			zym.pt("name" + sUserName);
			zym.pt("v=" + vip);
			zym.pt("sexid=" + sexId);
			try {
				// Names longer than 8 bytes in GB2312 are cut by truncateString and end with "..".
				// For example, five Chinese characters are 10 bytes, so they are shortened.
				if (this.sUserName.getBytes("gb2312").length > 8) {
					this.sUserShortName = truncateString(this.sUserName, 8);
					this.sUserShortName += "..";
				} else {
					this.sUserShortName = this.sUserName;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (MainActivity.GameSetting.getIPhint()) {
				// ask the server for this player's IP
				byte[] p = new byte[8];
				int index = 0;
				// The request body is two ints, the value 1 and then the player's temp id, in an
				// 8-byte buffer.
				index = zym.insertIntToPack(1, p, index);
				zym.insertIntToPack(nTempId, p, index);
				MsgFrame.SendPacket(p, Def.CLIENT_IP_REQ);
			}
			// A new player can fill the table, so the count-down check runs again.
			doCountDown();
			this.escapePercent = setEscapePercent(ubd);
		}

		/**
		 * A seat counts as taken only when it has a seat position and a non-empty name.
		 */
		public boolean isEmptySeat() {
			return !(seatPos != -1 && sUserName != null && sUserName.length() > 0);
		}

		/**
		 * Clears the player but keeps nClose. removeflag makes the next draw release the name and
		 * achievement textures.
		 */
		public void setEmptySeat() {
			this.removeflag = true;
			// A seat whose player is the leader keeps its nTempId; any other seat gets -1.
			if (!bLeader)
				this.nTempId = -1;
			this.seatPos = -1;
			this.sUserName = "";
			this.sUserShortName = "";
			if (achievement != null) {
				achievement = null;
			}
			vip = 0;
			needShowIPSame = false;
			playerIP = null;
			// This seat's IP is gone, so every seat's same-IP marker is worked out again.
			reSetNeedShowIPSame();
			doCountDown();
		}

		public int getnClose() {
			return nClose;
		}

		/**
		 * Keeps SeatState in step: closed gives 0, anything else gives 2. A closed seat counts
		 * toward a full table, so the count-down check runs again.
		 */
		public void setnClose(int nClose) {
			this.nClose = nClose;
			if (nClose == 1) {
				SeatState = 0;
			} else
				SeatState = 2;
			zym.pt("nclose:" + nClose);
			// doCountDown does nothing unless the table view is the current view.
			doCountDown();
		}

		public int getnTempId() {
			return nTempId;
		}

		public void setnTempId(int nTempId) {
			this.nTempId = nTempId;
		}

		public boolean isbLeader() {
			return bLeader;
		}

		public void setbLeader(boolean bLeader) {
			this.bLeader = bLeader;
			doCountDown();
		}

		public boolean isbReady() {
			return bReady;
		}

		public void setbReady(boolean bReady) {
			this.bReady = bReady;
			doCountDown();
		}

		public String getsUserName() {
			return sUserName;
		}

		public void setsUserName(String sUserName) {
			this.sUserName = sUserName;
		}

		public byte getSeatPos() {
			return seatPos;
		}

		public void setSeatPos(byte seatPos) {
			this.seatPos = seatPos;
		}

		public byte getSexId() {
			return sexId;
		}

		public void setSexId(byte sexId) {
			this.sexId = sexId;
			zym.pt("last sexid:" + sexId);
		}

		/**
		 * Synchronized on the seat. An occupied seat draws, in order: avatar, leader or ready tag,
		 * name, VIP frame, escape rate or level, choose-hero marker, achievement, same-IP marker
		 * and count-down. An empty seat draws its open or closed background. Team images and
		 * texture release come last.
		 */
		public synchronized void draw(GL10 gl) {
			// Computed once. For example, a head background 80 wide and a count-down background 40
			// wide give an offset of 20.
			if (countDownBitmapBg != null && countDownBg_x < 0) {
				countDownBg_x = pos_x + (infoHeadBg.getWidth() - countDownBitmapBg.getWidth())/2;
				countDownBg_y = pos_y + (infoHeadBg.getHeight() - countDownBitmapBg.getHeight())/2;
			}
			canvas.drawBitmap(infoHeadBg, pos_x, pos_y, paint);
			// The sex id picks between two avatars, with 1 giving infoHead_0.
			if (sUserName != null && sUserName.length() > 0) {
				if (sexId == 1) {
					canvas.drawBitmap(infoHead_0, head_pos_x, head_pos_y,
							paint);
				} else {
					canvas.drawBitmap(infoHead_1, head_pos_x, head_pos_y,
							paint);
				}
				if (bLeader) {
					canvas.drawBitmap(seat_HeadState_Leader, tag_pos_x,
							tag_pos_y, paint);
				} else {
					if (bReady) {
						canvas.drawBitmap(seat_HeadState_Ready, tag_pos_x,
								tag_pos_y, paint);
					}
				}
				// The local player's name is drawn in orange with the self label; other names are
				// drawn in white.
				if (m_SelfTableSeatPos == getSeatPos()) {
					texName = drawText(gl, texName, sUserShortName, 0xffff8000,
							nickname_pos_x, nickname_pos_y, size - 1);
					canvas.drawBitmap(GameSelfLabel, pos_x, pos_y, paint);
				} else {
					texName = drawText(gl, texName, sUserShortName, 0xffffffff,
							nickname_pos_x, nickname_pos_y, size - 1);
				}
				int offset_y = 0;
				// vipImg[count] animates the frame as the timer steps count through 0..7.
				if (vip>0) {
					canvas.drawBitmap(vipFrame, vipframe_pos_x, vipframe_pos_y,
							paint);
					canvas.drawBitmap(vipImg[count], vipframe_pos_x,
							vipframe_pos_y, paint);
				}
				// the escape rate fades in and out during part of the timer cycle
				if((escapeCount/5)>=5&&(escapeCount/5)<=9){
					// escapeCount runs 0..45, one step per 200 ms tick. The rate shows while
					// escapeCount / 5 is in 5..9, which with the cap means 25..45, about 4.2 s of
					// each 9.2 s cycle. The rest of the time the level is shown. Rates under 10
					// are drawn in yellow.
					int color = 0xffff0000;
					if(escapePercent<10){
						color = 0xffffff00;
					}
					// value runs 0..20. For 0..3 the alpha rises as 255*value/3 (0, 85, 170, 255).
					// For 18..20 it falls as 255*(20-value)/3 (170, 85, 0).
					int value = (escapeCount - 25);
					if(value <=3){
						color = Color.argb(255*value/3, Color.red(color), Color.green(color), Color.blue(color));
					}
					if(value >17){
						color = Color.argb(255*(20-value)/3, Color.red(color), Color.green(color), Color.blue(color));
					}
					GameTable.drawScaledString(
							"逃率:"+escapePercent + "%", nickname_pos_x,
							lv_pos_y-offset_y, MainActivity.mSwitchView.mDealLogicFrame
									.getTextScal()*0.9f, color);
				}else
				if (vip>0) {
					canvas.drawBitmap(vipLv, lv_pos_x, lv_pos_y, paint);
					drawNum(Level, vipNum, lv_pos_x + vipLv.width, lv_pos_y);

				} else {
					
					GameTable.drawScaledString(
							"Lv:" + Level, lv_pos_x,
							lv_pos_y-offset_y, MainActivity.mSwitchView.mDealLogicFrame
									.getTextScal(), 0xffffff00);
				}
				// tCount cycles 0..10, so the choose-hero marker blinks, shown for frames 0..5.
				if(tCount <=5 && dianJiangFlag){
					int diangjiangzhongPos_x = pos_x;
					int diangjiangzhongPos_y = head_pos_y + (infoHead_0.getHeight() - gameIPSame.getHeight());
					canvas.drawBitmap(dj_ing, diangjiangzhongPos_x, diangjiangzhongPos_y,
							paint);
				}

				// Draws up to five characters of the achievement name down the right side, one
				// cached texture each. A changed name shows only after removeflag releases the old
				// textures. Any exception skips the achievement for this frame.
				try {
					if (achievement != null && achievement.Name != null) {
						String copy_name = achievement.Name;
						int length = copy_name.length();
						if (length > 5) {
							length = 5;
						}
						// Resets achi_pos_y to the panel top every frame, so the column always
						// starts there.
						achi_pos_y = pos_y;
						for (int i = 0; i < length; i++) {
							achievementNameTexture[i] = drawText(gl,
									achievementNameTexture[i], copy_name
											.substring(i, i + 1), 0xffe8ff98,
									achi_pos_x, achi_pos_y + size * i + 1,
									size - 1);
						}
					}
				} catch (Exception ex) {
				}
				if (needShowIPSame) {
					canvas.drawBitmap(gameIPSame, pos_x, head_pos_y+(infoHead_0.getHeight() - gameIPSame.getHeight()), paint);
				}
				
				if(needShowCountDown){
					drawCountDown(countDownBg_x, countDownBg_y,countDownNum);
				}
			} else {
				if (getnClose() == 1) {
					canvas.drawBitmap(seat_HeadBg_Off, head_pos_x, head_pos_y,
							paint);
					canvas.drawBitmap(seat_HeadState_Forbidden, tag_pos_x,
							tag_pos_y, paint);
				} else {
					canvas.drawBitmap(seat_HeadBg_On, head_pos_x, head_pos_y,
							paint);
				}
				// Only the master sees the open/close toggle, and only in modes where
				// needShowOpenCloseSeatButton allows it; SeatState picks one of its four images.
				if (needShowOpenCloseSeatButton() && bIsMaster)
					canvas.drawBitmap(button_SeatState[SeatState], state_pos_x,
							state_pos_y, paint);

			}
			// Team images show for model 17 or 3v3 while Mode_g is set. They are placed from this
			// seat's own entry in mTableInsideSeat, offset by 4 and lowered by the VIP frame
			// height.
			if ((MainActivity.m_CurrentInModeInfo.nModel == 17 || MainActivity.m_CurrentInModeInfo
					.is3v3())
					&& Mode_g) {
				if (MainActivity.m_CurrentInModeInfo.is3v3()) {
					canvas.drawBitmap(
							character3v3[seatSequenceNumber],
							mTableInsideSeat[seatSequenceNumber].pos_x
									- 4,
							mTableInsideSeat[seatSequenceNumber].pos_y
									- 4 + vipImg[0].getHeight(), paint);
				} else {
					canvas.drawBitmap(
							charactor[seatSequenceNumber],
							mTableInsideSeat[seatSequenceNumber].pos_x - 4,
							mTableInsideSeat[seatSequenceNumber].pos_y - 4
									+ vipImg[0].getHeight(), paint);
				}
			}

			// Releases the cached text textures so that the next draw rebuilds them from the
			// current strings. The flag stays set until a frame finds a texture to release.
			if (removeflag) {
				if (texName != null) {
					texName.removeTexture();
					texName = null;
					removeflag = false;
				}
				for(int i=0;i<achievementNameTexture.length;i++){
					if (achievementNameTexture != null&&achievementNameTexture[i]!=null) {
						achievementNameTexture[i].removeTexture();
						achievementNameTexture[i] = null;
						removeflag = false;
					}
				}
			}
		}
		
		
		/**
		 * Draws one count-down digit centred on its background. A negative num hides the
		 * count-down, and if this seat is the local player's, posts message 99, which makes
		 * mHandler call backToLobby(false).
		 */
		public void drawCountDown(int x,int y,int num){
			if(num >=0 && num<10 && x>=0){
				canvas.drawBitmap(countDownBitmapBg, x, y, paint);
				
				int num_y = y+(countDownBitmapBg.getHeight()-countDownBitmap[0].getHeight())/2;
				// gs counts decimal digits and fm becomes 10^gs. For num 7: gs is 1 and fm is 10,
				// and the loop divides fm to 1 and draws digit 7.
				int fm = 1;
				int gs = 0;
				int t = num;
				if(t==0){
					gs += 1;
					fm *= 10;
				}else{
					while (t != 0) {
						t /= 10;
						gs += 1;
						fm *= 10;
					}
				}
				
				
				int width;
				if(gs>1){
					width = countDownBitmap[0].getWidth()*2;
				}else{
					width = countDownBitmap[0].getWidth();
				}
				
				int num_x = x+(countDownBitmapBg.getWidth()-width)/2;
				for (int i = 0; i < gs; i++) {
					fm /= 10;
					canvas.drawBitmap(countDownBitmap[num / fm],
							countDownBitmap[0].getWidth()*i + num_x, num_y, paint);
					num = num % fm;
				}
			}else if(num<0){
				needShowCountDown = false;
				if(MainActivity.MySelfData.nickname_usertempid == nTempId){
					zym.pt("只发送自己离开,name="+MainActivity.MySelfData.nickname);
					mHandler.sendEmptyMessage(99);
				}
			}
		}
		
	}

	/**
	 * Waits until 5000 ms have passed since currenttime, checking in a loop without sleeping, then
	 * sends one start-game request. flag starts false, so it must be set true before run is called
	 * or run returns at once.
	 */
	class myCountThread implements Runnable {

		long currenttime = 0;
		long sumTime = 0;
		boolean flag;

		public void setcurrenttime(long curtime) {
			this.currenttime = curtime;
		}

		@Override
		public void run() {
			while (flag) {
				sumTime = (System.currentTimeMillis() - currenttime);
				if (sumTime >= 5000) {
					MainActivity.mSwitchView.mDealLogicFrame
							.send_Start_Game_Req();
					flag = false;
				}
			}
		}

	}

	/**
	 * Set through setbIsMaster. It decides whether this client sees master controls: the panel
	 * arrow, seat toggles and start instead of ready.
	 */
	boolean bIsMaster;

	/**
	 * Timer for the change-table sit-down task; a new change-table request cancels the previous
	 * timer.
	 */
	public Timer mytime;

	/**
	 * Daemon timer that calls doTimerTask every 200 ms; StartTimerTask replaces or cancels it.
	 */
	Timer timer;

	/**
	 * This screen's working copy of the table setting, edited by the panel and sent by the modify
	 * button; doTableSetting rewrites it from server data.
	 */
	TableSetting mTableSetting;
	SgsSectionInfo mSgsSectionInfo;
	int[] Seat_2_Pos_Array;
	int[] Seat_4g_Pos_Array;
	int[] Seat_4s_Pos_Array;
	int[] Seat_5_Pos_Array;
	int[] Seat_6_Pos_Array;
	int[] Seat_8_Pos_Array;
	/**
	 * Step-interval choices in seconds, listed by the step-interval dialog; the chosen entry is
	 * stored in step_inverval.
	 */
	int[] Step_Inverval_Array = new int[] { 10, 15, 20, 25, 30 };
	TableInsideFunction mTableInsideFunction;
	public TableInsideSeat[] mTableInsideSeat;
	boolean bShowFunction;
	int size;
	boolean loadOver;
	boolean autoflag;
	int buttonEX_x;
	int buttonEX_y;
	int dianjiang_x;
	int dianjiang_y;
	int action_x;
	int action_y;
	int changtable_x;
	int changtable_y;
	boolean isshowarrow;
	int back_x;
	int back_y;
	int modify_x;
	int modify_y;
	int chat_x;
	int chat_y;
	int input_x;
	int input_y;
	int buttonShuangNei_x;
	int buttonShuangNei_y;
	int buttonWar_x;
	int buttonWar_y;
	int ex_offset_x;
	int ex_offset_y;
	/**
	 * Number of seats in the current layout, always half the length of Current_Seat_Pos; all seat
	 * loops use it as their bound.
	 */
	int nTableCount;
	int nDesSeatId;
	/**
	 * Per-option availability set by setSectionInfo: 0 means not offered, 1 optional (from the
	 * section maximum bits), 2 required (from the section minimum bits, which override).
	 */
	int nEx;
	int nWar;
	int nWind;
	int nForest;
	int nHill;
	int nFire;
	int nGod;
	int nSP;
	int nJiang;
	/**
	 * The subset of the 0x200 and 0x400 ExType bits that were set when doTableSetting last ran.
	 * The jiang checkbox sets or clears exactly this mask.
	 */
	int nYiJiangValue;
	int nMasterSeat;
	/**
	 * Drives the escape-rate fade in 0..45 steps; reset to 0 by init.
	 */
	int escapeCount;
	/**
	 * The step interval shown in the table details; it changes only when doTableSetting runs, not
	 * when the dialog edits mTableSetting.
	 */
	int temp_StepInverval;
	/**
	 * Cached texture for the table name, built by drawText in drawBg and released by clearAll or
	 * through removeTableName.
	 */
	CTexture tableName;
	myBitmap countDownBitmap[];
	myBitmap countDownBitmapBg;
	/**
	 * Seconds left; countDownCallBack lowers it once per second, and a value below 0 ends the
	 * count-down.
	 */
	int countDownNum;

	/**
	 * 0/1 icon flags for the expansion display in the panel, taken from the setting's ExType bits.
	 */
	int ex = 0,
	wind = 0,
	forest = 0,
	hill = 0,
	fire = 0,
	god = 0,
	war = 0;

	/**
	 * Checkbox states 0 off, 1 off and pressed, 2 on, 3 on and pressed; the release handler moves
	 * 1 to 2 and 3 to 0.
	 */
	int buttonEX = 0,
	buttonWind = 0,
	buttonForest = 0,
	buttonHill = 0,
	buttonFire = 0,
	buttonGod = 0,
	buttonWar = 0,
	buttonSp = 0,buttonJiang = 0,
	buttonShuangNei = 0;
	int arrow_x;
	int arrow_y;
	int arrow = 0;
	int dianjiangstate = 0;
	int action = 0;
	int back = 0;
	int changtablestate = 0;
	/**
	 * auto and chat use the same 0..3 checkbox states. modify is 0 or 1 for the modify button.
	 * count is the VIP frame index in 0..7.
	 */
	int auto = 0,
	chat = 0,
	modify = 0,
	count = 0;
	/**
	 * Animation frame in 0..10 for Ani, also used by the choose-hero blink.
	 */
	int tCount = 0;
	int psdbg_x;
	int psdbg_y;
	int spibg_x;
	int spibg_y;
	int auto_x;
	int auto_y;
	private int tableNameImg_pos_x;
	private int tableNameImg_pos_y;
	private int StepInverval_pos_x;
	private int StepInverval_pos_y;
	/**
	 * When set, the table-name texture is released after each background draw; clearAll,
	 * removeTextures and changing table set it, and init clears it.
	 */
	boolean removeTableName;
	/**
	 * The active seat coordinate table, as scaled x, y pairs; setSectionInfo and setSeat choose
	 * it.
	 */
	int[] Current_Seat_Pos;

	int buttonForest_x;
	int buttonForest_y;
	int buttonHill_x;
	int buttonHill_y;
	int buttonFire_x;
	int buttonFire_y;
	int buttonGod_x;
	int buttonGod_y;
	int buttonSp_x;
	int buttonSp_y;
	int buttonJiang_x;
	int buttonJiang_y;
	int buttonWind_x;
	int buttonWind_y;
	int function_x;
	int function_y;
	/**
	 * Controls the team images in seat panels; set by setSectionInfo for some models and by
	 * setSeat from the game mode.
	 */
	boolean Mode_g;
	/**
	 * Recomputed by TableInsideFunction.draw and by doCountDown; both read the seat array.
	 */
	int ReadyPlayercount = 1;
	int cur_count = 0;
	int cur_close = 0;

	int count1 = 0;

	PromptDialog mPrompt;

	/**
	 * Seats that are occupied, not the leader and not ready; doCountDown rebuilds it.
	 */
	Vector<Integer> vUnReadySeat;

	/**
	 * Created on the thread that builds TableInside, so the count-down ticks run on that thread's
	 * looper.
	 */
	Handler counrDownHandel = new Handler();

	// ticks the seat count-down once per second until it runs out
	private Runnable countDownCallBack = new Runnable() {
		@Override
		public void run() {
			// The count is lowered before it is checked, so startTimer(12) reaches 9, the first
			// value drawCountDown shows, after 3 s and reaches -1 after 13 s. At -1 no further
			// tick is posted and the seat's draw triggers the leave.
			countDownNum--;
			if (countDownNum >= 0) {
				counrDownHandel.postDelayed(TableInside.this.countDownCallBack, 1000);
			} else {
				zym.pt("countDownNum=" + countDownNum);
				stopCountDown();
			}
		}
	};

	/**
	 * Runs on the Timer thread every 200 ms. It steps tCount through 0..10, count through 0..7 and
	 * escapeCount through 0..45 without any locking, while the draw thread reads them.
	 */
	protected void doTimerTask() {
		tCount = (tCount + 1) % 11;
		if (tCount > 10000) {
			tCount = 0;
		}
		count = (count + 1) % 8;
		if (count > 10000) {
			count = 0;
		}
		escapeCount ++;
		if(escapeCount>45){
			escapeCount = 0;
		}
	}

	/**
	 * With flag true, any running timer is cancelled and a new daemon Timer starts, so repeated
	 * calls never stack timers. With flag false, the timer is only cancelled.
	 */
	protected void StartTimerTask(boolean flag, int period, int delay) {
		if (flag) {
			if (timer != null) {
				timer.cancel();
			}
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					doTimerTask();
				}
			};
			// A daemon timer does not keep the process alive.
			timer = new Timer(true);
			timer.schedule(timerTask, delay, period);
		} else {
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	/**
	 * One PromptDialog is created on first use and reused, updated with the new text and button
	 * type each time.
	 */
	public void showDialog(String text, boolean type, int buttonType) {
		if (mPrompt == null)
			mPrompt = new PromptDialog(context);
		mPrompt.setValue(text, type, buttonType);
		mPrompt.showDialog();
	}

	public void closeDialog() {
		if (mPrompt != null) {
			mPrompt.closeDialog();
		}
	}

	/**
	 * Closes every dialog this screen may have opened. quickBuyVP is also discarded, so it is
	 * recreated next time. Count-down display is turned off on every seat.
	 */
	public void closeAllDialog() {
		if (mPrompt != null) {
			mPrompt.closeDialog();
		}
		if (dianjiang != null) {
			dianjiang.closeDialog();
		}
		if(quickBuyVP!=null){
			quickBuyVP.closeDialog();
			quickBuyVP = null;
		}
		if (this.userdetail != null) {
			this.userdetail.closeDialog();
		}
		if (MainActivity.Achievement != null) {
			MainActivity.Achievement.closeDialog();
		}
		
		// Reads the seat array without a null check, so the array must exist when nTableCount is
		// above 0.
		for(int i=0;i<nTableCount;i++){
			mTableInsideSeat[i].needShowCountDown = false;
		}
	}

	/**
	 * Becoming master sets action to 4 (start) and shows the panel arrow. Losing it hides the
	 * arrow and leaves action as it was.
	 */
	public void setbIsMaster(boolean bIsMaster) {
		this.bIsMaster = bIsMaster;
		if (bIsMaster) {
			action = 4;
			isshowarrow = true;
		} else {
			isshowarrow = false;
		}
	}

	public boolean isbIsMaster() {
		return bIsMaster;
	}

	/**
	 * Index of the local player's seat. setTableInsideSeat sets it, and a seat move updates it.
	 */
	int m_SelfTableSeatPos;

	/**
	 * Marks the leader seat and decides whether this client is master. GameTable's temp id for the
	 * seat is used when it gives one. With -1, or without a GameTable, the seat is matched by
	 * seatPos. AutoPrepare runs only on the temp-id path and the no-GameTable path.
	 */
	public void setMaster(int seatId) {
		zym.pt("seatId=" + seatId);
		zym.pt("m_SelfTableSeatPos=" + m_SelfTableSeatPos);
		zym.pt("MainActivity.getMySelfTempID()="
				+ MainActivity.getMySelfTempID());
		if (MainActivity.mSwitchView.mGameTable != null) {
			int tempId = MainActivity.mSwitchView.mGameTable
					.getTmpId(seatId);
			zym.pt("tempId=" + tempId);
			// -1 from getTmpId: match the leader by seat position and compare that seat's temp id
			// with this client's.
			if (tempId == -1) {
				if (mTableInsideSeat != null)
					for (int i = 0; i < nTableCount; i++) {
						zym.pt(i + "_mTableInsideSeat.getSeatPos()="
								+ mTableInsideSeat[i].getSeatPos());
						if (seatId == mTableInsideSeat[i].getSeatPos()) {
							mTableInsideSeat[i].setbLeader(true);
							zym.pt(i + "_mTableInsideSeat.getnTempId()="
									+ mTableInsideSeat[i].getnTempId());
							if (mTableInsideSeat[i].getnTempId() == MainActivity
									.getMySelfTempID()) {
								setbIsMaster(true);
								changtablestate = 0;
							} else {
								setbIsMaster(false);
							}
						} else {
							mTableInsideSeat[i].setbLeader(false);
						}
					}
			} else {
				// The temp id is known: every seat whose nTempId equals it becomes leader and all
				// others are cleared, across the whole array, not just nTableCount.
				zym.pt("新方法");
				if (mTableInsideSeat != null) {
					if (tempId == MainActivity.MySelfData.nickname_usertempid) {
						zym.pt("自己是新盟主");
						changtablestate = 0;
						setbIsMaster(true);
						AutoPrepare();
					} else {
						setbIsMaster(false);
					}
					for(int i =0;i<mTableInsideSeat.length;i++){
						if(mTableInsideSeat[i].nTempId == tempId){
							mTableInsideSeat[i].setbLeader(true);
						}else{
							mTableInsideSeat[i].setbLeader(false);
						}
					}
				}
			}
		} else {
			// Without a GameTable, the seat-position match is used, and AutoPrepare runs when this
			// client becomes master.
			zym.pt("mGameTable为null");
			if (mTableInsideSeat != null)
				for (int i = 0; i < nTableCount; i++) {
					zym.pt(i + "_mTableInsideSeat.getSeatPos()="
							+ mTableInsideSeat[i].getSeatPos());
					if (seatId == mTableInsideSeat[i].getSeatPos()) {
						mTableInsideSeat[i].setbLeader(true);
						zym.pt(i + "_mTableInsideSeat.getnTempId()="
								+ mTableInsideSeat[i].getnTempId());
						
						if (mTableInsideSeat[i].getnTempId() == MainActivity
								.getMySelfTempID()) {
							changtablestate = 0;
							setbIsMaster(true);
							AutoPrepare();
						} else {
							setbIsMaster(false);
						}
					} else {
						mTableInsideSeat[i].setbLeader(false);
					}
				}
		}
	}

	/**
	 * Negative values are ignored. Any pending tick is removed first, so a second call restarts
	 * the count instead of running two.
	 */
	public void startTimer(int value) {
		if (value >= 0) {
			stopCountDown();
			countDownNum = value;
			counrDownHandel.postDelayed(countDownCallBack, 1000);
		}
	}

	public void stopCountDown() {
		counrDownHandel.removeCallbacks(countDownCallBack);
	}

	public void setDianjiangCardCount(int t) {
		if (dianjiang != null) {
			dianjiang.setnDianjiangCard(t);
		}
	}

	public void setShenjiangCardCount(int id, int t) {
		if (dianjiang != null) {
			dianjiang.setnShenjiangCard(id,t);
		}
	}

	public void setDianjiangButtonState(int t) {
		dianjiangstate = t;
	}

	/**
	 * Sets vip to 0 on the seat whose name matches; it is matched by name, not temp id.
	 */
	public void setUserVIP(String userName) {
		if (mTableInsideSeat != null) {
			for (int i = 0; i <mTableInsideSeat.length; i++) {
				if (mTableInsideSeat[i].getsUserName() != null
						&& mTableInsideSeat[i].getsUserName().contentEquals(
								userName)) {
					zym.pt(userName + "的玩家失去vip权限");
					mTableInsideSeat[i].setVip(0);
				}
			}
		}

	}

	/**
	 * Empties the seat of the player who left, matched by temp id. When leavewhy is 3, it also
	 * finds the kicker by whokick and builds a tip naming both. The kicker is called the leader if
	 * that seat is leader, or "you" if it is the local player. The tip shows only when both were
	 * found.
	 */
	public void setLeaveTable(int leavewhy, int tempid, int seatid, int whokick) {
		zym.pt("tempid=" + tempid);
		zym.pt("seatid=" + seatid);
		if (mTableInsideSeat != null) {
			int l = mTableInsideSeat.length;
			String leaveNmae = null;
			String kickName = null;
			// Searches the whole seat array; setEmptySeat runs for every seat that holds this temp
			// id.
			for (int i = 0; i < l; i++) {
				if (mTableInsideSeat[i].getnTempId() == tempid) {
					leaveNmae = "『" + mTableInsideSeat[i].sUserName + "』";
					mTableInsideSeat[i].setEmptySeat();
				}
				try{
					// A null name throws here, and the empty catch skips that seat.
					if (leavewhy == 3 && mTableInsideSeat[i].getnTempId() == whokick) {
						zym.pt("找到踢人的玩家了");
						if (mTableInsideSeat[i].getsUserName().length() >=0) {
							if (mTableInsideSeat[i].isbLeader()) {
								kickName = "盟主『"
										+ mTableInsideSeat[i].sUserName + "』";
							} else {
								kickName = "『" + mTableInsideSeat[i].sUserName
										+ "』";
							}
							if (mTableInsideSeat[i].getsUserName()
									.contentEquals(MainActivity.MySelfData.nickname)) {
								kickName = "您";
							}
						}
					}
				}catch(Exception e){
					
				}
			}
			// Without both names, for example when leavewhy is not 3, no tip is shown.
			if (leaveNmae != null && kickName != null) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip(leaveNmae
						+ "被" + kickName + "请出房间", 0);
			}
		}
	}

	/**
	 * Only with the IP hint setting on. Stores the IP on the seat with that temp id, then marks
	 * that seat and any seat sharing its IP.
	 */
	public void setTableInsideSeatIP(String ip, int userId) {
		if (MainActivity.GameSetting.getIPhint()) {
			if (mTableInsideSeat != null) {
				int l = mTableInsideSeat.length;
				for (int i = 0; i < l; i++) {
					if (mTableInsideSeat[i].nTempId == userId) {
						mTableInsideSeat[i].playerIP = ip;

						zym.pt("20535_" + mTableInsideSeat[i].sUserName + "_ip=" + mTableInsideSeat[i].playerIP);
						setNeedShowIPSameOrNot(i);
					}
				}
			}
		}
	}

	/**
	 * All markers are cleared and then rebuilt pair by pair, so a pair stops showing once one of
	 * its players has left. With the IP hint off, markers are left untouched.
	 */
	public void reSetNeedShowIPSame() {
		if (MainActivity.GameSetting.getIPhint()) {
			if (mTableInsideSeat != null) {
				int l = mTableInsideSeat.length;
				for (int i = 0; i < l; i++) {
					mTableInsideSeat[i].needShowIPSame = false;
				}
				for (int i = 0; i < l; i++) {
					setNeedShowIPSameOrNot(i);
				}
			}
		}
	}
	
	/**
	 * Matched by player name; seats that are null or have no name are skipped.
	 */
	public void setDianJiangOrNot(String userName , boolean flag){
		if(mTableInsideSeat!=null){
			int size = mTableInsideSeat.length;
			for(int pos =0 ;pos <size;pos ++){
				if(mTableInsideSeat[pos] == null || mTableInsideSeat[pos].sUserName == null){
					continue ;
				}
				if(mTableInsideSeat[pos].sUserName.equals(userName)){
					mTableInsideSeat[pos].dianJiangFlag = flag;
					zym.pt("用户名：" + userName);
					zym.pt(
							mTableInsideSeat[pos].seatPos + "#" + mTableInsideSeat[pos].sUserName 
							+ "dianjiangFlag = " + flag);
				}
			}
		}
	}

	/**
	 * Compares seat i's IP with every other seat and sets both markers on a match. It only ever
	 * sets markers to true; reSetNeedShowIPSame does the clearing.
	 */
	public void setNeedShowIPSameOrNot(int i) {
		if (mTableInsideSeat != null) {
			int l = mTableInsideSeat.length;
			for (int j = 0; j < l; j++) {
				if (j != i ){
					if(mTableInsideSeat[j] != null && mTableInsideSeat[j].playerIP != null &&
							mTableInsideSeat[j].playerIP.length()>0&&mTableInsideSeat[i].playerIP != null &&
							mTableInsideSeat[j].playerIP.contentEquals(mTableInsideSeat[i].playerIP)) {
						zym.pt("20535_" + mTableInsideSeat[i].sUserName + "_IP和=" + mTableInsideSeat[j].sUserName+ "相同");
						mTableInsideSeat[i].needShowIPSame = true;
						mTableInsideSeat[j].needShowIPSame = true;
					}
				}
			}
		}
	}

	/**
	 * Places a player reported by the server into seat seatPos, building the seat array through
	 * init if needed. For the local player it also records the seat, takes level, VIP, achievement
	 * and escape rate from the client's own data, and applies master state.
	 */
	public void setTableInsideSeat(int tempid, String name, byte sexid,
			byte seatPos, boolean isMaster, boolean isPrepares) {

		// Closes any open prompt, such as the change-table wait dialog, once a seat is filled.
		closeDialog();
		if (mTableInsideSeat == null) {
			init();
		}
		// An out-of-range seatPos or a missing seat is only logged; nothing is stored.
		if (mTableInsideSeat != null
				&& ((seatPos >= 0) && (seatPos < mTableInsideSeat.length))
				&& mTableInsideSeat[seatPos] != null) {
			mTableInsideSeat[seatPos].nTempId = tempid;
			mTableInsideSeat[seatPos].sUserName = name;
			try {
				// Same rule as in setValue: over 8 GB2312 bytes gets cut to 8 by truncateString
				// plus "..". For example, "abcdefghij" (10 bytes) becomes "abcdefgh..".
				if (name.getBytes("gb2312").length > 8) {
					mTableInsideSeat[seatPos].sUserShortName = truncateString(
							name, 8);
					mTableInsideSeat[seatPos].sUserShortName += "..";
				} else {
					mTableInsideSeat[seatPos].sUserShortName = name;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mTableInsideSeat[seatPos].setSexId(sexid);
			mTableInsideSeat[seatPos].seatPos = seatPos;
			mTableInsideSeat[seatPos].bLeader = isMaster;
			mTableInsideSeat[seatPos].bReady = isPrepares;
			
			zym.pt("id="+tempid);
			zym.pt("tempid="+MainActivity.MySelfData.nickname_usertempid);
			// Only the local player's seat takes profile values from MySelfData here; other seats
			// get theirs later from setTableState.
			if (tempid == MainActivity.MySelfData.nickname_usertempid) {
				zym.pt("id="+tempid+",selfid="+MainActivity.MySelfData.nickname_usertempid);
				m_SelfTableSeatPos = seatPos;
				mTableInsideSeat[seatPos].Level = MainActivity.MySelfData.level;
				setbIsMaster(isMaster);
				mTableInsideSeat[seatPos].vip = MainActivity.MySelfData.vip;
				mTableInsideSeat[seatPos].achievement = MainActivity.myUsingAchieve;
				changtablestate = 0;
				mTableInsideSeat[seatPos].escapePercent = setEscapePercent(MainActivity.MySelfData);
			}
		} else {
			zym.pt("setTableInsideSeat_该座位不存在?seatpos="
					+ seatPos);
		}
		// Sent even when the seat index was invalid above.
		if (MainActivity.GameSetting.getIPhint()) {
			// ask the server for this player's IP
			byte[] p = new byte[8];
			int index = 0;
			index = zym.insertIntToPack(1, p, index);
			zym.insertIntToPack(tempid, p, index);
			MsgFrame.SendPacket(p, Def.CLIENT_IP_REQ);
		}
	}

	/**
	 * Returns 1 if ready and 0 if not. It returns -1 when the array is null, or when the index is
	 * out of range or the seat is null, which the catch absorbs.
	 */
	public int getTableSeatReady(int seatid) {
		try {
			if (mTableInsideSeat != null) {
				return mTableInsideSeat[seatid].bReady ? 1 : 0;
			}
		} catch (Exception ex) {

		}
		zym.pt(seatid + "_空");
		return -1;
	}

	/**
	 * Creates the player-detail dialog and the unscaled seat layouts as x, y pairs. Their lengths
	 * give 4, 4, 5, 6, 8 and 2 seats. loadOver false makes the next paint load everything.
	 */
	private void doInit() {
		getUserDetailInfo();

		// The two 4-seat tables are picked by setSeat from the game mode in model 17.
		Seat_4g_Pos_Array = new int[] { 296, 179, 106, 27, 106, 179, 106, 345 };
		Seat_4s_Pos_Array = new int[] { 86, 87, 86, 275, 286, 87, 286, 275 };
		Seat_5_Pos_Array = new int[] { 106, 27, 26, 179, 106, 345, 296, 83,
				296, 279 };
		Seat_6_Pos_Array = new int[] { 86, 17, 26, 173, 86, 329, 296, 17, 236,
				173, 296, 329 };
		Seat_8_Pos_Array = new int[] { 86, 7, 26, 123, 26, 239, 86, 355, 286,
				7, 226, 123, 226, 239, 286, 355 };
		Seat_2_Pos_Array = new int[] { 56, 180, 287, 180 };
		loadOver = false;
	}

	/**
	 * Applies a table setting from the server. It is stored both in DealLogicFrame and in a local
	 * copy, and the panel checkbox states (2 on, 0 off) and icon flags are rebuilt from its ExType
	 * bits. Any unsent panel edits are lost.
	 */
	public void doTableSetting(boolean bInner, TableSetting ts) {
		// The same object is passed back in by doActionUp when the panel opens or closes, which
		// resets the panel to it.
		MainActivity.mSwitchView.mDealLogicFrame.mTableSetting = ts;
		if (mTableSetting == null) {
			mTableSetting = new TableSetting();
		}
		mTableSetting.gamemode = ts.gamemode;
		mTableSetting.is_chat = ts.is_chat;
		if (mTableSetting.is_chat) {
			chat = 2;
		} else {
			chat = 0;
		}
		mTableSetting.is_lookon = ts.is_lookon;
		mTableSetting.is_two_treacherous = ts.is_two_treacherous;
		mTableSetting.m_new_ExType = ts.m_new_ExType;
		if (mTableSetting.is_two_treacherous) {
			buttonShuangNei = 2;
		} else {
			buttonShuangNei = 0;
		}
		// Keeps only the jiang bits present now. For example, ExType with 0x200 set and 0x400
		// clear gives 0x200, so toggling the jiang checkbox later flips 0x200 alone.
		nYiJiangValue = 0;
		if(DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x00000200)){
			nYiJiangValue += 0x00000200;
		}
		if(DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x00000400)){
			nYiJiangValue += 0x00000400;
		}
		mTableSetting.step_inverval = ts.step_inverval;
		mTableSetting.tbl_id = ts.tbl_id;
		mTableSetting.tbl_new_name = ts.tbl_new_name;
		mTableSetting.tbl_new_pw = ts.tbl_new_pw;
		mTableSetting.is_1v1_ban_4char = ts.is_1v1_ban_4char;
		zym.pt("first=" + bInner);
		// Message 1 makes mHandler put tbl_new_pw into the password field on the handler's thread.
		mHandler.sendEmptyMessage(1);
		temp_StepInverval = ts.step_inverval;

		if (dianjiang != null && dianjiang.isShowing()) {
			dianjiang.setAllType(mTableSetting.m_new_ExType);
		}

		// Each bit is tested separately, so any mix of options can be set at once.
		if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x00000002)) {
			buttonEX = 2;
		} else {
			buttonEX = 0;
		}
		if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x00000004)) {
			buttonWind = 2;
		} else {
			buttonWind = 0;
		}

		if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x00000008)) {
			buttonWar = 2;
		} else {
			buttonWar = 0;
		}

		if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x00000040)) {
			buttonHill = 2;
		} else {
			buttonHill = 0;
		}

		if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x00000020)) {
			buttonForest = 2;
		} else {
			buttonForest = 0;
		}

		if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x00000080)) {
			buttonGod = 2;
		} else {
			buttonGod = 0;
		}

		if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x00000010)) {
			buttonFire = 2;
		} else {
			buttonFire = 0;
		}

		if (DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x0100)) {
			buttonSp = 2;
		} else {
			buttonSp = 0;
		}
		boolean yijiangA = DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x00000200);
		boolean yijiangB = DealLogicFrame.IsBitFlagSet(mTableSetting.m_new_ExType, 0x00000400);
		if (yijiangA||yijiangB) {
			buttonJiang = 2;
		} else {
			buttonJiang = 0;
		}

		// Same bits as above, tested on ts rather than the copy; these only pick the icon in each
		// pair.
		if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 0x00000002)) {
			ex = 1;
		} else {
			ex = 0;
		}
		if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 0x00000004)) {
			wind = 1;
		} else {
			wind = 0;
		}

		if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 0x00000008)) {
			war = 1;
		} else {
			war = 0;
		}

		if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 0x00000010)) {
			fire = 1;
		} else {
			fire = 0;
		}

		if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 0x00000020)) {
			forest = 1;
		} else {
			forest = 0;
		}

		if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 0x00000040)) {
			hill = 1;
		} else {
			hill = 0;
		}

		if (DealLogicFrame.IsBitFlagSet(ts.m_new_ExType, 0x00000080)) {
			god = 1;
		} else {
			god = 0;
		}
		// The setting may change the game mode, so the seat layout is redone.
		setSeat();
	}

	/**
	 * Picks the escape statistic for the current mode (1v1, 3v3 or otherwise) and divides by 100;
	 * for example, 1234 gives 12.34.
	 */
	public float setEscapePercent(UserBaseData ubd){
		float value;
		if (MainActivity.m_CurrentInModeInfo.is1v1()) {
			value = ubd.run1v1;
		} else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
			value = ubd.run3v3;
		}else{
			value = ubd.runshenfen;
		}
		return value/100.0f;
	}

	/**
	 * Finds the seat whose name matches the base data, looks up the achievement whose ID equals
	 * cur_achid, and passes both to the seat.
	 */
	public void setTableState(UserBaseData ubd) {
		Achievement achiss = null;
		if (mTableInsideSeat != null) {
			for (int i = 0; i < nTableCount; i++) {
				if (mTableInsideSeat[i].sUserName != null
						&& mTableInsideSeat[i].sUserName.contentEquals(ubd.nickname)) {
					// If the list is null or has no match, achiss stays null and the seat shows no
					// achievement.
					if (MainActivity.mSgsAhievement != null)
						for (int j = 0; j < MainActivity.mSgsAhievement.size(); j++) {
							if (ubd.cur_achid == MainActivity.mSgsAhievement
									.get(j).ID) {

								achiss = MainActivity.mSgsAhievement.get(j);
								break;
							}
						}
					zym.pt("name:" + ubd.nickname+",level:"+ubd.level);
					mTableInsideSeat[i].setValue(ubd, achiss);			
				}
			}
		}
	}

	/**
	 * Returns 2 when a seat holds that name and 3 otherwise.
	 */
	public int canKickOut(String name) {
		if (mTableInsideSeat != null) {
			for (int i = 0; i < nTableCount; i++) {
				if (mTableInsideSeat[i].sUserName != null
						&& mTableInsideSeat[i].sUserName.contentEquals(name)) {
					return 2;
				}
			}
		}
		return 3;
	}

	public int getnDesSeatId() {
		return nDesSeatId;
	}

	/**
	 * False for 1v1, model 17 and 3v3, which hides the seat open/close toggles and blocks their
	 * touch handling.
	 */
	public boolean needShowOpenCloseSeatButton() {
		return !(MainActivity.m_CurrentInModeInfo.is1v1()
				|| (MainActivity.m_CurrentInModeInfo.getModel() == 17) || MainActivity.m_CurrentInModeInfo
				.is3v3());
	}

	/**
	 * For a player who is not master, marks the local seat ready when action is 2 or 3 and not
	 * ready otherwise; no request is sent here.
	 */
	public void setReady() {
		if (isbIsMaster()) {
			zym.pt("是房主?坑爹啊");
		}
		else {
			zym.pt("设置准备:"+m_SelfTableSeatPos+",action"+action);
			if (action == 3 || action == 2) {
				setSeatState((byte) m_SelfTableSeatPos, true);
			} else {
				setSeatState((byte) m_SelfTableSeatPos, false);
			}
		}
	}

	/**
	 * seatid must be a valid index; only -1 is screened out.
	 */
	public void setSeatState(byte seatid, boolean State) {
		zym.pt("seatid:"+seatid);
		if (seatid != -1) {
			if (mTableInsideSeat != null && mTableInsideSeat[seatid] != null) {
				mTableInsideSeat[seatid].setbReady(State);
				zym.pt("seatid=" + seatid + "State=" + State);
				// For the local seat, ready sets action 2 and changtablestate 2, which blocks the
				// change-table button; not ready restores both to 0.
				if (seatid == m_SelfTableSeatPos) {
					if (State) {
						action = 2;
						changtablestate = 2;
					} else {
						action = 0;
						changtablestate = 0;
					}

				}
			} else {
				zym
						.pt("setLeaveTable_该座位不存在?seatpos=" + seatid);
			}
		}
	}

	/**
	 * seatInfo needs at least nTableCount entries; each one becomes that seat's nClose.
	 */
	public void doTableSeatState(byte[] seatInfo) {
		if (mTableInsideSeat != null) {
			for (int i = 0; i < nTableCount; i++) {
				zym.pt(i + "_state=" + seatInfo[i]);
				mTableInsideSeat[i].setnClose(seatInfo[i]);
			}
		} else {
			zym.pt("悲剧了11");
		}
	}

	/**
	 * Resets the screen for the current mode: starts the 200 ms timer, picks the title image and
	 * needMode from the model, builds the seat panels through setSectionInfo, builds the function
	 * panel, and after a reconnect asks again for every known user's base data.
	 */
	public void init() {
		
		escapeCount = 0;
		// Cancels any earlier timer before starting, so init can run more than once.
		StartTimerTask(true, 200, 0);
		zym.pt("clean and init table info");
		chat = 0;
		buttonShuangNei = 0;
		removeTableName = false;
		if (dianjiang == null)
			dianjiang = new DianJiang(context);
		// With no mode info, only the resets above happen; no panel or seats are built.
		if (MainActivity.m_CurrentInModeInfo == null) {
			zym.pt("nani~~is null");
		} else {
			needMode = false;
			zym
					.pt("model=" + MainActivity.m_CurrentInModeInfo.getModel());
			// Models 8, 17, 10 and 23 set needMode, which adds the mode selector and the mode
			// label; unknown models keep the previous tableNameImg.
			switch (MainActivity.m_CurrentInModeInfo.getModel()) {
			case 11:
				tableNameImg = new myBitmap(591);
				break;
			case 15:
				tableNameImg = new myBitmap(588);
				break;
			case 2:
				tableNameImg = new myBitmap(589);
				break;
			case 16:
				tableNameImg = new myBitmap(586);
				break;
			case 9:
				tableNameImg = new myBitmap(590);
				break;
			case 8:
				tableNameImg = new myBitmap(593);
				needMode = true;
				break;
			case 5:
				tableNameImg = new myBitmap(585);
				break;
			case 1:
				tableNameImg = new myBitmap(587);
				break;
			case 17:
				tableNameImg = new myBitmap(592);
				needMode = true;
				break;
			case 10:
				tableNameImg = new myBitmap(594);
				needMode = true;
				break;
			case 23:
				tableNameImg = new myBitmap(595);
				needMode = true;
				break;

			default:
				break;
			}

			// The choose-hero button is disabled (state 2) in 1v1, model 17 and 3v3.
			if (MainActivity.m_CurrentInModeInfo.is1v1()
					|| MainActivity.m_CurrentInModeInfo.getModel() == 17 || MainActivity.m_CurrentInModeInfo.is3v3())
				dianjiangstate = 2;
			else {
				dianjiangstate = 0;
			}
			// Must run before the panel is built, because setButtonPos lays out options from the
			// nEx..nJiang values set here.
			setSectionInfo(true);
			if (tableNameImg != null) {
				tableNameImg.setBounds( zym.xyToScaled(106),
						zym.xyToScaled(18));
			}
			funcitionShow_width = zym.xyToScaled(176);
			function_x = MainActivity.nGameWidth - funcitionShow_width;
			function_y = 0;
			mTableInsideFunction = new TableInsideFunction(function_x,
					function_y);
			bShowFunction = false;
			// Sends one base-info request per value in MainActivity.User, then clears the
			// reconnect flag so this happens once.
			if (MainActivity.getReConnect1()) {
				for (Iterator<?> iter = MainActivity.User.entrySet().iterator(); iter
						.hasNext();) {
					Map.Entry entry1 = (Map.Entry) iter.next();
					String name = entry1.getValue().toString();
					MainActivity.mSwitchView.mDealLogicFrame
							.send_Userbaseinfo_Req(name);
				}
				MainActivity.setReConnect1(false);
			}
			setSeat();
			ToolsInfo tfindCard = MainActivity.mSwitchView.mDealLogicFrame
					.getGoodsByName("身份卡");
			if (tfindCard == null) {
				zym.pt("直接返回");
			}
		}
	}

	/**
	 * Picks the seat layout for the model and derives the seat count. With init true it also reads
	 * which options the section offers or requires, and creates the seat panels if none exist. A
	 * failed section lookup keeps the previous mSgsSectionInfo.
	 */
	public void setSectionInfo(boolean init) {
		try {
			mSgsSectionInfo = MainActivity.m_CurrentInModeInfo.SectionVec
					.elementAt(MainActivity.nSectionPos_InArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A model not listed keeps the previous Current_Seat_Pos.
		switch (MainActivity.m_CurrentInModeInfo.getModel()) {
		case 11:
		case 9:
			Current_Seat_Pos = Seat_2_Pos_Array;
			break;
		case 1:
		case 2:
		case 15:
			Current_Seat_Pos = Seat_8_Pos_Array;
			break;
		case 5:
		case 16:
			Current_Seat_Pos = Seat_5_Pos_Array;
			break;
		case 8:
		case 10:
		case 23:
			Current_Seat_Pos = Seat_6_Pos_Array;
			Mode_g = true;
			break;
		case 17:
			Current_Seat_Pos = Seat_4s_Pos_Array;
			Mode_g = false;
			break;
		}
		if (Current_Seat_Pos != null) {
			// Layouts store x, y pairs, so the seat count is half the length; for example,
			// Seat_5_Pos_Array has 10 values and gives 5 seats.
			nTableCount = Current_Seat_Pos.length / 2;
			zym.pt("nTableCount:" + nTableCount);
			vUnReadySeat = new Vector<Integer>(nTableCount);
			// With init false, only the layout, seat count and vUnReadySeat are refreshed; options
			// and seats stay as they are.
			if (init)
				if (mSgsSectionInfo != null) {
					nEx = 0;
					nWar = 0;
					nWind = 0;
					nFire = 0;
					nForest = 0;
					nHill = 0;
					nGod = 0;
					nSP = 0;
					nJiang = 0;
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMax, 0x00000002)) {
						nEx = 1;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMax, 0x00000008)) {
						nWar = 1;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMax, 0x00000004)) {
						nWind = 1;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMax, 0x00000040)) {
						nHill = 1;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMax, 0x00000020)) {
						nForest = 1;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMax, 0x00000080)) {
						nGod = 1;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMax, 0x00000010)) {
						nFire = 1;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMax, 0x00000100)) {
						nSP = 1;
					}
					if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax, 0x00000200)){
						nJiang = 1;
					}
					if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax, 0x00000400)){
						nJiang = 1;
					}
					// Minimum bits are checked after maximum bits, so a required option ends up as
					// 2 even when the maximum also lists it.
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMin, 0x00000002)) {
						nEx = 2;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMin, 0x00000008)) {
						nWar = 2;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMin, 0x00000004)) {
						nWind = 2;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMin, 0x00000040)) {
						nHill = 2;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMin, 0x00000020)) {
						nForest = 2;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMin, 0x00000080)) {
						nGod = 2;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMin, 0x00000010)) {
						nFire = 2;
					}
					if (DealLogicFrame.IsBitFlagSet(
							mSgsSectionInfo.nGameExMin, 0x00000100)) {
						nSP = 2;
					}
					if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin, 0x00000200)){
						nJiang = 2;
					}
					if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin, 0x00000400)){
						nJiang = 2;
					}
					// Seats are created only when the array is missing; a later layout change
					// moves existing seats through setSeat.
					if (mTableInsideSeat == null) {
						mTableInsideSeat = new TableInsideSeat[nTableCount];
						for (int i = 0; i < nTableCount; i++) {
							if (mTableInsideSeat[i] == null)
								mTableInsideSeat[i] = new TableInsideSeat(
										zym.ToScaled(Current_Seat_Pos[i * 2]),
										zym.ToScaled(Current_Seat_Pos[i * 2 + 1]), i);
						}
					}
				}
		}
	}

	// type 1 walks forward from current_seat, any other type walks backward;
	// the first occupied seat gets its player detail dialog shown
	public void sendReqPlayerInfo(int type, int current_seat) {
		// Builds the order of the other seats starting next to current_seat, forward for type 1
		// and backward otherwise, then opens the detail dialog for the first seated player who is
		// not a tourist. With 5 seats and current 1: forward gives 2, 3, 4, 0 and backward gives
		// 0, 4, 3, 2.
		if (nTableCount > 0) {
			// One slot for every seat except the current one; with a single seat the array is
			// empty and nothing happens.
			int[] seatNeedErgodic = new int[nTableCount - 1];
			int len = seatNeedErgodic.length;
			for (int i = 0; i < len; i++) {
				seatNeedErgodic[i] = -1;
			}
			int count = 0;
			if (type == 1) {
				if (current_seat == nTableCount - 1) {
					for (int i = 0; i < nTableCount - 1; i++) {
						seatNeedErgodic[count++] = i;
					}
				} else {
					for (int i = current_seat + 1; i <= nTableCount - 1; i++) {
						seatNeedErgodic[count++] = i;
					}
					for (int i = 0; i < current_seat && count < len; i++) {
						seatNeedErgodic[count++] = i;
					}
				}
			} else if (current_seat == 0) {
				for (int i = nTableCount - 1; i > 0; i--) {
					seatNeedErgodic[count++] = i;
				}
			} else {
				for (int i = current_seat - 1; i >= 0; i--) {
					seatNeedErgodic[count++] = i;
				}
				for (int i = nTableCount - 1; i > current_seat && count < len; i--) {
					seatNeedErgodic[count++] = i;
				}
			}
			// -1 slots and empty or tourist seats are skipped; the match also becomes nDesSeatId.
			for (int i = 0; i < len; i++) {
				int seat = seatNeedErgodic[i];
				if (seat >= 0 && seat < nTableCount
						&& mTableInsideSeat[seat] != null
						&& mTableInsideSeat[seat].sUserName != null
						&& mTableInsideSeat[seat].sUserName.length() > 0
						&& !mTableInsideSeat[seat].sUserName.contentEquals("")
						&& !MainActivity.mSwitchView.mDealLogicFrame
								.isTouristLogin(mTableInsideSeat[seat].sUserName)) {
					userdetail.setNickName(mTableInsideSeat[seat].sUserName);
					userdetail.setPos(seat);
					nDesSeatId = seat;
					if (!MainActivity.mSwitchView.mDealLogicFrame.bClick) {
						userdetail.showDialog();
					}
					return;
				}
			}
		}
	}

	/**
	 * Press phase: only moves controls into their pressed look; requests go out on release. The
	 * first matching area wins, in the order written, and nothing happens before loading has
	 * finished.
	 */
	public void doActionDown(int mousex, int mousey) {
		if (!loadOver) {

			return;
		}
		// Seat toggles are tested first, and only while the panel is collapsed; a hit returns at
		// once.
		if (!bShowFunction && needShowOpenCloseSeatButton()) {
			for (int i = 0; i < nTableCount; i++) {
				if (getEventImage(mousex, mousey,
						mTableInsideSeat[i].state_pos_x,
						mTableInsideSeat[i].state_pos_y, button_SeatState[0])) {
					if (mTableInsideSeat[i].getnClose() == 1) {
						mTableInsideSeat[i].SeatState = 1;
					} else {
						mTableInsideSeat[i].SeatState = 3;
					}
					return;
				}
			}
		}
		// Panel buttons are tested whether or not the panel is expanded.
		if (getEventImage(mousex, mousey, dianjiang_x, dianjiang_y,
				button_DianJiang_0)) {

			if (dianjiangstate != 2) {
				dianjiangstate = 1;
			}
		} else if (isshowarrow
				&& getEventImage(mousex, mousey, arrow_x, arrow_y,
						button_Arrow_0)) {
			if (arrow == 0) {
				arrow = 1;
			} else {
				if (arrow == 2) {
					arrow = 3;
				}
			}
		} else if (getEventImage(mousex, mousey, action_x, action_y,
				button_Action[0])) {
			// 0 becomes 1 (ready pressed), 2 becomes 3 (unready pressed) and 4 becomes 5 (start
			// pressed); for the master, the panel's next draw sets 4 or 6 again.
			zym.pt("down action:" + action);
			if (action == 0) {
				action = 1;
			} else if (action == 2) {
				action = 3;
			} else if (action == 4) {
				action = 5;
			}
		} else if (!isbIsMaster()
				&& getEventImage(mousex, mousey, auto_x, auto_y, checkBox[0])) {
			if (auto == 0) {
				auto = 1;
			} else {
				if (auto == 2) {
					auto = 3;
				}
			}
		} else if (getEventImage(mousex, mousey, chat_x, chat_y, inputFrameImg)) {
			if (chat == 0) {
				chat = 1;
			} else {
				if (chat == 2) {
					chat = 3;
				}
			}
		} else if (getEventImage(mousex, mousey, buttonShuangNei_x,
				buttonShuangNei_y, inputFrameImg)) {
			if (buttonShuangNei == 0) {
				buttonShuangNei = 1;
			} else {
				if (buttonShuangNei == 2) {
					buttonShuangNei = 3;
				}
			}
		} else if (getEventImage(mousex, mousey, buttonEX_x, buttonEX_y,
				checkBox[0])) {
			// Options the section requires (value 2) ignore presses.
			if (nEx != 2) {
				if (buttonEX == 0) {
					buttonEX = 1;
				} else {
					if (buttonEX == 2) {
						buttonEX = 3;
					}
				}
			}
		} else if (getEventImage(mousex, mousey, buttonWar_x, buttonWar_y,
				checkBox[0])) {
			if (nWar != 2) {
				if (buttonWar == 0) {
					buttonWar = 1;
				} else {
					if (buttonWar == 2) {
						buttonWar = 3;
					}
				}
			}
		} else if (getEventImage(mousex, mousey, buttonWind_x, buttonWind_y,
				checkBox[0])) {
			if (nWind != 2) {
				if (buttonWind == 0) {
					buttonWind = 1;
				} else {
					if (buttonWind == 2) {
						buttonWind = 3;
					}
				}
			}
		} else if (getEventImage(mousex, mousey, buttonFire_x, buttonFire_y,
				checkBox[0])) {
			if (nFire != 2) {
				if (buttonFire == 0) {
					buttonFire = 1;
				} else {
					if (buttonFire == 2) {
						buttonFire = 3;
					}
				}
			}
		} else if (getEventImage(mousex, mousey, buttonHill_x, buttonHill_y,
				checkBox[0])) {
			if (nHill != 2) {
				if (buttonHill == 0) {
					buttonHill = 1;
				} else {
					if (buttonHill == 2) {
						buttonHill = 3;
					}
				}
			}
		} else if (getEventImage(mousex, mousey, buttonForest_x,
				buttonForest_y, checkBox[0])) {
			if (nForest != 2) {
				if (buttonForest == 0) {
					buttonForest = 1;
				} else {
					if (buttonForest == 2) {
						buttonForest = 3;
					}
				}
			}
		} else if (getEventImage(mousex, mousey, buttonGod_x, buttonGod_y,
				checkBox[0])) {
			if (nGod != 2) {
				if (buttonGod == 0) {
					buttonGod = 1;
				} else {
					if (buttonGod == 2) {
						buttonGod = 3;
					}
				}
			}
		} else if (getEventImage(mousex, mousey, buttonSp_x, buttonSp_y,
				checkBox[0])) {
			if (nSP != 2) {
				if (buttonSp == 0) {
					buttonSp = 1;
				} else {
					if (buttonSp == 2) {
						buttonSp = 3;
					}
				}
			}
		} else if (getEventImage(mousex, mousey, buttonJiang_x, buttonJiang_y,
				checkBox[0])) {
			if (nJiang != 2) {
				if (buttonJiang == 0) {
					buttonJiang = 1;
				} else {
					if (buttonJiang == 2) {
						buttonJiang = 3;
					}
				}
			}
		} else {
			// Change-table, back, modify and shop are tested only when no option checkbox was hit.
			zym.pt("chang:" + changtablestate);
			if (changtablestate != 2
					&& getEventImage(mousex, mousey, changtable_x,
							changtable_y, button_changeTabel_0)) {
				if (changtablestate == 0) {
					changtablestate = 1;
				}
			} else if (getEventImage(mousex, mousey, back_x, back_y,
					button_Return_0)) {
				// Adds 1 to back; only the draw check against 0 and doActionMove's resets read it.
				back += 1;
			} else if (getEventImage(mousex, mousey, modify_x, modify_y,
					button_Modify_0)) {
				modify = 1;
			} else if (getEventImage(mousex, mousey, shop_x, shop_y,
					button_shop_Lobby)) {
			}
		}

	}

	/**
	 * Applies the stored "autoStart" choice. The master always gets auto 0. Another player gets
	 * auto 2, action 2 and a ready request unless the value is null or "false".
	 */
	public void AutoPrepare() {
		String beStart = ConfigAbout.Readconfig("autoStart");
		if (isbIsMaster())
			auto = 0;
		else {
			auto = 0;
			action = 0;
			// A missing setting counts as off.
			if (beStart != null && !beStart.contentEquals("false")) {
				auto = 2;
				action = 2;
				MainActivity.mSwitchView.mDealLogicFrame.send_Ready_Req(1);
			} else {
				auto = 0;
				action = 0;
			}
		}
	}

	/**
	 * Applies a seat change reported by the server. tmptype 1 or 2 sets a seat closed or open, but
	 * only if it is empty. tmptype 4 shows a removal tip when the seat is the local player's.
	 * tmptype 3 moves a player from srcseatid to desseatid.
	 */
	public void dealTableSeatChange(int tmptype, String SrcName, byte desseatid,
			byte srcseatid) {
		// tmptype 1 gives nClose 1 and 2 gives nClose 0.
		if (tmptype == 2 || tmptype == 1) {
			if (mTableInsideSeat != null && mTableInsideSeat[desseatid] != null) {
				if (!mTableInsideSeat[desseatid].isEmptySeat()) {
					zym.pt("查询bug_不能关闭非空的位子");
				} else {
					int nClose = tmptype == 1 ? 1 : 0;
					mTableInsideSeat[desseatid].setnClose(nClose);
				}

			} else {
				zym.pt("查询bug_悲剧了22");
			}
		} else if (tmptype == 4) {
			// The tip names SrcName and adds the leader prefix when SrcName is the current
			// leader's name.
			if (mTableInsideSeat != null) {
				if (mTableInsideSeat[desseatid] == null) {
					zym.pt("查询bug_des_seat:" + desseatid);
				}
				if (mTableInsideSeat[desseatid] != null
						&& mTableInsideSeat[desseatid].getsUserName() == null) {
					zym.pt("查询bug_name is null");
				}
				if (mTableInsideSeat[desseatid] != null
						&& mTableInsideSeat[desseatid].getsUserName() != null
						&& mTableInsideSeat[desseatid].getsUserName().contentEquals(
								MainActivity.MySelfData.nickname)) {
					String s = "您被请出房间";
					TableInsideSeat tis = getLeaderSeat();
					if (tis != null) {
						if (tis.getsUserName().contentEquals(SrcName)) {
							s = "您被盟主『" + SrcName + "』请出房间";
						} else {
							s = "您被『" + SrcName + "』请出房间";
						}
					}
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(s, 0);
				}
			}
		} else if (tmptype == 3) {
			// Both indexes are checked against the array before the move.
			if (mTableInsideSeat != null && mTableInsideSeat[srcseatid] != null) {
				if (desseatid >= 0 && srcseatid >= 0
						&& desseatid < mTableInsideSeat.length
						&& srcseatid < mTableInsideSeat.length) {
					// Follows the local player to the new seat so that self highlighting and ready
					// handling use the right index.
					if (srcseatid == m_SelfTableSeatPos)
						m_SelfTableSeatPos = desseatid;

					// Copying comes before emptying; the reverse order would copy a cleared seat.
					mTableInsideSeat[desseatid].seatCopy(
							mTableInsideSeat[srcseatid], desseatid);

					mTableInsideSeat[srcseatid].setEmptySeat();
					if (SrcName.contentEquals(MainActivity.MySelfData.nickname)) {
						MainActivity.MySelfData.seatPos = desseatid;
					}
				} else {
					zym.pt("查询bug_des_seat=" + desseatid + ",src_seat="
							+ srcseatid + ",mTableInsideSeat.length="
							+ mTableInsideSeat.length);
				}
			} else {
				zym.pt("悲剧了33");
			}
		}
	}

	/**
	 * Stops the animation timer and count-down, releases the table-name texture, flags every seat
	 * to release its textures and closes dialogs. Seat data, layout and setting are kept.
	 */
	public void clearAll() {
		zym.pt("clear all");
		dianjiangstate = 0;
		changtablestate = 0;
		StartTimerTask(false, 200, 0);
		this.stopCountDown();
		// Keeps the name texture released on each later frame until init clears the flag.
		removeTableName = true;
		if (tableName != null) {
			tableName.removeTexture();
			tableName = null;
		}
		if (mTableInsideSeat != null)
			for (int n = 0; n < mTableInsideSeat.length; n++) {
				if (mTableInsideSeat[n] != null)
					mTableInsideSeat[n].removeflag = true;
			}
		closeAllDialog();
	}

	/**
	 * Drops the layout, panel, setting and seats; setTableInsideSeat runs init again when it finds
	 * the seat array null.
	 */
	public void clear() {
		zym.pt("clear...");
		if (Current_Seat_Pos != null) {
			Current_Seat_Pos = null;
		}
		nTableCount = 0;
		if (mTableInsideFunction != null) {
			mTableInsideFunction = null;
		}
		if (mTableSetting != null) {
			mTableSetting = null;
		}
		if (mTableInsideSeat != null)
			for (int i = 0; i < mTableInsideSeat.length; i++) {
				if (mTableInsideSeat[i] != null)
					mTableInsideSeat[i].setEmptySeat();
			}
		mTableInsideSeat = null;
	}

	/**
	 * Release phase: finishes what the press started and sends the requests. Each branch returns
	 * or ends the chain, so one release triggers at most one action.
	 */
	public void doActionUp(int mousex, int mousey) {
		if (!loadOver) {
			return;
		}

		// Tapping the arrow collapses the panel from state 3 or expands it from state 1, moves all
		// panel buttons, and reloads the panel state from DealLogicFrame.mTableSetting.
		if (isshowarrow
				&& getEventImage(mousex, mousey, arrow_x, arrow_y,
						button_Arrow_0)) {
			// Collapsed, only funcitionShow_width of the panel shows; expanded, the panel takes
			// functionBg's full width.
			if (arrow == 3) {
				function_x = MainActivity.nGameWidth - funcitionShow_width;
				bShowFunction = false;
				arrow = 0;
			} else {
				if (arrow == 1) {
					function_x = MainActivity.nGameWidth
							- functionBg.getWidth();
					bShowFunction = true;
					arrow = 2;
				}
			}
			if (mTableInsideFunction != null) {
				mTableInsideFunction.setButtonPos(function_x, function_y);
			}
			// Any unsent edits in mTableSetting are replaced here.
			if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null) {
				zym
						.pt("MainActivity.mSwitchView.mDealLogicFrame.mTableSetting:"
								+ MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.step_inverval);
				doTableSetting(
						false,
						MainActivity.mSwitchView.mDealLogicFrame.mTableSetting);
			}
			return;
		}
		// Seat areas react only while the panel is collapsed.
		if (!bShowFunction && mTableInsideSeat != null) {
			for (int i = 0; i < nTableCount; i++) {
				if (mTableInsideSeat[i] != null) {
					if (getEventImage(mousex, mousey,
							mTableInsideSeat[i].state_pos_x,
							mTableInsideSeat[i].state_pos_y,
							button_SeatState[0])
							&& needShowOpenCloseSeatButton()
							&& mTableInsideSeat[i].isEmptySeat()) {
						if (mTableInsideSeat[i].SeatState == 1) {
							mTableInsideSeat[i].SeatState = 2;
						} else {
							mTableInsideSeat[i].SeatState = 0;
						}
						// Requests operation 2 for a closed seat and 1 for an open one; the local
						// seat changes only when the server's reply reaches dealTableSeatChange.
						int oper = mTableInsideSeat[i].getnClose() == 1 ? 2
								: 1;
						MainActivity.mSwitchView.mDealLogicFrame
								.send_Operate_TableSeat_Req(oper, (byte) i);
						return;
					}
					// Tapping a head records the seat in nDesSeatId. An empty open seat sends
					// operation 3 for it. An occupied seat opens the detail dialog unless its
					// player is a tourist or DealLogicFrame.bClick is set.
					if (getEventImage(mousex, mousey,
							mTableInsideSeat[i].head_pos_x,
							mTableInsideSeat[i].head_pos_y, infoHead_0)) {
						this.nDesSeatId = i;
						if (mTableInsideSeat[i].sUserName == null
								|| mTableInsideSeat[i].sUserName.length() <= 0) {
							// Closed empty seats ignore taps.
							if (mTableInsideSeat[i].getnClose() != 1) {
								MainActivity.mSwitchView.mDealLogicFrame
										.send_Operate_TableSeat_Req(
												3,
												(byte) MainActivity.mSwitchView.mTableInside
														.getnDesSeatId());
							}
						} else {
							if (!MainActivity.mSwitchView.mDealLogicFrame
									.isTouristLogin(mTableInsideSeat[i].sUserName)) {
								userdetail.setNickName(mTableInsideSeat[i].sUserName);
								userdetail.setPos(i);
								if (!MainActivity.mSwitchView.mDealLogicFrame
										.bClick)
									userdetail.showDialog();
							}
						}
						return;
					}

				}
			}

		}

		// Unless disabled (state 2), opens the choose-hero dialog for the current ExType and sends
		// a chat message that joins the entry string and nDesSeatId with "#".
		if (getEventImage(mousex, mousey, dianjiang_x, dianjiang_y,
				button_DianJiang_0)) {
			if (dianjiangstate != 2) {
				dianjiangstate = 0;

				if (mTableSetting != null) {
					dianjiang
							.setMode(mTableSetting.m_new_ExType);
					dianjiang.showDialog();
					zym.pt("点将 nDesSeatId: " + nDesSeatId);
					// nDesSeatId is whatever seat was last tapped or looked up.
					String msg = DianJiang.Enter_DianJiang_Str + "#" + nDesSeatId;
					Chat.sendDianJiangTable(msg);
				}
			}
		} else if (getEventImage(mousex, mousey, action_x, action_y,
				button_Action[0])) {
			zym.pt("action:" + action);
			// 1 becomes 2 and sends ready; 3 becomes 0 and sends unready; 4 sends start and stays
			// 4. 5 from the press is normally back to 4 after the next draw.
			if (action == 1) {
				action = 2;
				MainActivity.mSwitchView.mDealLogicFrame.send_Ready_Req(1);
			} else if (action == 3) {
				MainActivity.mSwitchView.mDealLogicFrame.send_Ready_Req(0);
				action = 0;
			} else if (action == 4) {
				zym.pt("start action:" + action);
				MainActivity.mSwitchView.mDealLogicFrame.send_Start_Game_Req();
				action = 4;
			}
		} else if (changtablestate != 2 && getEventImage(mousex, mousey, changtable_x, changtable_y,
				button_changeTabel_0)) {
			zym.pt("changtablestate:" + changtablestate);
			// Change table: sends leave, clears the local table and every seat, shows a wait
			// dialog, and 2 s later asks to sit down again from a timer thread. The panel is
			// collapsed and its buttons moved.
			changtablestate = 0;
			changeTable = true;
			zym.pt("huanzhuo");
			if (mytime != null)
				mytime.cancel();
			// The last argument true is the same flag that backToLobby passes through.
			MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(
					0, 1, 1, true);
			this.stopCountDown();
			removeTableName = true;
			if (mTableSetting != null) {
				mTableSetting = null;
			}
			if (Current_Seat_Pos != null) {
				Current_Seat_Pos = null;
			}
			// Empties seats 0..nTableCount-1 and needs the seat array to exist.
			for (int i = 0; i < nTableCount; i++) {
				mTableInsideSeat[i].setEmptySeat();
			}

			// setTableInsideSeat closes this dialog when the new seat arrives.
			showDialog("请求换桌中，请稍等...", true, 2);
			count1 = 0;
			// count1 is reset here, and a new daemon timer replaces the one cancelled above.
			mytime = new Timer(true);
			TimerTask tsk = new TimerTask() {
				@Override
				public void run() {
					// Looper.prepare lets send_SitDown_Req create loopers-bound objects on this
					// timer thread. The timer is cancelled before Looper.loop, which handles the
					// messages already queued and then quits, so the task runs only once.
					Looper.prepare();
					MainActivity.mSwitchView.mDealLogicFrame
							.send_SitDown_Req(2, 0, "", 255);
					cancel();
					if (mytime != null)
						mytime.cancel();
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							Looper.myLooper().quit();
						}
					});
					Looper.loop();
				}
			};
			// A 2000 ms delay with a 1000 ms period, but the task cancels itself and the timer on
			// its first run.
			mytime.schedule(tsk, 2000, 1000);
			if (arrow == 2) {
				zym.pt("select");
				function_x = MainActivity.nGameWidth - funcitionShow_width;
				bShowFunction = false;
			}
			arrow = 0;
			if (mTableInsideFunction != null) {
				mTableInsideFunction.setButtonPos(function_x,
						function_y);
			}
		} else if (getEventImage(mousex, mousey, back_x, back_y,
				button_Return_0)) {
			backToLobby(true);
		} else if (getEventImage(mousex, mousey, shop_x, shop_y,
				button_shop_Lobby)) {
			leaveTableInsideToShop(true);
			MainActivity.mSwitchView.doLoginShop(0, 1);
		} else if (needMode
				&& getEventImage(mousex, mousey, modebg_x, modebg_y,
						inputFrameImg)) {
			// The mode dialog lists two entries; the second one's label and resulting gamemode
			// depend on 3v3.
			CharSequence[] items = new CharSequence[2];
			items[0] = "随机位置";
			if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				items[1] = "团队模式";
			} else {
				items[1] = "固定位置";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("模式选择");
			Drawable da = context.getResources().getDrawable(
					context.getResources().getIdentifier("icon", "drawable",
							context.getPackageName()));
			builder.setIcon(da);
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					zym.pt("item=" + item);
					// Item 0 gives gamemode 1. Item 1 gives 2, or 3 in 3v3. This changes only the
					// local copy until modify sends it.
					mTableSetting.gamemode = item + 1;
					if (item == 1 && MainActivity.m_CurrentInModeInfo.is3v3()) {
						mTableSetting.gamemode++;
					}
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			alert.getWindow().setLayout(400, 600);
		} else if (getEventImage(mousex, mousey, spibg_x, spibg_y,
				inputFrameImg)) {
			// Lists Step_Inverval_Array as seconds; the chosen index maps straight back to that
			// array.
			int size = Step_Inverval_Array.length;
			CharSequence[] items = new CharSequence[size];
			for (int i = 0; i < size; i++) {
				items[i] = Step_Inverval_Array[i] + "秒";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("请设置出手时间");
			Drawable da = context.getResources().getDrawable(
					context.getResources().getIdentifier("icon", "drawable",
							context.getPackageName()));
			builder.setIcon(da);
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					mTableSetting.step_inverval = Step_Inverval_Array[item];
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			alert.getWindow().setLayout(zym.xyToScaled(300),
					zym.xyToScaled(300));
		} else if (!isbIsMaster() && getEventImage(mousex, mousey, auto_x, auto_y, checkBox[0])) {
			// Finishes the auto-start toggle: 1 becomes 2 and 3 becomes 0; turning it off also
			// sends data-collect request 1.
			if (auto == 1) {
				auto = 2;
			} else {
				if (auto == 3) {
					zym.pt("取消自动准备");
					auto = 0;
					MainActivity.mSwitchView.mDealLogicFrame
							.doSendDataCollect(1);
				}
			}
			// Saved as "true" only for state 2, so AutoPrepare applies it on later tables.
			ConfigAbout.WriteConfig("autoStart", auto == 2 ? "true" : "false");
			zym.pt("auto:" + auto);
			// Turning auto-start on while not ready also sends ready at once.
			if (auto == 2) {
				if (action == 0) {
					action = 2;
					MainActivity.mSwitchView.mDealLogicFrame
							.send_Ready_Req(1);
				}
			}

		} else if (getEventImage(mousex, mousey, modify_x, modify_y,
				button_Modify_0)) {
			// Sends the whole local setting with the current table name and the password field's
			// text, then collapses the panel.
			modify = 0;
			if(mTableSetting!=null){
				// TablePsd is created by mHandler when message 0 or 1 is handled, and must exist
				// by now.
				MainActivity.mSwitchView.mDealLogicFrame.send_Master_Modify_Tablesetting_Req(mTableSetting, mTableSetting.tbl_new_name, TablePsd.getText().toString());
			}
			else
			{
				zym.pt("没规则，修改毛?");
			}
			
			if (bShowFunction) {
				zym.pt("select");
				function_x = MainActivity.nGameWidth - funcitionShow_width;
				bShowFunction = false;
			}
			arrow = 0;
			if (mTableInsideFunction != null) {
				mTableInsideFunction.setButtonPos(function_x, function_y);
			}
		} else if (getEventImage(mousex, mousey, chat_x, chat_y, inputFrameImg)
				&& mTableSetting != null) {
			// Updates the chat-ban checkbox and writes is_chat into the local setting; like the
			// options below, it reaches the server only through modify.
			if (chat == 1) {
				chat = 2;
			} else {
				if (chat == 3) {
					chat = 0;
				}
			}
			if (chat == 2) {
				mTableSetting.is_chat = true;
			} else {
				mTableSetting.is_chat = false;
			}
		} else if (getEventImage(mousex, mousey, buttonShuangNei_x,
				buttonShuangNei_y, inputFrameImg) && mTableSetting != null) {
			if (buttonShuangNei == 1) {
				buttonShuangNei = 2;
			} else {
				if (buttonShuangNei == 3) {
					buttonShuangNei = 0;
				}
			}
			// is_two_treacherous follows the checkbox: true only in state 2.
			if (buttonShuangNei == 2) {
				mTableSetting.is_two_treacherous = true;
			} else {
				mTableSetting.is_two_treacherous = false;
			}
		} else if (getEventImage(mousex, mousey, buttonEX_x, buttonEX_y,
				checkBox[0]) && mTableSetting != null) {
			// Each option's bit is set or cleared in the local ExType to match the checkbox,
			// unless the section requires it.
			if (nEx != 2) {
				if (buttonEX == 1) {
					buttonEX = 2;
				} else {
					if (buttonEX == 3) {
						buttonEX = 0;
					}
				}
				// |= and &= ~ set and clear the bit whatever its previous state, and the same
				// holds for the branches below.
				if (buttonEX == 2) {
					mTableSetting.m_new_ExType |= 0x00000002;
				} else {
					mTableSetting.m_new_ExType &= ~0x00000002;
				}
			}
		} else if (getEventImage(mousex, mousey, buttonWar_x, buttonWar_y,
				checkBox[0]) && mTableSetting != null) {
			if (nWar != 2) {
				if (buttonWar == 1) {
					buttonWar = 2;
				} else {
					if (buttonWar == 3) {
						buttonWar = 0;
					}
				}
				if (buttonWar == 2) {
					mTableSetting.m_new_ExType |= 0x00000008;
				} else {
					mTableSetting.m_new_ExType &= ~0x00000008;
				}
			}
		} else if (getEventImage(mousex, mousey, buttonWind_x, buttonWind_y,
				checkBox[0]) && mTableSetting != null) {
			if (nWind != 2) {
				if (buttonWind == 1) {
					buttonWind = 2;
				} else {
					if (buttonWind == 3) {
						buttonWind = 0;
					}
				}
				if (buttonWind == 2) {
					mTableSetting.m_new_ExType |= 0x00000004;
				} else {
					mTableSetting.m_new_ExType &= ~0x00000004;
				}
			}
		} else if (getEventImage(mousex, mousey, buttonFire_x, buttonFire_y,
				checkBox[0]) && mTableSetting != null) {
			if (nFire != 2) {
				if (buttonFire == 1) {
					buttonFire = 2;
				} else {
					if (buttonFire == 3) {
						buttonFire = 0;
					}
				}
				if (buttonFire == 2) {
					mTableSetting.m_new_ExType |= 0x00000010;
				} else {
					mTableSetting.m_new_ExType &= ~0x00000010;
				}
			}
		} else if (getEventImage(mousex, mousey, buttonForest_x,
				buttonForest_y, checkBox[0]) && mTableSetting != null) {
			if (nForest != 2) {
				if (buttonForest == 1) {
					buttonForest = 2;
				} else {
					if (buttonForest == 3) {
						buttonForest = 0;
					}
				}
				if (buttonForest == 2) {
					mTableSetting.m_new_ExType |= 0x00000020;
				} else {

					mTableSetting.m_new_ExType &= ~0x00000020;
				}
			}
		} else if (getEventImage(mousex, mousey, buttonHill_x, buttonHill_y,
				checkBox[0]) && mTableSetting != null) {
			if (nHill != 2) {
				if (buttonHill == 1) {
					buttonHill = 2;
				} else {
					if (buttonHill == 3) {
						buttonHill = 0;
					}
				}
				if (buttonHill == 2) {
					mTableSetting.m_new_ExType |= 0x00000040;
				} else {
					mTableSetting.m_new_ExType &= ~0x00000040;
				}
			}
		} else if (getEventImage(mousex, mousey, buttonGod_x, buttonGod_y,
				checkBox[0]) && mTableSetting != null) {
			if (nGod != 2) {
				if (buttonGod == 1) {
					buttonGod = 2;
				} else {
					if (buttonGod == 3) {
						buttonGod = 0;
					}
				}
				if (buttonGod == 2) {
					mTableSetting.m_new_ExType |= 0x00000080;
				} else {
					mTableSetting.m_new_ExType &= ~0x00000080;
				}
			}
		} else if (getEventImage(mousex, mousey, buttonSp_x, buttonSp_y,
				checkBox[0]) && mTableSetting != null) {
			if (nSP != 2) {
				if (buttonSp == 1) {
					buttonSp = 2;
				} else {
					if (buttonSp == 3) {
						buttonSp = 0;
					}
				}
				if (buttonSp == 2) {
					mTableSetting.m_new_ExType |= 0x00000100;
				} else {
					mTableSetting.m_new_ExType &= ~0x00000100;
				}
			}
		} else if (getEventImage(mousex, mousey, buttonJiang_x, buttonJiang_y,
				checkBox[0]) && mTableSetting != null && nJiang != 2) {
			// The jiang option uses the nYiJiangValue mask from doTableSetting instead of a single
			// bit.
			if (buttonJiang == 1) {
				buttonJiang = 2;
			} else {
				if (buttonJiang == 3) {
					buttonJiang = 0;
				}
			}
			// With both bits in the mask, checking or unchecking sets or clears both together.
			if (buttonJiang == 2) {
				mTableSetting.m_new_ExType |= nYiJiangValue;
			} else {
				mTableSetting.m_new_ExType &= ~nYiJiangValue;
			}
		}
	}

	/**
	 * Leaves the table and returns to the lobby; flag is passed through to the leave request.
	 * mHandler's message 99 calls it with false when the count-down ends for the local player.
	 */
	public void backToLobby(boolean flag) {
		changeTable = false;
		MainActivity.mSwitchView.mDealLogicFrame.bAutoRefresh_flag = false;
		MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(0, 1, 0, flag);
		// Switches views only when the lobby is not already showing.
		if (MainActivity.mSwitchView.currentView != 1) {
			MainActivity.mSwitchView.showLobbyScreen();
		}
		MainActivity.enterNum = 0;
		Lobby.isShow = false;
		// Asks for the lobby page of the current section and model with the lobby's show type.
		MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2,MainActivity.m_CurrentInModeInfo.getSection(),MainActivity.m_CurrentInModeInfo.getModel(),Lobby.show_type);
		// Drops all table state, so a later table starts through init.
		clear();
		back = 0;
	}

	/**
	 * Hover phase: moves controls under the pointer into their pressed look and returns those it
	 * has left to their idle look. Disabled states (2) are left alone.
	 */
	public void doActionMove(int mousex, int mousey) {

		if (!loadOver) {
			return;
		}

		// Leaves the handler at the first null seat, before any panel button is updated.
		if (!bShowFunction) {
			for (int i = 0; i < nTableCount; i++) {
				// A null seat ends the whole handler, so the panel buttons below are not updated
				// for this move.
				if(mTableInsideSeat[i]==null)
				{
					
					return;
				}
				int x = mTableInsideSeat[i].state_pos_x;
				int y = mTableInsideSeat[i].state_pos_y;
				if (getEventImage(mousex, mousey, x, y, button_SeatState[0])
						&& needShowOpenCloseSeatButton()) {
					if (mTableInsideSeat[i].getnClose() == 1) {
						mTableInsideSeat[i].SeatState = 1;
					} else {
						mTableInsideSeat[i].SeatState = 3;
					}
				} else {
					if (mTableInsideSeat[i].getnClose() == 1) {
						mTableInsideSeat[i].SeatState = 0;
					} else {
						mTableInsideSeat[i].SeatState = 2;
					}
				}
			}
		}
		// State 2 (disabled) is left unchanged both on and off the button.
		if (getEventImage(mousex, mousey, dianjiang_x, dianjiang_y,
				button_DianJiang_0)) {
			if (dianjiangstate != 2) {
				dianjiangstate = 1;
			}
		} else {
			if (dianjiangstate != 2) {
				dianjiangstate = 0;
			}
		}

		if (isshowarrow
				&& getEventImage(mousex, mousey, arrow_x, arrow_y,
						button_Arrow_0)) {
			if (arrow == 0) {
				arrow = 1;
			} else {
				if (arrow == 2) {
					arrow = 3;
				}
			}
		} else {
			if (arrow == 1) {
				arrow = 0;
			} else {
				if (arrow == 3) {
					arrow = 2;
				}
			}
		}
		// While the local player is ready (state 2), the change-table button keeps its disabled
		// look.
		if (changtablestate != 2) {
			if (getEventImage(mousex, mousey, changtable_x, changtable_y,
					button_changeTabel_0)) {
				changtablestate = 1;
			} else {
				changtablestate = 0;
			}
		}
		if (getEventImage(mousex, mousey, back_x, back_y, button_Return_0)) {
			back = 1;
		} else {
			back = 0;
		}

		if (getEventImage(mousex, mousey, modify_x, modify_y, button_Modify_0)) {
			modify = 1;
		} else {
			modify = 0;
		}
		if (getEventImage(mousex, mousey, shop_x, shop_y, button_shop_Lobby)) {

		}
	}

	/**
	 * Edges count as inside: a 40-wide image at x 100 reacts from 100 to 140. The size comes from
	 * the myBitmap bounds.
	 */
	public boolean getEventImage(int mousex, int mousey, int x, int y,
			myBitmap img) {
		return (mousex >= x && mousex <= x + img.getWidth())
				&& (mousey >= y && mousey <= y + img.getHeight());
	}

	/**
	 * Draws a non-negative number with digit images, left to right and one digit width apart;
	 * negative numbers draw nothing.
	 */
	public void drawNum(int nNum, myBitmap[] num, int x, int y) {
		if (nNum >= 0) {
			if (nNum == 0) {
				canvas.drawBitmap(num[0], x, y, paint);
			} else {
				// For 305: the digit count gs is 3 and fm is 1000. The loop then draws 305/100 = 3
				// (leaving 5), 5/10 = 0, and 5/1 = 5.
				int fm = 1;
				int gs = 0;
				int t = nNum;
				while (t != 0) {
					t /= 10;
					gs += 1;
					fm *= 10;
				}
				for (int i = 0; i < gs; i++) {
					fm /= 10;
					canvas.drawBitmap(num[nNum / fm], num[0].getWidth() * i + x,
							y, paint);
					nNum %= fm;
				}
			}
		}
	}

	/**
	 * Detaches the password field from innerView; mHandler calls this when adding the field fails
	 * so that it can add it again.
	 */
	public void removeInput() {
		if (TablePsd != null && innerView != null) {
			try {
				innerView.removeView(TablePsd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			innerView.removeView(TablePsd);
		}
	}

	/**
	 * loadOver false makes the next paint reload textures and rebuild images and positions. Name
	 * and seat textures are flagged for release because they were made with the old GL context.
	 */
	public void removeTextures() {
		// Touch handlers also ignore input until loading has run again.
		loadOver = false;
		if (ct != null) {
			for (int i = 0; i < ct.length; i++) {
				if (ct[i] != null) {
					ct[i].removeTexture();
					ct[i] = null;
				}
			}
			ct = null;
		}
		// The table-name texture is released on the next background draw.
		removeTableName = true;
		if (Def.bNeedReloadTextures) {
			if (mTableInsideSeat != null)
				for (int n = 0; n < mTableInsideSeat.length; n++) {
					if (mTableInsideSeat[n] != null)
						mTableInsideSeat[n].removeflag = true;
				}
		}
		System.gc();
	}

	int shop_x;
	int shop_y;
	boolean needMode;
	public AbsoluteLayout innerView;
	EditTextFrame TablePsd;

	public void setInnerView(AbsoluteLayout innerview) {
		this.innerView = innerview;
	}

	/**
	 * Runs only for needMode models. In model 17 it picks the 4-seat layout from gamemode, with 1
	 * giving Seat_4s and 2 giving Seat_4g, sets Mode_g, and moves every seat panel to the new
	 * coordinates.
	 */
	public void setSeat() {
		if (mTableSetting != null&&MainActivity.m_CurrentInModeInfo!=null) {
			zym.pt("mTableSetting.gamemode :" + mTableSetting.gamemode);
			// setSectionInfo(false) picks the model's base layout and seat count first, so a
			// non-17 model keeps its usual layout.
			if (needMode) {
				setSectionInfo(false);
				// Gamemode 1 turns the team images off; 2 and 3 turn them on.
				if (mTableSetting.gamemode == 1) {
					if(MainActivity.m_CurrentInModeInfo.getModel() == 17)
					{
						Current_Seat_Pos = Seat_4s_Pos_Array;
					}

					Mode_g = false;
				} else if (mTableSetting.gamemode == 2) {
					if(MainActivity.m_CurrentInModeInfo.getModel() == 17)
					{
						Current_Seat_Pos = Seat_4g_Pos_Array;
					}
				
					Mode_g = true;
				} else if (mTableSetting.gamemode == 3) {
					
					Mode_g = true;
				}
				// Coordinates are scaled, then applied to each seat's position and element
				// offsets.
				for (int i = 0; i < nTableCount; i++) {
					if (mTableInsideSeat!= null&&mTableInsideSeat[i]!=null) {
						int x = zym.ToScaled(Current_Seat_Pos[i * 2]);
						int y = zym
								.ToScaled(Current_Seat_Pos[i * 2 + 1]);
						zym.pt("seat_x:" + x + ",seat_y:" + y);
						mTableInsideSeat[i].pos_x = x;
						mTableInsideSeat[i].pos_y = y;
						mTableInsideSeat[i].setButtonPos(x, y);
					}
				}
			}
		}
	}

	/**
	 * Created on the thread that builds TableInside, so all view work on the password field
	 * happens there. Message 99 leaves to the lobby. Any other message first makes sure the field
	 * exists and is attached to innerView; 0 then moves it and 1 fills in the table password.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Posted by drawCountDown when the local player's count-down ends.
			if(msg.what == 99){
				backToLobby(false);
			}else{
				if (TablePsd == null)
					TablePsd = new EditTextFrame(context);
				// If adding fails, for example because the field is already attached, it is
				// removed and added again.
				if (innerView != null) {
					try {
						innerView.addView(TablePsd);
					} catch (Exception e) {

						e.printStackTrace();
						try {
							removeInput();
							innerView.addView(TablePsd);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
				switch (msg.what) {
				case 0:
					try {
						// Sets the field's layout position to the panel's password box, offset by
						// 4 and 6 scaled units, and gives it a fixed width.
						AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) TablePsd
								.getLayoutParams();
						if (lp != null) {
							lp.x = psdbg_x+ zym.xyToScaled(4);
							lp.y = psdbg_y+ zym.xyToScaled(6);
							lp.width = zym.xyToScaled(100);
							lp.height = AbsoluteLayout.LayoutParams.WRAP_CONTENT;
							TablePsd.setLayoutParams(lp);
						}
					} catch (Exception e) {
					}
					break;
				// Fills in the password from the local setting, if both exist.
				case 1:
					if(TablePsd!=null&&mTableSetting!=null){
						TablePsd.setText(mTableSetting.tbl_new_pw);
					}
					break;
				default:
					break;
				}
			}
			
		}
	};

	/**
	 * Starts the 12-second count-down when the table is full and at most one non-leader is not
	 * ready. The count-down is then shown on the leader's seat and on the one unready seat. It
	 * works only while the table screen is the current view.
	 */
	public void doCountDown() {
		// Values other than 2 for currentView skip the check entirely.
		if (MainActivity.mSwitchView.currentView != 2) {
			zym.pt("回到桌子界面才开始计时!");
			return;
		} else {
			// vUnReadySeat is created by setSectionInfo, so nothing happens before a layout
			// exists.
			if (vUnReadySeat != null) {
				cur_count = 0;
				cur_close = 0;
				vUnReadySeat.clear();
				nMasterSeat = -1;
				// Rebuilds the counts and the unready list, and hides the count-down on every
				// occupied seat before deciding whether to show it again.
				for (int i = 0; i < nTableCount; i++) {
					if (mTableInsideSeat[i].nClose == 1) {
						cur_close++;
					}
					if (mTableInsideSeat[i].sUserName != null
							&& mTableInsideSeat[i].sUserName.length() > 0) {
						cur_count++;
						if (mTableInsideSeat[i].isbLeader())
						{
							nMasterSeat = i;
						}
						if (!mTableInsideSeat[i].isbLeader()) {
							if (getTableSeatReady(i) == 0) {
								vUnReadySeat.add(i);
							}
						}
						mTableInsideSeat[i].needShowCountDown = false;
					}
				}
				zym.pt("cur_close="+cur_close+",cur_count="+cur_count);
				// the table is full: start the count-down for the leader and the single unready player
				if (cur_count >= 2 && cur_count>=mSgsSectionInfo.nTableUserCntMin&&cur_close + cur_count == nTableCount) {
					zym.pt("桌子没空位了");
					int vsize = vUnReadySeat.size();
					zym.pt("未准备数="+vsize);
					// Full means at least 2 players, at least the section minimum, and closed plus
					// occupied seats equal to the seat count. For example, in a 5-seat layout with
					// 4 players, 1 closed seat and a minimum of 4, one unready player starts the
					// count-down, but two unready players do not.
					if (vsize <=1) {
						zym.pt("nMasterSeat="+nMasterSeat);
						startTimer(12);
						if (nMasterSeat>=0&&nMasterSeat < nTableCount&&mTableInsideSeat[nMasterSeat]!=null) {
							mTableInsideSeat[nMasterSeat].needShowCountDown = true;
						}
						if (vsize == 1) {
							mTableInsideSeat[vUnReadySeat.firstElement()].needShowCountDown = true;
						}
					}
				}
			}
		}
	}

	/**
	 * The first occupied seat marked leader, or null if there is none.
	 */
	public TableInsideSeat getLeaderSeat() {
		if (mTableInsideSeat != null) {
			for (int i = 0; i < nTableCount; i++) {
				if (mTableInsideSeat[i] != null
						&& mTableInsideSeat[i].sUserName != null
						&& mTableInsideSeat[i].sUserName.length() > 0) {
					if (mTableInsideSeat[i].isbLeader()) {
						return mTableInsideSeat[i];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Creates the dialog on first call and returns the same one afterwards.
	 */
	public UserDetailInfo getUserDetailInfo() {
		if (userdetail == null) {
			userdetail = new UserDetailInfo(context, true);
		}
		return userdetail;
	}

	/**
	 * Shortens text toward a byte budget by counting characters. The bytes come from getBytes()
	 * with the default charset, which is UTF-8 on Android.
	 */
	public String truncateString(String test, int length) {
		if (length < 1) {
			test = "";
		} else {
			if (length < test.getBytes().length) {
				// split("") gives a leading empty string on older Java libraries only; it is skipped
				// where present.
				String[] s = test.split("");
				int skip = s.length > 0 && s[0].isEmpty() ? 1 : 0;
				String[] s1 = new String[s.length - skip];
				for (int i = skip; i < s.length; i++) {
					s1[i - skip] = s[i];
				}
				// Each multi-byte character among the first length characters lowers length by 1,
				// and the loop bound shrinks with it. For "张三abcdefg" and 8: 张 gives 7, 三 gives 6,
				// then a, b, c and d pass, and the result is "张三abcd".
				for (int i = 0; i < length; i++) {
					if (s1[i].getBytes().length > 1) {
						length -= 1;
					}
				}
				StringBuilder result = new StringBuilder("");
				for (int i = 0; i < length; i++) {
					result.append(s1[i]);
				}
				test = result.toString();
			}
		}
		return test;
	}

	/**
	 * Marks the shop route and sends a leave request; the caller then opens the shop. Unlike
	 * backToLobby, the table state is not cleared here.
	 */
	public void leaveTableInsideToShop(boolean flag) {
		isShopTable = true;
		changeTable = false;
		MainActivity.mSwitchView.mDealLogicFrame.bAutoRefresh_flag = false;
		MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(0, 1, 0,
				flag);

	}

	// creates the text texture on first use, then draws it; returns null on failure
	public CTexture drawText(GL10 gl, CTexture t, String text, int color,
			int x, int y, int size) {
		if (text != null && text.length() > 0) {
			try {
				// The texture is built only when t is null, so color, size and text apply only at
				// creation; to change them, the caller releases the texture and passes null.
				if (t == null) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(color);
					paint.setTextSize(size);
					// The bitmap is 4 pixels larger than the text in each direction, with the text
					// drawn 2 pixels in from the top-left.
					int width = (int) (paint.measureText(text) + 4);
					int height = (int) (paint.descent() - paint.ascent() + 4);
					Bitmap bitmap = Bitmap.createBitmap(width, height,
							Bitmap.Config.ARGB_4444);
					Canvas c = new Canvas(bitmap);
					c.drawText(text, 2, 2 - paint.ascent(), paint);

					t = new CTexture();
					t.initTextureWithData(bitmap, gl);
					bitmap.recycle();
				}
				if (t != null) {
					t.draw(x, y);
				}
			} catch (Exception e) {
				return null;
			}
			return t;
		}
		return null;
	}

	/**
	 * Copies the client's current achievement into the local player's seat, seatPos from
	 * MySelfData, and flags the seat so the next draw rebuilds the achievement texture.
	 */
	public void changeMyAchieve() {
		int seatpos = MainActivity.MySelfData.seatPos;
		if (mTableInsideSeat != null && mTableInsideSeat[seatpos] != null
				&& MainActivity.myUsingAchieve != null) {
			zym.pt("tab name:" + MainActivity.myUsingAchieve.Name);
			// An existing achievement object is updated in place; otherwise a new one is created
			// and filled.
			if (mTableInsideSeat[seatpos].achievement != null) {
				mTableInsideSeat[seatpos].achievement.setValue(MainActivity.myUsingAchieve);
			} else {
				zym.pt("mTableInsideSeat[seatpos].achievement is null");
				mTableInsideSeat[seatpos].achievement = new Achievement();
				mTableInsideSeat[seatpos].achievement.setValue(MainActivity.myUsingAchieve);
			}
			try {
				mTableInsideSeat[seatpos].removeflag = true;
			} catch (Exception e) {
			}
		}
	}
}
