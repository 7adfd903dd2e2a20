/*
 * Shows another player's profile in a borderless dialog: game statistics, level, active
 * achievement, and kick-out and refresh buttons. showDialog builds a UserDetailView, shows it and
 * sends the detail request. When the reply arrives, setUser stores the data in the static ubd and
 * initUser builds the achievement button, the progress-bar width, button visibility and a new
 * ShowView inside the scroll area. Most images, buttons and ubd are static, so every instance
 * shares them, and UserDetailView.clean releases them. The scroll area is created only when
 * showDialog builds the view, and initUser does nothing until then, so showDialog must run before
 * setUser.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.LevelExperienceInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.zym;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class UserDetailInfo extends Dialog {

	/**
	 * Popup holding the name and description of the viewed player's achievement. initUser fills
	 * it; tapping another player's achievement button toggles it; touches and clean close it.
	 */
	public MyShowTip zhanGongTip = null;
	/**
	 * Statistics panel shown inside AreaScroll. initUser replaces it each time user data arrives.
	 */
	static ShowView mShowView;
	UserDetailView udv;
	/**
	 * Profile being shown. While null, paint draws only a loading message. clean sets it back to
	 * null, and showDialog then sends a new request.
	 */
	public static UserBaseData ubd;
	/**
	 * Screen position of the dialog's top-left corner, computed at the end of showDialog and used
	 * to place the achievement tip; for example (800 - 337) / 2 = 231 when the game width is 800
	 * and scaling is 1:1.
	 */
	static int dialog_x, dialog_y;
	Bitmap titleImg, linImg, Img_Progress_Back, zhangong, achiBg;
	static Bitmap Img_1V1, Img_3V3, Img_ShenFen;
	/**
	 * The previous and next arrows exist only when showNextPlayerFlag is set. initUser also treats
	 * a non-null button_PrePlayerInfo as the sign of the wider layout and shifts buttons right.
	 */
	static ButtonFrame headImg, sexImg, button_achi, button_kickout, button_refresh,button_PrePlayerInfo,button_NextPlayerInfo;
	static Achievement UsingAchieve;
	static String strLv;
	/**
	 * DesWidth is the filled width of the level progress bar and nStrLvWidth the pixel width of
	 * the experience text; initUser sets both and paint reads them. size is the font size set in
	 * showDialog.
	 */
	static int achid, size, DesWidth, nStrLvWidth;
	/**
	 * Overlay drawn at the bottom of the achievement button for character achievements whose flags
	 * are 1024 or 2048.
	 */
	private static Bitmap iconImg;
	/**
	 * Vertical scroll offset applied to AreaScroll after the panel is rebuilt. Modes that initUser
	 * does not list keep the previous value.
	 */
	static int scrollTo_posy = 0;
	/**
	 * Held statically so the static createImage(String) can open assets. An instance must
	 * therefore be constructed before any image is loaded.
	 */
	static Context context;
	String name;
	int pos;
	/**
	 * Decides in initUser whether a non-VIP viewer may see the kick-out button. setPos sets it and
	 * setUser overwrites it.
	 */
	static boolean bMaster = false;
	
	/**
	 * Scroll container for ShowView. The UserDetailView constructor replaces it each time a view
	 * is built.
	 */
	static ScrollView AreaScroll;
	
	/**
	 * The flag turns on the previous and next arrows and the wider background. The context is also
	 * stored in the static field for asset loading.
	 */
	public UserDetailInfo(Context con,boolean flag) {
		super(con);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = con;
		zym.pt(pos + "");
		zhanGongTip = new MyShowTip(con);
		showNextPlayerFlag = flag;
	}
	
	/**
	 * Read by showDialog, to widen the view and drop the arrow buttons, and by init, to create
	 * them.
	 */
	boolean showNextPlayerFlag = false;
	/**
	 * Unscaled extra width added to the 337-wide dialog when the arrows are shown, giving 397.
	 */
	final static int increaseWidth = 60;
	static Bitmap Img_Progress_Ahead;
	public void setNickName(String nickname) {
		name = nickname;
	}

	/**
	 * A seat above zero marks the viewer as master, so seat 0 gives false. pos is also sent with
	 * the detail and next or previous player requests.
	 */
	public void setPos(int seatPos) {
		bMaster = seatPos>0;
		pos = seatPos;
	}

	/**
	 * Android passes the dialog touches that no content view consumed; each one closes the dialog.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeDialog();
		return true;
	}

	/**
	 * Font size scales from a 320-wide reference at size 8; for example a game width of 800 gives
	 * (int)(800 / 320.0 * 8) = 20. The content view and a transparent window background are set
	 * before show so that only the view's own background is visible.
	 */
	public void showDialog() {
		zym.pt("show user");
		size = (int)(MainActivity.nGameWidth / 320.0f * 8);
		Window win = getWindow();
		udv = new UserDetailView(getContext(), zym.xyToScaled(337),zym.xyToScaled(274));
		
		if (showNextPlayerFlag){
			udv.setforDialogBgLayout(zym.xyToScaled(337+increaseWidth),zym.xyToScaled(274));
		}else{
			button_PrePlayerInfo = null;
			button_NextPlayerInfo = null;
		}

		setContentView(udv.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(0));

		try {
			// Requests are sent only when the dialog was hidden or has no data yet, so calling
			// again while it is loaded does not send them again.
			if (!isShowing() || ubd == null) {
				show();
				zym.pt("send " + name + "user req!!!");
				MainActivity.mSwitchView.mDealLogicFrame
						.send_UserDetail_Req(name, pos);
				// Achievement details are requested only when viewing one's own profile; the null
				// checks guard contentEquals.
				if (name != null &&
						MainActivity.MySelfData.nickname != null && name.contentEquals(MainActivity.MySelfData.nickname))
				{
					MainActivity.mSwitchView.mDealLogicFrame.send_UserAchinfo_Req(name);
				}
			}
		} catch (Exception e) {
			// Any failure while showing or sending closes the dialog again.
			closeDialog();
		}
		// Centers with the base 337 by 274 size; initUser uses these values for the tip position.
		dialog_x = (MainActivity.nGameWidth - zym
				.xyToScaled(337)) / 2;
		dialog_y = (MainActivity.nGameHeight - zym
				.xyToScaled(274)) / 2;
	}

	/**
	 * BitmapFactory.decodeStream returns null when the stream is not a decodable image.
	 */
	public static Bitmap createImage(InputStream resource) throws IOException {
		return BitmapFactory.decodeStream(resource);
	}

	/**
	 * AssetManager paths are relative, so a leading slash is stripped: "/common_dialog/x.png"
	 * becomes "common_dialog/x.png". The finally block closes the stream even if decoding throws.
	 */
	public static Bitmap createImage(String resource) throws IOException {
		if (resource.startsWith("/"))
			resource = resource.substring(1, resource.length());
		InputStream instream = context.getAssets().open(resource);
		try {
			return createImage(instream);
		} finally {
			instream.close();
		}
	}

	/**
	 * Decodes the asset and, when Scaled is true, replaces it with zym.ToScaledBitmap's result.
	 */
	public static Bitmap createImage(String path, boolean Scaled)
			throws IOException {
		Bitmap img = createImage(path);
		if (Scaled)
			img = zym.ToScaledBitmap(img);
		return img;
	}

	/**
	 * Statistics panel in three stacked sections: identity mode, 3v3 and 1v1. All text is
	 * formatted once in the constructor from ubd, so ubd must be non-null when it is built;
	 * initUser runs only after setUser has checked that.
	 */
	public class ShowView extends View {
		/**
		 * Reset to the scaled left margin and top at the start of every onDraw; the section
		 * offsets are added to pos_y from there.
		 */
		int pos_x = 0, pos_y = 7;
		/**
		 * str1 to str3 hold the level titles for the three sections; str4 to str11 hold the win
		 * percentages per role.
		 */
		String str1, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11;

		public ShowView(Context context) {
			super(context);
			str1 = getLevelDescribe(0);
			str2 = getLevelDescribe(1);
			str3 = getLevelDescribe(2);

			str4 = getPercent(ubd.mShenFenItem.master_win_count,
					ubd.mShenFenItem.master_count);
			str5 = getPercent(ubd.mShenFenItem.loyalminister_count_win,
					ubd.mShenFenItem.loyalminister_count);
			str6 = getPercent(ubd.mShenFenItem.treacherous_count_win,
					ubd.mShenFenItem.treacherous_count);
			str7 = getPercent(ubd.mShenFenItem.panzei_count_win,
					ubd.mShenFenItem.panzei_count);
			str8 = getPercent(ubd.m3V3Item.master_count_win,
					ubd.m3V3Item.master_count);
			str9 = getPercent(ubd.m3V3Item.forward_count_win,
					ubd.m3V3Item.forward_count);
			str10 = getPercent(ubd.m1V1Item.first_count_win,
					ubd.m1V1Item.first_count);
			str11 = getPercent(ubd.m1V1Item.second_count_win,
					ubd.m1V1Item.second_count);

			setMinimumWidth(zym.xyToScaled(251));
			setMinimumHeight(zym.xyToScaled(290));
		}

		/**
		 * Hides the achievement tip, then lets the View's default touch handling run.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			zhanGongTip.closeDialog();
			return super.onTouchEvent(event);
		}

		/**
		 * Rounds the ratio to two decimals: 1 of 3 gives 0.33333 × 10000 = 3333.3, rounded to
		 * 3333, divided by 100 to give "33.33%". 1 of 2 gives "50.0%". A zero total returns "0.0%"
		 * and avoids dividing by zero.
		 */
		public String getPercent(int up, int down) {
			if (0 == down) {
				return "0.0%";
			}
			float prc = (float) up / down;
			prc = Math.round(prc * 10000) / (float) 100;
			return prc + "%";
		}

		/**
		 * Each section has a header image with the level title beside it, then rows of points and
		 * win rate, wins, losses and runaways, and two role win rates. Sections start 112 and then
		 * 92 scaled units apart, with a separator line between them.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (ubd == null)
				return;
			pos_x = zym.xyToScaled(5);
			pos_y = zym.xyToScaled(7);

			zym.drawImage(canvas, Img_ShenFen, pos_x, pos_y
					- zym.xyToScaled(3));
			zym.drawString(canvas, str1, 0xffffff00, pos_x
					+ zym.xyToScaled(64), pos_y + zym.xyToScaled(2),
					size);
			zym.drawString(canvas, "文功", 0xffd6d29f, pos_x, pos_y
					+ zym.xyToScaled(22), size);
			zym.drawString(canvas, ubd.mShenFenItem.civil + "",
					0xffffff00, pos_x + zym.xyToScaled(37), pos_y
							+ zym.xyToScaled(22), size);
			zym.drawString(canvas, "胜率", 0xffd6d29f, pos_x
					+ zym.xyToScaled(93), pos_y + zym.xyToScaled(22),
					size);
			// When Def.GAMEVRESION is 10088 the stored rate is divided by 100, so 4567 is drawn as
			// "45.67%"; otherwise the raw value is drawn.
			if(Def.GAMEVRESION == 10088)
			{
					zym.drawString(canvas, ubd.wpctshenfen /100.0f + "%",
					0xffffff00, pos_x + zym.xyToScaled(129), pos_y
							+ zym.xyToScaled(22), size);
			}
			else
			{
			zym.drawString(canvas, ubd.wpctshenfen + "%",
					0xffffff00, pos_x + zym.xyToScaled(129), pos_y
							+ zym.xyToScaled(22), size);
			}
			zym.drawString(canvas, "胜", 0xffd6d29f, pos_x, pos_y
					+ zym.xyToScaled(42), size);
			zym.drawString(canvas, ubd.mShenFenItem.win_count + "",
					0xffffff00, pos_x + zym.xyToScaled(20), pos_y
							+ zym.xyToScaled(42), size);
			zym.drawString(canvas, "负", 0xffd6d29f, pos_x
					+ zym.xyToScaled(64), pos_y + zym.xyToScaled(42),
					size);
			zym.drawString(canvas, ubd.mShenFenItem.lost_count + "",
					0xffffff00, pos_x + zym.xyToScaled(84), pos_y
							+ zym.xyToScaled(42), size);
			zym.drawString(canvas, "逃", 0xffd6d29f, pos_x
					+ zym.xyToScaled(127), pos_y + zym.xyToScaled(42),
					size);
			zym.drawString(canvas, ubd.mShenFenItem.runaway_count + "",
					0xffffff00, pos_x + zym.xyToScaled(147), pos_y
							+ zym.xyToScaled(42), size);
			zym.drawString(canvas, "主公", 0xffd6d29f, pos_x, pos_y
					+ zym.xyToScaled(62), size);
			zym.drawString(canvas, str4, 0xffffff00, pos_x
					+ zym.xyToScaled(37), pos_y + zym.xyToScaled(62),
					size);
			zym.drawString(canvas, "忠臣", 0xffd6d29f, pos_x
					+ zym.xyToScaled(93), pos_y + zym.xyToScaled(62),
					size);
			zym.drawString(canvas, str5, 0xffffff00, pos_x
					+ zym.xyToScaled(129), pos_y + zym.xyToScaled(62),
					size);

			zym.drawString(canvas, "内奸", 0xffd6d29f, pos_x, pos_y
					+ zym.xyToScaled(82), size);
			zym.drawString(canvas, str6, 0xffffff00, pos_x
					+ zym.xyToScaled(37), pos_y + zym.xyToScaled(82),
					size);
			zym.drawString(canvas, "反贼", 0xffd6d29f, pos_x
					+ zym.xyToScaled(93), pos_y + zym.xyToScaled(82),
					size);
			zym.drawString(canvas, str7, 0xffffff00, pos_x
					+ zym.xyToScaled(129), pos_y + zym.xyToScaled(82),
					size);

			// Separator one scaled unit high and 180 wide, at full alpha.
			zym.fillRect(canvas, 0xffd6d29f, pos_x, pos_y
					+ zym.xyToScaled(100), zym.xyToScaled(180),
					zym.xyToScaled(1), 255);

			// Moves down to the 3v3 section; its rows reuse the same offsets as the first section.
			pos_y += zym.xyToScaled(112);
			zym.drawImage(canvas, Img_3V3, pos_x, pos_y
					- zym.xyToScaled(3));
			zym.drawString(canvas, str2, 0xffffff00, pos_x
					+ zym.xyToScaled(64), pos_y + zym.xyToScaled(2),
					size);
			zym.drawString(canvas, "武勋", 0xffd6d29f, pos_x, pos_y
					+ zym.xyToScaled(22), size);
			zym.drawString(canvas, ubd.m3V3Item.millitary + "",
					0xffffff00, pos_x + zym.xyToScaled(37), pos_y
							+ zym.xyToScaled(22), size);
			zym.drawString(canvas, "胜率", 0xffd6d29f, pos_x
					+ zym.xyToScaled(93), pos_y + zym.xyToScaled(22),
					size);
			if(Def.GAMEVRESION == 10088)
			{
				zym.drawString(canvas, ubd.wpct3v3/100.0f + "%", 0xffffff00,
						pos_x + zym.xyToScaled(129), pos_y
								+ zym.xyToScaled(22), size);
			}
			else 
			{	
				zym.drawString(canvas, ubd.wpct3v3 + "%", 0xffffff00,
						pos_x + zym.xyToScaled(129), pos_y
								+ zym.xyToScaled(22), size);
			}
			zym.drawString(canvas, "胜", 0xffd6d29f, pos_x, pos_y
					+ zym.xyToScaled(42), size);
			zym.drawString(canvas, ubd.m3V3Item.win_count + "",
					0xffffff00, pos_x + zym.xyToScaled(20), pos_y
							+ zym.xyToScaled(42), size);
			zym.drawString(canvas, "负", 0xffd6d29f, pos_x
					+ zym.xyToScaled(64), pos_y + zym.xyToScaled(42),
					size);
			zym.drawString(canvas, ubd.m3V3Item.lost_count + "",
					0xffffff00, pos_x + zym.xyToScaled(84), pos_y
							+ zym.xyToScaled(42), size);
			zym.drawString(canvas, "逃", 0xffd6d29f, pos_x
					+ zym.xyToScaled(127), pos_y + zym.xyToScaled(42),
					size);
			zym.drawString(canvas, ubd.m3V3Item.runaway_count + "",
					0xffffff00, pos_x + zym.xyToScaled(147), pos_y
							+ zym.xyToScaled(42), size);
			zym.drawString(canvas, "主帅", 0xffd6d29f, pos_x,
					pos_y + zym.xyToScaled(62), size);
			zym.drawString(canvas, str8, 0xffffff00, pos_x
					+ zym.xyToScaled(37), pos_y + zym.xyToScaled(62),
					size);
			zym.drawString(canvas, "前锋", 0xffd6d29f, pos_x
					+ zym.xyToScaled(93), pos_y + zym.xyToScaled(62),
					size);
			zym.drawString(canvas, str9, 0xffffff00, pos_x
					+ zym.xyToScaled(129), pos_y + zym.xyToScaled(62),
					size);
			zym.fillRect(canvas, 0xffd6d29f, pos_x, pos_y
					+ zym.xyToScaled(80), zym.xyToScaled(180),
					zym.xyToScaled(1), 255);

			// Moves down to the 1v1 section.
			pos_y += zym.xyToScaled(92);
			zym.drawImage(canvas, Img_1V1, pos_x, pos_y
					- zym.xyToScaled(3));
			zym.drawString(canvas, str3, 0xffffff00, pos_x
					+ zym.xyToScaled(64), pos_y + zym.xyToScaled(2),
					size);
			zym.drawString(canvas, "勇武", 0xffd6d29f, pos_x, pos_y
					+ zym.xyToScaled(22), size);
			zym.drawString(canvas, ubd.m1V1Item.pk + "", 0xffffff00,
					pos_x + zym.xyToScaled(37), pos_y
							+ zym.xyToScaled(22), size);
			zym.drawString(canvas, "胜率", 0xffd6d29f, pos_x
					+ zym.xyToScaled(93), pos_y + zym.xyToScaled(22),
					size);
			if(Def.GAMEVRESION == 10088)
			{
					zym.drawString(canvas, ubd.wpct1v1/100.0f + "%", 0xffffff00,
					pos_x + zym.xyToScaled(129), pos_y
							+ zym.xyToScaled(22), size);
			}
			else
			{
			zym.drawString(canvas, ubd.wpct1v1 + "%", 0xffffff00,
					pos_x + zym.xyToScaled(129), pos_y
							+ zym.xyToScaled(22), size);
			}
			zym.drawString(canvas, "胜", 0xffd6d29f, pos_x, pos_y
					+ zym.xyToScaled(42), size);
			zym.drawString(canvas, ubd.m1V1Item.win_count + "",
					0xffffff00, pos_x + zym.xyToScaled(20), pos_y
							+ zym.xyToScaled(42), size);
			zym.drawString(canvas, "负", 0xffd6d29f, pos_x
					+ zym.xyToScaled(64), pos_y + zym.xyToScaled(42),
					size);
			zym.drawString(canvas, ubd.m1V1Item.lost_count + "",
					0xffffff00, pos_x + zym.xyToScaled(84), pos_y
							+ zym.xyToScaled(42), size);
			zym.drawString(canvas, "逃", 0xffd6d29f, pos_x
					+ zym.xyToScaled(127), pos_y + zym.xyToScaled(42),
					size);
			zym.drawString(canvas, ubd.m1V1Item.runaway_count + "",
					0xffffff00, pos_x + zym.xyToScaled(147), pos_y
							+ zym.xyToScaled(42), size);
			zym.drawString(canvas, "先手", 0xffd6d29f, pos_x,
					pos_y + zym.xyToScaled(62), size);
			zym.drawString(canvas, str10, 0xffffff00, pos_x
					+ zym.xyToScaled(37), pos_y + zym.xyToScaled(62),
					size);
			zym.drawString(canvas, "后手", 0xffd6d29f, pos_x
					+ zym.xyToScaled(93), pos_y + zym.xyToScaled(62),
					size);
			zym.drawString(canvas, str11, 0xffffff00, pos_x
					+ zym.xyToScaled(129), pos_y + zym.xyToScaled(62),
					size);
		}
	}

	/**
	 * Confirmation prompt created in init and shown before a kick-out.
	 */
	VerifyPrompt vp;

	/**
	 * Dialog body built on DialogBg. The constructor adds the scroll area, init loads the bitmaps
	 * and places the buttons, paint draws the header and the do* hooks pass touches to the
	 * buttons.
	 */
	class UserDetailView extends DialogBg {
		Bitmap innerBg;

		/**
		 * A new ScrollView, 185 by 103 scaled, replaces the static AreaScroll, so the next
		 * initUser fills the view built by the latest showDialog.
		 */
		public UserDetailView(Context context, int w, int h) {
			super(context, w, h, true, UserDetailInfo.this.getWindow());
			AreaScroll = new ScrollView(this.getContext());
			AreaScroll.setLayoutParams(new ViewGroup.LayoutParams(zym
					.xyToScaled(185), zym.xyToScaled(103)));
			addToLayout(AreaScroll);
		}

		/**
		 * Exceptions while loading images are printed and the rest of init still runs. The arrows
		 * sit at the left and right edges, centered vertically; for example a height of 274 and an
		 * arrow height of 40 give y = 117.
		 */
		@Override
		public void init() {
			super.init();
			vp = new VerifyPrompt(getContext(), 7,
					null);
			try {
				titleImg = UserDetailInfo.createImage(
						"/common_dialog/dialog_title_user_info.png", MainActivity.isScaled);
				linImg = UserDetailInfo.createImage(
						"/common_dialog/dialog_div_line.png", MainActivity.isScaled);
				Img_1V1 = UserDetailInfo.createImage(
						"/userinfo_dialog/userinfo_txt_1v1.png", MainActivity.isScaled);
				Img_3V3 = UserDetailInfo.createImage(
						"/userinfo_dialog/userinfo_txt_3v3.png", MainActivity.isScaled);
				Img_ShenFen = UserDetailInfo.createImage(
						"/userinfo_dialog/userinfo_txt_sf.png", MainActivity.isScaled);
				Img_Progress_Ahead = UserDetailInfo.createImage(
						"/userinfo_dialog/userinfo_progress_ahead.png", MainActivity.isScaled);
				Img_Progress_Back = UserDetailInfo.createImage(
						"/userinfo_dialog/userinfo_progress_back.png", MainActivity.isScaled);
				zhangong = UserDetailInfo.createImage(
						"/achievement/zhangong.png",MainActivity.isScaled);
				achiBg = UserDetailInfo.createImage(
						"/achievement/bg.png", MainActivity.isScaled);

				headImg = new ButtonFrame(
						UserDetailInfo
								.createImage(
										"/lobby/lobby_board_info_user_head_man.png", MainActivity.isScaled),
						UserDetailInfo
								.createImage(
										"/lobby/lobby_board_info_user_head_woman.png", MainActivity.isScaled),
						null);
				button_achi = new ButtonFrame(
						UserDetailInfo.createImage("/achievement/0.png",
								MainActivity.isScaled), UserDetailInfo
								.createImage("/achievement/0.png",
										MainActivity.isScaled), null);
				sexImg = new ButtonFrame(
						UserDetailInfo
								.createImage(
										"/userinfo_dialog/userinfo_sex_male.png", MainActivity.isScaled),
						UserDetailInfo
								.createImage(
										"/userinfo_dialog/userinfo_sex_female.png", MainActivity.isScaled),
						null);
				button_kickout = new ButtonFrame(
						UserDetailInfo
								.createImage(
										"/common_button/common_button_kickout_1.png", MainActivity.isScaled),
						UserDetailInfo
								.createImage(
										"/common_button/common_button_kickout_2.png", MainActivity.isScaled),
						UserDetailInfo
								.createImage(
										"/common_button/common_button_kickout_3.png", MainActivity.isScaled));
				button_refresh = new ButtonFrame(UserDetailInfo.createImage(
						"/common_button/webview_refresh1.png",MainActivity.isScaled), UserDetailInfo
						.createImage("/common_button/webview_refresh2.png",MainActivity.isScaled), null);
				
				if (showNextPlayerFlag){
					button_PrePlayerInfo = new ButtonFrame(UserDetailInfo.createImage(
							"/help/arrow0.png",MainActivity.isScaled), UserDetailInfo
							.createImage("/help/arrow1.png",MainActivity.isScaled), null);
					button_PrePlayerInfo.setButtonPos(0,(getLayoutParams().height-button_PrePlayerInfo.getHeight())/2);
					button_NextPlayerInfo = new ButtonFrame(UserDetailInfo.createImage(
							"/help/arrow00.png",MainActivity.isScaled), UserDetailInfo
							.createImage("/help/arrow11.png",MainActivity.isScaled), null);
					button_NextPlayerInfo.setButtonPos(getLayoutParams().width-button_NextPlayerInfo.getWidth(),(getLayoutParams().height-button_NextPlayerInfo.getHeight())/2);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			innerBg = drawInnerBg(zym.xyToScaled(190),
					zym.xyToScaled(113));
			headImg.setButtonPos(pos_x + zym.xyToScaled(40), pos_y
					+ zym.xyToScaled(35));

			sexImg.setButtonPos(pos_x + zym.xyToScaled(210), pos_y
					+ zym.xyToScaled(37));
			button_kickout.setButtonPos(pos_x + zym.xyToScaled(48), pos_y
					+ zym.xyToScaled(212));

			// The action buttons are hidden while data is loading; initUser sets their visibility
			// once the profile arrives.
			if (ubd == null) {
				button_kickout.setVisible(false);
				button_refresh.setVisible(false);
			}
			
			
			
			// Places the scroll area over the inner background, which paint draws at 110, 94
			// scaled.
			modifyViewPos(AreaScroll, pos_x + zym.xyToScaled(110), pos_y
					+ zym.xyToScaled(97));
		}

		/**
		 * Returns false in every case; for a VIP profile it only writes a log line.
		 */
		boolean setKickOut_Button() {
			if (null != ubd) {
				if (ubd.vip > 0) { // 会员信息
					zym.pt("妈的，居然是会员");
				}

			}
			return false;
		}

		/**
		 * Releases the shared bitmaps and buttons and clears ubd, so the next open shows the
		 * loading state and sends a new request. It also resets the achievement's picId before
		 * dropping UsingAchieve.
		 */
		@Override
		public void clean() {
			super.clean();
			zhanGongTip.closeDialog();
			if (UsingAchieve != null)
				UsingAchieve.picId = 0;
			UsingAchieve = null;
			if (iconImg != null) {
				iconImg.recycle();
				iconImg = null;
			}
			if (titleImg != null) {
				titleImg.recycle();
				titleImg = null;
			}
			if(linImg != null)
			{
				linImg.recycle();
				linImg = null;
			}
			if (Img_1V1 != null) {
				Img_1V1.recycle();
				Img_1V1 = null;
			}
			if (Img_3V3!= null) {
				Img_3V3.recycle();
				Img_3V3= null;
			}
			if (Img_ShenFen != null) {
				Img_ShenFen.recycle();
				Img_ShenFen= null;
			}
			if (Img_Progress_Ahead != null) {
				Img_Progress_Ahead.recycle();
				Img_Progress_Ahead = null;
			}

			if (Img_Progress_Back != null) {
				Img_Progress_Back.recycle();
				Img_Progress_Back = null;
			}
			
			if (headImg != null) {
				headImg.clean();
				headImg = null;
			}

			if (sexImg != null) {
				sexImg.clean();
				sexImg = null;
			}
			if (button_kickout != null) {
				button_kickout.clean();
				button_kickout = null;
			}
			if (button_refresh != null) {
				button_refresh.clean();
				button_refresh = null;
			}
			
			
			if (button_achi != null) {
				button_achi.clean();
				button_achi = null;
			}
			if (ubd != null) {
				ubd = null;
			}
			MainActivity.mSwitchView.GC();
		}

		/**
		 * Draws the text in white shifted one pixel left, right, down and up, then in black on
		 * top, which gives the black text a white outline.
		 */
		public void drawStroke(Canvas canvas, String str, int x, int y) {
			zym.drawString(canvas, str, 0xffffffff, x - 1, y, size);
			zym.drawString(canvas, str, 0xffffffff, x + 1, y, size);
			zym.drawString(canvas, str, 0xffffffff, x, y + 1, size);
			zym.drawString(canvas, str, 0xffffffff, x, y - 1, size);
			zym.drawString(canvas, str, 0xff000000, x, y, size);
		}

		/**
		 * With no data, only the loading message, centered in the layout, and the arrows are
		 * drawn. Otherwise it draws the header, nickname, level, clipped progress bar, experience,
		 * achievement and buttons.
		 */
		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			if (titleImg != null && gameBg != null) {
				drawImage(canvas, titleImg, pos_x
						+ (gameBg.getWidth() - titleImg.getWidth()) / 2, pos_y
						+ zym.xyToScaled(4));
			}
			if (ubd == null) {
				drawString(
						canvas,
						"信息加载中，请稍等...",
						0xffd6d29f,
						(this.getLayoutParams().width - this
								.getStringWidth("信息加载中，请稍等...", size)) / 2,
						(this.getLayoutParams().height - this
								.getStringHeight("信息加载中，请稍等...", size)) / 2,
						size);
				paintButtonFrame(button_PrePlayerInfo, canvas);
				paintButtonFrame(button_NextPlayerInfo, canvas);
				return;
			}
			drawImage(canvas, innerBg, pos_x + zym.xyToScaled(110), pos_y
					+ zym.xyToScaled(94));

			// A nickname longer than 10 bytes in GB2312 is cut with truncateString(..., 10) and
			// ".." is appended; for example a six-character Chinese name takes 12 bytes and is
			// cut.
			String nickName = ubd.nickname;
			if(null != ubd.nickname)
			{
				try {
					if (ubd.nickname.getBytes("gb2312").length > 10)
					{
						nickName = truncateString(nickName, 10);
						nickName += "..";
					} 
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			drawString(canvas,nickName,0xffffff00,pos_x + zym.xyToScaled(123), pos_y
					+ zym.xyToScaled(48), size);
			drawStroke(canvas, strLv, pos_x + zym.xyToScaled(123), pos_y
					+ zym.xyToScaled(65));
			drawImage(canvas, Img_Progress_Back, pos_x
					+ zym.xyToScaled(167), pos_y + zym.xyToScaled(63));
			// The clip limits the foreground bar to DesWidth pixels, showing the fraction of the
			// level completed. restore is needed so that later drawing is not clipped.
			canvas.save();
			canvas.clipRect(pos_x + zym.xyToScaled(167),
					pos_y + zym.xyToScaled(63),pos_x
							+ zym.xyToScaled(167) + DesWidth,
							pos_y + zym.xyToScaled(63) + Img_Progress_Ahead.getHeight());
			zym.drawImage(canvas, Img_Progress_Ahead, pos_x
					+ zym.xyToScaled(167), pos_y + zym.xyToScaled(63));
			canvas.restore();
			drawImage(canvas,zhangong, pos_x + zym.xyToScaled(40),pos_y
		+ zym.xyToScaled(90));
			drawImage(canvas,linImg, pos_x + (width - linImg.getWidth())/2, pos_y
							+ zym.xyToScaled(82));
			// Centers the experience value over the bar using the width measured in initUser at
			// scaled font size 14.
			drawStroke(canvas, ubd.exp + "", pos_x + zym.xyToScaled(167)
					+ (Img_Progress_Back.getWidth() - nStrLvWidth) / 2, pos_y
					+ zym.xyToScaled(63));

			if (button_achi != null) {
				button_achi.onPaint(canvas);

				if (iconImg != null) {
					drawImage(canvas, iconImg, button_achi.getPos_x(),
							button_achi.getPos_y() + button_achi.getHeight()
									- iconImg.getHeight());

				}
			}
			// Looks up the active achievement by ID in a linear scan and centers its name in a
			// 50-unit slot. When the ID is not above zero or the list is missing, the unset label
			// is drawn instead.
			if (ubd.cur_achid > 0 && MainActivity.mSgsAhievement != null) {
				for (int i = 0; i < MainActivity.mSgsAhievement.size(); i++) {
					if (MainActivity.mSgsAhievement.get(i).ID == ubd.cur_achid) {
						drawString(
								canvas,
								MainActivity.mSgsAhievement.get(i).Name,
								0xffffff00,
								pos_x
										+ zym.xyToScaled(45)
										+ (zym.xyToScaled(50) - zym
												.getStringWidth(
														MainActivity.mSgsAhievement
																.get(i).Name,
														size)) / 2,
								pos_y + zym.xyToScaled(190), size);
						break;
					}
				}
			} else {
				drawString(
						canvas,
						"未启用",
						0xffffff00,
						pos_x
								+ zym.xyToScaled(45)
								+ (zym.xyToScaled(50) - zym
										.getStringWidth("未启用", size)) / 2,
						pos_y + zym.xyToScaled(190), size);
			}
			// The frame image is drawn after the achievement button, so it sits on top of it.
			zym.drawImage(canvas, achiBg, pos_x + zym.xyToScaled(45),
					pos_y + zym.xyToScaled(120));
			headImg.onPaint(canvas);
			sexImg.onPaint(canvas);
			button_kickout.onPaint(canvas);
			button_refresh.onPaint(canvas);
			paintButtonFrame(button_PrePlayerInfo, canvas);
			paintButtonFrame(button_NextPlayerInfo, canvas);
			
		}

		/**
		 * The arrows are checked first and return at once. They ask the table for the previous (0)
		 * or next (1) player relative to pos. Then come kick-out, refresh and the achievement
		 * button, and finally the scroll area is refreshed.
		 */
		@Override
		protected void doActionUp(int x, int y) {
		
			super.doActionUp(x, y);
			if (button_PrePlayerInfo!=null && button_NextPlayerInfo !=null)
			{
				if (button_PrePlayerInfo.isInside(x, y))
				{
					button_PrePlayerInfo.setState(0);
					if(MainActivity.mSwitchView.mActivity.mGameTable.m_table != null )
						MainActivity.mSwitchView.mActivity.mGameTable.m_table.sendReqPlayerInfo(0,pos);
					return;
				}
				else if (button_NextPlayerInfo.isInside(x, y)) 
				{
					button_NextPlayerInfo.setState(0);
					if(MainActivity.mSwitchView.mActivity.mGameTable.m_table != null )
						MainActivity.mSwitchView.mActivity.mGameTable.m_table.sendReqPlayerInfo(1,pos);
					return;
				}
			}
			

			if (button_kickout.isInside(x, y)) {
				button_kickout.setState(0);

				// canKickOut result 2 goes on to the confirmation prompt. Result 1 and result 3
				// each show a tip, and every other result closes the dialog. Without a table view
				// the prompt is shown directly.
				if (MainActivity.mSwitchView.mTableInside != null) {
					int result = MainActivity.mSwitchView.mTableInside
							.canKickOut(ubd.nickname);
					zym.pt("result=" + result);
					if (result != 2) {
						if (result == 1) {
							MainActivity.mSwitchView.mDealLogicFrame
									.ShowTip(ubd.nickname + "玩家是会员，且已准备，不能被踢",
											Toast.LENGTH_SHORT);
						} else if (result == 3) {
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
									ubd.nickname + "玩家已经离开本桌", Toast.LENGTH_SHORT);
						}

						closeDialog();
						return;
					}
				}

				// The dialog closes after the confirmation prompt opens, so the prompt handles the
				// answer.
				vp.showDialog("确定要将" + ubd.nickname + "踢出房间么？");
				// 弹出二次确认框

				closeDialog();
			}
			if (button_refresh.isInside(x, y)) {
				button_refresh.setState(0);
				// Asks for the profile again; the reply is expected to come back through setUser.
				MainActivity.mSwitchView.mDealLogicFrame.send_Userbaseinfo_Req(ubd.nickname);
			}
			if (button_achi != null && button_achi.isInside(x, y)) {
				if (MainActivity.MySelfData.nickname != null
						&& ubd != null
						&& ubd.nickname != null
						) {
					// For one's own profile, the full achievement dialog opens, or a tip appears
					// when the list is empty. For others, the name and description tip is toggled
					// if an achievement is set.
					if(MainActivity.MySelfData.nickname.contentEquals(ubd.nickname)){
						if (MainActivity.myAhievement == null
								|| MainActivity.myAhievement.size()==0) {
							MainActivity.mSwitchView.mDealLogicFrame
									.ShowTip("您没有任何战功！", Toast.LENGTH_SHORT);
						} else {
							MainActivity.Achievement = new AchievementDialog(
									context, MainActivity.MySelfData.nickname
											.contentEquals(ubd.nickname));
							
							MainActivity.Achievement.showDialog();
							closeDialog();
						}
					}
					else
					{
						if (zhanGongTip != null && ubd.cur_achid != 0) {
							if (zhanGongTip.isShowing())
								zhanGongTip.closeDialog();
							else
								zhanGongTip.showDialog();
						}
					}
				}
			}
			// The panel's minimum height and the scroll area are refreshed after every tap.
			if(mShowView != null)
				mShowView.setMinimumHeight(zym.xyToScaled(290));
			AreaScroll.invalidate();

		}

		/**
		 * Closes the tip, then passes the press to the kick-out, refresh and arrow buttons so they
		 * can show their pressed images.
		 */
		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			zhanGongTip.closeDialog();
			button_kickout.doActionDown(x, y);
			button_refresh.doActionDown(x, y);
			if (button_PrePlayerInfo!=null && button_NextPlayerInfo !=null)
			{
				button_PrePlayerInfo.doActionDown(x, y);
				button_NextPlayerInfo.doActionDown(x, y);
			}
			
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			button_kickout.doActionMove(x, y);
			button_refresh.doActionMove(x, y);
			if (button_PrePlayerInfo!=null && button_NextPlayerInfo !=null)
			{
				button_PrePlayerInfo.doActionMove(x, y);
				button_NextPlayerInfo.doActionMove(x, y);
			}
		}
	}

	/**
	 * Dismisses only when showing and ignores errors, so it can be called from several paths.
	 * Dropping udv and calling GC releases the view.
	 */
	public void closeDialog() {
		try {
			if (isShowing()) {
				UserDetailInfo.this.dismiss();
			}
		} catch (Exception e) {

		}
		udv = null;
		MainActivity.mSwitchView.GC();
	}

	/**
	 * A null user returns early and leaves the dialog in its loading state. Otherwise the current
	 * username is recorded and the view is rebuilt.
	 */
	public void setUser(UserBaseData user, boolean isMaster) {
		zym.pt("come setuser");
		ubd = user;
		bMaster = isMaster;
		if (ubd == null)
			return;
		achid = ubd.cur_achid;
		MainActivity.cur_username = ubd.nickname;
		initUser();
	}

	/**
	 * Does nothing until AreaScroll exists. The bar width is the image width times level_percent /
	 * 100; for example a width of 100 and 37 percent give 37.
	 */
	private void initUser() {
		try {
			
			if(AreaScroll!=null){
				if (Img_Progress_Ahead !=null){
					DesWidth = (int) (Img_Progress_Ahead.getWidth() *((float)ubd.level_percent/100.0f));
				}
				zym.pt("DesWidth="+DesWidth);
				strLv = "Lv" + ubd.level;
				if (ubd.cur_achid != 0 && MainActivity.mSgsAhievement != null) {
					for (int i = 0; i < MainActivity.mSgsAhievement.size(); i++) {
						if (MainActivity.mSgsAhievement.get(i).ID == ubd.cur_achid) {
												
							// Achievements without a character use their own picture and fall back
							// to 0.png if loading fails. Character achievements use the
							// character's head image, plus an overlay chosen by flags 1024 or
							// 2048.
							if (MainActivity.mSgsAhievement.get(i).characterId ==0)
							{
								try {
									button_achi = new ButtonFrame(
											UserDetailInfo.createImage(
													"achievement/"
															+ MainActivity.mSgsAhievement
																	.get(i).picId
															+ ".png", MainActivity.isScaled), null,
											null);
								} catch (Exception e) {
									e.printStackTrace();
									button_achi = new ButtonFrame(
											UserDetailInfo.createImage("achievement/0.png", MainActivity.isScaled), 
											null,
											null);
								}
								iconImg = null;
							}
							else
							{
								button_achi = new ButtonFrame(
										UserDetailInfo.createImage("charactors1/head"
												+ MainActivity.mSgsAhievement
														.get(i).characterId
												+ ".png", MainActivity.isScaled), null,
										null);													
								if(MainActivity.mSgsAhievement.get(i).characterId != 0)
								{
									if(MainActivity.mSgsAhievement.get(i).flags == 1024)//级
									{
										iconImg = UserDetailInfo.createImage("/achievement/ji.png", MainActivity.isScaled);
									}
									else if(MainActivity.mSgsAhievement.get(i).flags == 2048)
									{
										iconImg = UserDetailInfo.createImage("/achievement/bai.png", MainActivity.isScaled);
									}
								}
							}

							// The tip is anchored at the center of the achievement button,
							// relative to the dialog's screen position.
							zhanGongTip.setDialogValue(
									MainActivity.mSgsAhievement.get(i).Name,
									MainActivity.mSgsAhievement.get(i).Des,
									dialog_x + zym.xyToScaled(47)
											+ button_achi.getWidth() / 2,
									dialog_y + zym.xyToScaled(120)
											+ button_achi.getHeight() / 2);
						}
					}
				} else {
					button_achi = new ButtonFrame(UserDetailInfo.createImage("achievement/0.png",MainActivity.isScaled), null, null);
				}
				nStrLvWidth = zym.getStringWidth(ubd.exp + "",
						zym.xyToScaled(14));
				
				// With the arrows shown, the layout is wider and the button moves 30 scaled units
				// right, from 47 to 77.
				if (button_PrePlayerInfo !=null){
					button_achi.setButtonPos(zym
							.xyToScaled(77), zym
							.xyToScaled(120));
				}else{
					button_achi.setButtonPos(zym
							.xyToScaled(47), zym
							.xyToScaled(120));
				}
				if (headImg != null && sexImg != null) {
					// Sex 1 selects state 0, the male images; any other value selects the female
					// images.
					if (ubd.sex == 1) {
						headImg.setState(0);
						sexImg.setState(0);
					} else {
						headImg.setState(1);
						sexImg.setState(1);
					}
				}
				if (button_refresh != null && button_kickout != null) {
					TableInside.TableInsideSeat tis = null;
					if(MainActivity.mSwitchView.mActivity.mGameTable.m_table != null){
						tis = MainActivity.mSwitchView.mActivity.mGameTable.m_table
								.getLeaderSeat();
					}
					// && binds before ||, so the kick-out button is hidden in three cases: the
					// target is the table leader, or the viewer is neither master nor VIP, or the
					// viewer is looking at themself. Refresh is shown in every case, only its
					// position changes.
					if (tis != null && tis.getsUserName().contentEquals(ubd.nickname) || (bMaster == false && MainActivity.MySelfData.vip <=0 )||
							MainActivity.MySelfData.nickname.contentEquals(ubd.nickname)) {
						if (button_PrePlayerInfo !=null){
							button_refresh.setButtonPos(zym.xyToScaled(150), zym.xyToScaled(212));
						}else{
							button_refresh.setButtonPos(zym.xyToScaled(120), zym.xyToScaled(212));
						}
						button_kickout.setVisible(false);
						button_refresh.setVisible(true);
					} else {
						if (button_PrePlayerInfo!=null){
							button_refresh.setButtonPos(zym.xyToScaled(214), zym.xyToScaled(212));
						}else{
							button_refresh.setButtonPos(zym.xyToScaled(184), zym.xyToScaled(212));
						}
						button_kickout.setVisible(true);
						button_refresh.setVisible(true);
					}
				}
				// The new panel formats the freshly stored ubd and replaces the previous child of
				// the scroll area.
				mShowView = new ShowView(context);

				AreaScroll.removeAllViews();
				AreaScroll.addView(mShowView);
			
				// Scrolls to the section for the current game mode. Models 5, 16, 1, 15 and 2 stay
				// at the top; 1v1 scrolls 400 unscaled pixels; 3v3 or model 17 scrolls 102 scaled
				// units.
				final int Model = MainActivity.m_CurrentInModeInfo.getModel();
				
				if (Model==5 || Model == 16 || Model ==1 
						|| Model ==15 || Model == 2)
				{
					scrollTo_posy = 0;
				}
				else if(MainActivity.m_CurrentInModeInfo.is1v1())
				{
					scrollTo_posy = 400;
				}
				else if (MainActivity.m_CurrentInModeInfo.is3v3() || Model == 17)
				{
					scrollTo_posy = zym.xyToScaled(102);
				}
				// Posting defers the scroll until the newly added child has been laid out.
				AreaScroll.post(new Runnable() {

					public void run() {
						AreaScroll.scrollTo(0, scrollTo_posy);
					}
				});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type 0 uses the civil points, 1 the military points and 2 the pk points; any other type, or
	 * a null ubd, returns null. The first threshold above the value selects the title before it.
	 * For example, with thresholds 0, 100, 300 a value of 150 gives the second title, 500 gives
	 * the last title, and a value below the first threshold gives the first title.
	 */
	private static String getLevelDescribe(int type) {
		String rst = null;
		if (ubd != null) {
			int Value = 0;
			Vector<LevelExperienceInfo> temp = null;
			if (type == 0) {
				temp = MainActivity.WenGuanVec;
				Value = ubd.mShenFenItem.civil;
			} else if (type == 1) {
				temp = MainActivity.WuGuanVec;
				Value = ubd.m3V3Item.millitary;
			} else if (type == 2) {
				temp = MainActivity.YongGuanVec;
				Value = ubd.m1V1Item.pk;
			}

			if (temp != null) {
				int size = temp.size();
				int i = 0;
				boolean bFound = false;
				for (i = 0; i < size; i++) {
					if (!bFound) {
						if (temp.elementAt(i).nExp > Value) {
							// 如果当前经验值小于加载得到的经验列表中的某一项，那么取前一项的级别称号
							bFound = true;
							if (i - 1 >= 0) {
								rst = temp.elementAt(i - 1).Title;
							} else {
								rst = temp.elementAt(0).Title;
							}
						}
					}
				}

				if (!bFound) {
					rst = temp.elementAt(i - 1).Title;
				}
			}
		}
		return rst;
	}
}
