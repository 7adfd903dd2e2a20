/*
 * Shows a leaderboard in a borderless dialog that fills the game width and a fixed scaled height,
 * drawing everything on a canvas in the inner RankView. showDialog builds a new RankView for each
 * showing and uses its view as the dialog content. RankView loads its bitmaps and category buttons
 * in init, draws from them in paint, and frees them in clean. The rows come from the static arrays
 * and my_Pos_* values in Lobby, chosen by mRankByIndex, which changes when a touch is released on
 * a category button. The back key, touches the dialog's views leave unhandled, and touches beside
 * the list area all go through closeDialog.
 */
package com.bf.sgs.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.bf.sgs.zym;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;

import java.io.UnsupportedEncodingException;

public class RankDlg extends Dialog {

	/**
	 * Dialog window height, zym.xyToScaled(280); also passed to RankView as its height, so both
	 * are the same size.
	 */
	int DLG_HEIGHT;
	RankView mRankView;
	MainActivity mActivity;
	public RankDlg(MainActivity context) {
		super(context);
		this.mActivity = context;

		DLG_HEIGHT = zym.xyToScaled(280.0F);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
	}

	/**
	 * Returns at once if already showing. Otherwise the window is sized before the content is set,
	 * and the window background is made transparent so only what RankView draws shows; a failing
	 * show() is handled by closing the dialog.
	 */
	public void showDialog() {

		if (this.isShowing() == false) {

			Window win = this.getWindow();
			win.setLayout(MainActivity.nGameWidth, DLG_HEIGHT);

			mRankView = new RankView(mActivity, 0,DLG_HEIGHT, win);
			this.setContentView(mRankView.getView());
			// ARGB colour 0 is fully transparent.
			win.setBackgroundDrawable(new ColorDrawable(0));

			try {
				if (this.isShowing() == false)
					this.show();

			} catch (Exception e) {
				closeDialog();
			}
		}
	}

	/**
	 * Returns false for every key, back included, so each key is reported as not handled even
	 * after the dialog closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeDialog();
		}
		return false;
	}

	/**
	 * Dialog calls this only for touches that no view inside it handled, so such a touch closes
	 * the dialog before the default handling runs.
	 */
	@Override
	public  boolean onTouchEvent(MotionEvent event) {
		closeDialog();
		return super.onTouchEvent(event);
	}

	/**
	 * mSwitchView.GC() runs on every call, even when the dialog was not showing or dismiss threw.
	 */
	public void closeDialog() {

		try {
			if (this.isShowing()) {
				this.dismiss();

			}
		} catch (Exception e) {
			zym.pt("RankDlg没有显示");
		}

		MainActivity.mSwitchView.GC();
	}
	
	/**
	 * Canvas-drawn leaderboard: a title, a header row, up to 10 ranked rows, five category buttons
	 * and the player's own position.
	 */
	public class RankView extends BaseView {
		/**
		 * Picks the title bitmap from mBmTitles; init sets it to 0 and nothing here changes it.
		 */
		int mRankTypeIndex;
		Bitmap RankBg, RankInnerBg;
		Bitmap[] mBmTitles;

		/**
		 * Indices into mBmTitles; K_RANK_TYPE_NUM is the array length.
		 */
		static final byte K_RANK_TYPE_ALL = 0;
		static final byte K_RANK_TYPE_DAY = 1;
		static final byte K_RANK_TYPE_WEEK = 2;
		static final byte K_RANK_TYPE_NUM = 3;

		/**
		 * Category indices shared by mBtnsRankBy, mStrRankBy and the choice of Lobby array and
		 * my_Pos_* value; k_RANK_BY_NUM is the button count.
		 */
		static final byte k_RANK_BY_ZHANGONG = 0;
		static final byte k_RANK_BY_DENGJI = 1;
		static final byte k_RANK_BY_WENGONG = 2;
		static final byte k_RANK_BY_WUXUN =3;
		static final byte k_RANK_BY_YONGWU =4;
		static final byte k_RANK_BY_NUM = 5;
		
		/**
		 * The scaled 67 start value is replaced by 0 in init.
		 */
		int pos_x=zym.xyToScaled(67.0F), pos_y;
		int mRankByIndex;
		/**
		 * Set during paint and read by doActionDown. Before the first paint all are 0, so y>top_y
		 * && y<bottom_y can't hold and no touch closes the dialog.
		 */
		int left_x,right_x,top_y,bottom_y;
		String [] mStrRankBy=new String[]{"战功", "等级", "文功", "武勋","勇武"};
		int HEIGHT;
		ButtonFrame[] mBtnsRankBy;
		/**
		 * Text size scaled from a 320-wide base: a game width of 640 gives 640/320*8 = 16, and 800
		 * gives 20.
		 */
		int size;
		MainActivity mActivity;
		Bitmap  mBmTitleBanner, mBmButtonBanner; 
		Window parentWin;
		/**
		 * The type argument goes into mRankByIndex, but init resets that to 0, so every view opens
		 * on the first category.
		 */
		public RankView(MainActivity Activity, int type, int height, Window win) {
			super(Activity);
			addToLayout(this);
			HEIGHT = height;
			mActivity = Activity;
			setLayout(MainActivity.nGameWidth, height);
			parentWin = win;

			size = (int) (MainActivity.nGameWidth / 320.0F * 8.0F);
			mRankByIndex=type;
					

		}

		/**
		 * All loading sits in one try block. An exception stops loading at that point and is only
		 * printed, which leaves the later fields null.
		 */
		@Override
		public void init() {

			if (parentWin != null) {
				parentWin.setBackgroundDrawable(new ColorDrawable(0));
			}

			try {
				RankBg = drawBg(MainActivity.nGameWidth, HEIGHT);
				RankInnerBg = createImage("/rank/rankbg.png",MainActivity.isScaled);
				pos_x = 0;
				pos_y = 0;

				mRankTypeIndex = 0;
                mRankByIndex=0;
	
				mBmTitles = new Bitmap[K_RANK_TYPE_NUM];

				mBmTitles[K_RANK_TYPE_ALL] = createImage("/rank/allrank.png",MainActivity.isScaled);
				mBmTitles[K_RANK_TYPE_DAY] = createImage("/rank/dayrank.png",MainActivity.isScaled);
				mBmTitles[K_RANK_TYPE_WEEK] = createImage("/rank/weekrank.png",MainActivity.isScaled);

				// ////////////////////////////////////////////////////-------加入切换排行榜------------------

				mBtnsRankBy = new ButtonFrame[k_RANK_BY_NUM];

				mBtnsRankBy[k_RANK_BY_ZHANGONG] = new ButtonFrame(
						createImage("/rank/zhangong1.png",MainActivity.isScaled),
						createImage("/rank/zhangong0.png",MainActivity.isScaled),null);
				mBtnsRankBy[k_RANK_BY_DENGJI] = new ButtonFrame(
						createImage("/rank/dengji1.png",MainActivity.isScaled),
						createImage("/rank/dengji0.png",MainActivity.isScaled),null);
				mBtnsRankBy[k_RANK_BY_WENGONG] = new ButtonFrame(
						createImage("/rank/wengong1.png",MainActivity.isScaled),
						createImage("/rank/wengong0.png",MainActivity.isScaled),null);
				mBtnsRankBy[k_RANK_BY_WUXUN] = new ButtonFrame(
						createImage("/rank/wuxun1.png",MainActivity.isScaled),
						createImage("/rank/wuxun0.png",MainActivity.isScaled),null);
				mBtnsRankBy[k_RANK_BY_YONGWU] = new ButtonFrame(
						createImage("/rank/yongwu1.png",MainActivity.isScaled),
						createImage("/rank/yongwu0.png",MainActivity.isScaled),null);

				// The buttons run left to right from half the background width minus scaled 60,
				// one button-0 width apart (spaceX is 1). With a 40-pixel button, button i starts
				// at btnStartX + 40*i. btnY puts each button's bottom edge scaled 12 above the
				// background's bottom.
				int btnStartX = pos_x + RankBg.getWidth() / 2
						- zym.xyToScaled(60.0F);
				int btnY = pos_y + RankBg.getHeight()
						- zym.xyToScaled(12.0F) - mBtnsRankBy[0].getHeight();
				int spaceX = 1;
				for (int i = 0; i < k_RANK_BY_NUM; i++) {
					mBtnsRankBy[i].setButtonPos(
							btnStartX + i
									* spaceX * mBtnsRankBy[0].getWidth(),
							btnY);
				}

				// Gives the button at mRankByIndex state 0 and every other button state 1, the
				// same rule doActionUp applies when a button is chosen.
				for (int i = 0; i < mBtnsRankBy.length; i++) {
					if (mBtnsRankBy[i] != null) {
						if (i == mRankByIndex) {

							mBtnsRankBy[i].setState(0);
							for (int j = 0; j < mBtnsRankBy.length; j++) {
								if (j != i && mBtnsRankBy[j] != null)
									mBtnsRankBy[j].setState(1);
							}
							break;
						}
					}
				}
				// ///////////////////////////////////////////-------加入切换排行榜------------------

				mBmTitleBanner = createImage("/rank/rank_top_bg_1.png",MainActivity.isScaled);
				mBmButtonBanner = createImage("/rank/rank_bottom_bg_1.png",MainActivity.isScaled);

			} catch (Exception e) {

				e.printStackTrace();
			}
		};

		/**
		 * Each field is null-checked and then set to null, so calling clean twice, or after a
		 * partial init, doesn't recycle a bitmap twice.
		 */
		@Override
		public void clean() {

			if (RankBg != null) {
				RankBg.recycle();
				RankBg = null;
			}

			if (RankInnerBg != null) {
				RankInnerBg.recycle();
				RankInnerBg = null;
			}

			if (mBmTitles != null) {
				for (Bitmap m : mBmTitles) {
					if (m != null)
						m.recycle();
				}
				mBmTitles = null;
			}

			if (mBtnsRankBy != null) {
				for (ButtonFrame bf : mBtnsRankBy) {
					if (bf != null)
						bf.clean();
				}
				mBtnsRankBy = null;
			}

			if (mBmTitleBanner != null) {
				mBmTitleBanner.recycle();
				mBmTitleBanner = null;
			}

			if (mBmButtonBanner != null) {
				mBmButtonBanner.recycle();
				mBmButtonBanner = null;
			}
		};

		/**
		 * Draws from the top down, adding each part's height to y. The list's column origin and
		 * the touch bounds are worked out here from the banner positions.
		 */
		@Override
		public void paint(Canvas c) {
			zym.drawImage(c, RankBg, pos_x, pos_y);

			int bgWid = RankBg.getWidth();
			int y = pos_y + zym.xyToScaled(11.0F);
			c.drawBitmap(mBmTitles[mRankTypeIndex], pos_x
					+ (bgWid - mBmTitles[mRankTypeIndex].getWidth()) / 2, y,
					null);

			y += mBmTitles[mRankTypeIndex].getHeight()
					+ zym.xyToScaled(11.0F);
			c.drawBitmap(mBmTitleBanner, pos_x + (bgWid - mBmTitleBanner.getWidth()) / 2, y, null);
			

			y += mBmTitleBanner.getHeight();
			
			 // The list starts scaled 140 right of the centred title banner. pos_y_Str is the
			 // banner's vertical middle, because y already points at its bottom edge.
			 int pos_x_Str=pos_x+(bgWid -mBmTitleBanner.getWidth())/2+zym.xyToScaled(140.0F);
			 int pos_y_Str=y-mBmTitleBanner.getHeight()/2;
			 // Column offsets from pos_x_Str: rank at 0, name at scaled 100, value at scaled 240.
			 int pox_x_Str_Scacled_2=zym.xyToScaled(100.0F);
			 int pox_x_Str_Scacled_3=zym.xyToScaled(240.0F);
			
			
             // The inner background sits scaled 18 above the header line.
             c.drawBitmap(RankInnerBg, pos_x_Str,pos_y_Str-zym.xyToScaled(18.0F), null);
			
             // bounds of the list area, used to close the dialog on touches beside it
             left_x=pos_x_Str;
             top_y=pos_y_Str;
             right_x=pos_x_Str+pox_x_Str_Scacled_3;
             
			drawString(c, "排名", 0xFFD19F22, pos_x_Str, pos_y_Str, size);
			drawString(c, "玩家昵称", 0xFFD19F22, pos_x_Str+pox_x_Str_Scacled_2, pos_y_Str, size);

			// The header of the value column is mStrRankBy[mRankByIndex]; an index outside 0..4
			// draws no header.
			if (mRankByIndex== k_RANK_BY_ZHANGONG) {
				drawString(c, mStrRankBy[0], 0xFFD19F22, pos_x_Str+pox_x_Str_Scacled_3, pos_y_Str, size);
			}
			else if (mRankByIndex== k_RANK_BY_DENGJI) {
				drawString(c, mStrRankBy[1], 0xFFD19F22, pos_x_Str+pox_x_Str_Scacled_3, pos_y_Str, size);
			}
			else if (mRankByIndex== k_RANK_BY_WENGONG) {
				drawString(c, mStrRankBy[2], 0xFFD19F22, pos_x_Str+pox_x_Str_Scacled_3, pos_y_Str, size);
			}
			else if (mRankByIndex== k_RANK_BY_WUXUN) {
				drawString(c, mStrRankBy[3], 0xFFD19F22, pos_x_Str+pox_x_Str_Scacled_3, pos_y_Str, size);
			}
			else if (mRankByIndex== k_RANK_BY_YONGWU) {
				drawString(c, mStrRankBy[4], 0xFFD19F22, pos_x_Str+pox_x_Str_Scacled_3, pos_y_Str, size);
			}
			
			
			// Each category branch draws the same way from its own Lobby array; rows() gives 0
			// when that array is still null, so nothing is drawn.
			if (mRankByIndex == k_RANK_BY_ZHANGONG) {
				for (int i = 0; i < rows(Lobby.rankDataArrayZG); i++) {
					String nickname = null;
					String nvalue = null;
				 	// Rows are 18 unscaled units apart, starting one row below the header: row 1
				 	// is at 18 and row 10 at 180. At most 10 rows, as many as the list has.
				 	int rankData_pox_y=pos_y_Str+zym.xyToScaled((i+1)*18);	 
				 	nickname=getShortName(Lobby.rankDataArrayZG[i].nickname);
				 	nvalue=String.valueOf(Lobby.rankDataArrayZG[i].nvalue);
				 	drawString(c, String.valueOf(i + 1), 0xFFB9A487, pos_x_Str, rankData_pox_y, size);
				 	drawString(c, nickname, 0xFFB9A487, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y, size);
				 	drawString(c, nvalue+"分", 0xFFB9A487, pos_x_Str+pox_x_Str_Scacled_3, rankData_pox_y, size);
				 
				}
			}
			else if (mRankByIndex == k_RANK_BY_DENGJI) {
				// Same row layout as the first category, from rankDataArrayDJ.
				for (int i = 0; i < rows(Lobby.rankDataArrayDJ); i++) {
					String nickname = null;
					String nvalue = null;
					nickname=getShortName(Lobby.rankDataArrayDJ[i].nickname);
					nvalue=String.valueOf(Lobby.rankDataArrayDJ[i].nvalue);
					
					int rankData_pox_y=pos_y_Str+zym.xyToScaled((i+1)*18);
					drawString(c, String.valueOf(i + 1), 0xFFB9A487, pos_x_Str, rankData_pox_y, size);
				 	drawString(c, nickname, 0xFFB9A487, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y, size);
				 	drawString(c, nvalue+"分", 0xFFB9A487, pos_x_Str+pox_x_Str_Scacled_3, rankData_pox_y, size);

				}
			}
			else if (mRankByIndex == k_RANK_BY_WENGONG) {
				for (int i = 0; i < rows(Lobby.rankDataArrayWG); i++) {
					String nickname = null;
					String nvalue = null;
					int rankData_pox_y=pos_y_Str+zym.xyToScaled((i+1)*18);
					nickname=getShortName(Lobby.rankDataArrayWG[i].nickname);
					nvalue=String.valueOf(Lobby.rankDataArrayWG[i].nvalue);
				 	drawString(c, String.valueOf(i + 1), 0xFFB9A487, pos_x_Str, rankData_pox_y, size);
				 	drawString(c, nickname, 0xFFB9A487, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y, size);
				 	drawString(c, nvalue+"分", 0xFFB9A487, pos_x_Str+pox_x_Str_Scacled_3, rankData_pox_y, size);
				}
			}
			else if (mRankByIndex == k_RANK_BY_WUXUN) {
				for (int i = 0; i < rows(Lobby.rankDataArrayWX); i++) {
					String nickname = null;
					String nvalue = null;
					int rankData_pox_y=pos_y_Str+zym.xyToScaled((i+1)*18);
				 	nickname=getShortName(Lobby.rankDataArrayWX[i].nickname);
				 	nvalue=String.valueOf(Lobby.rankDataArrayWX[i].nvalue);
				 	drawString(c, String.valueOf(i + 1), 0xFFB9A487, pos_x_Str, rankData_pox_y, size);
				 	drawString(c, nickname, 0xFFB9A487, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y, size);
				 	drawString(c, nvalue+"分", 0xFFB9A487, pos_x_Str+pox_x_Str_Scacled_3, rankData_pox_y, size);
				 
				}
			}
			else if (mRankByIndex == k_RANK_BY_YONGWU) {
				for (int i = 0; i < rows(Lobby.rankDataArrayYW); i++) {
					String nickname = null;
					String nvalue = null;
					int rankData_pox_y=pos_y_Str+zym.xyToScaled((i+1)*18);
				 	nickname=getShortName(Lobby.rankDataArrayYW[i].nickname);
				 	nvalue=String.valueOf(Lobby.rankDataArrayYW[i].nvalue);
				 	drawString(c, String.valueOf(i + 1), 0xFFB9A487, pos_x_Str, rankData_pox_y, size);
				 	drawString(c, nickname, 0xFFB9A487, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y, size);
				 	drawString(c, nvalue+"分", 0xFFB9A487, pos_x_Str+pox_x_Str_Scacled_3, rankData_pox_y, size);
				 
				}
			}

			// The bottom banner starts at the same x as the first button and shares its bottom
			// edge with button 0.
			c
					.drawBitmap(mBmButtonBanner, pos_x + bgWid / 2
							- zym.xyToScaled(60.0F),
							mBtnsRankBy[0].getPos_y()
									+ mBtnsRankBy[0].getHeight()
									- mBmButtonBanner.getHeight(), null);
			// Painted after the banner so the buttons appear on top of it.
			for (ButtonFrame bf : mBtnsRankBy)
				bf.onPaint(c);

			// The own-position line starts scaled 180 left of the centre, level with the middle of
			// the bottom banner. bottom_y, scaled 20 above it, closes the band in which side
			// touches close the dialog.
			int myPos_x = pos_x + bgWid / 2
					- zym.xyToScaled(180.0F);
			int myPos_y = mBtnsRankBy[0].getPos_y()
					+ mBtnsRankBy[0].getHeight()  - mBmButtonBanner.getHeight()/2;
			bottom_y=myPos_y-zym.xyToScaled(20.0F);
			 drawString(c, "我的排名: ", 0xFFB9A487, myPos_x, myPos_y, size);
		
			
		    // A position of 0 or less draws a fixed placeholder text in the row colour. A positive
		    // one is drawn as a number in the header colour, scaled 60 right of the label.
		    if(mRankByIndex == k_RANK_BY_ZHANGONG)
	 		{
		    	 if( Lobby.my_Pos_ZG <=  0 )
		    	 {
		    		 drawString( c,  "未入流", 0xFFB9A487, myPos_x + zym.xyToScaled(60.0F), myPos_y, size );
		    	 }
		    	 else
		    	 {
		    		 drawString( c, String.valueOf(Lobby.my_Pos_ZG), 0xFFD19F22, myPos_x + zym.xyToScaled(60.0F), myPos_y, size );
		    	 }
	 		}
	 		else if(mRankByIndex == k_RANK_BY_DENGJI)
	 		{
	 			 if( Lobby.my_Pos_DJ <=  0 )
		    	 {
		    		 drawString( c,  "未入流", 0xFFB9A487, myPos_x + zym.xyToScaled(60.0F), myPos_y, size );
		    	 }
		    	 else
		    	 {
		    		 drawString( c, String.valueOf(Lobby.my_Pos_DJ), 0xFFD19F22, myPos_x + zym.xyToScaled(60.0F), myPos_y, size );
		    	 }
	 		}
	 		else if(mRankByIndex == k_RANK_BY_WENGONG)
	 		{
	 			 if( Lobby.my_Pos_WG <=  0 )
		    	 {
		    		 drawString( c,  "未入流", 0xFFB9A487, myPos_x + zym.xyToScaled(60.0F), myPos_y, size );
		    	 }
		    	 else
		    	 {
		    		 drawString( c, String.valueOf(Lobby.my_Pos_WG), 0xFFD19F22, myPos_x + zym.xyToScaled(60.0F), myPos_y, size );
		    	 }
	 		}
	 		else if(mRankByIndex == k_RANK_BY_WUXUN)
	 		{
	 			 if( Lobby.my_Pos_WX <=  0 )
		    	 {
		    		 drawString( c,  "未入流", 0xFFB9A487, myPos_x + zym.xyToScaled(60.0F), myPos_y, size );
		    	 }
		    	 else
		    	 {
		    		 drawString( c, String.valueOf(Lobby.my_Pos_WX), 0xFFD19F22, myPos_x + zym.xyToScaled(60.0F), myPos_y, size );
		    	 }
	 		}
	 		else if(mRankByIndex == k_RANK_BY_YONGWU)
	 		{
	 			 if( Lobby.my_Pos_YW <=  0 )
		    	 {
		    		 drawString( c,  "未入流", 0xFFB9A487, myPos_x + zym.xyToScaled(60.0F), myPos_y, size );
		    	 }
		    	 else
		    	 {
		    		 drawString( c, String.valueOf(Lobby.my_Pos_YW), 0xFFD19F22, myPos_x + zym.xyToScaled(60.0F), myPos_y, size );
		    	 }
	 		}

		};
		
	 	 

		/** The rows of a rank list to show: up to 10, none before the list has come. */
		int rows(Object[] list) {
			return list == null ? 0 : Math.min(10, list.length);
		}

		/**
		 * Measures the name in gb2312 bytes. Over 12 bytes, it is cut by truncateString to a
		 * 12-byte budget and ".." is added. If the encoding is unsupported, the error is printed
		 * and the full name is returned.
		 */
		public String getShortName(String nickname)
		{
			String sUserShortName = nickname;
			try {
				if (nickname.getBytes("gb2312").length > 12) {
					sUserShortName = truncateString(nickname, 12);
					sUserShortName += "..";
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return sUserShortName;
		}
		
		/**
		 * num is a byte budget measured with getBytes(), the platform default charset. Each
		 * multi-byte character among the first num characters lowers num by one, and the loop
		 * bound shrinks with it. For "ab中文" (UTF-8, 8 bytes) with num 4: "中" makes num 3, the loop
		 * stops at i=3, and the result is "ab中".
		 */
		@Override
		public String truncateString(String test, int num)
		{
			// A budget below 1 gives an empty string, and a string that fits is returned
			// unchanged.
			if (num < 1)
				test = "";
			else if (num < test.getBytes().length) {
				// split("") gives a leading empty string on older Java libraries only; it is skipped
				// where present.
				String[] s = test.split("");
				int skip = s.length > 0 && s[0].isEmpty() ? 1 : 0;
				String[] s1 = new String[s.length - skip];
				for (int i = skip; i < s.length; i++)
					s1[i - skip] = s[i];
				for (int i = 0; i < num; i++) {
					if (s1[i].getBytes().length > 1) {
						num--;
					}

				}

				StringBuilder result = new StringBuilder("");
				for (int i = 0; i < num; i++) {
					result.append(s1[i]);
				}
				test = result.toString();
			}
			return test;
		}

		/**
		 * Every button sees the press first. The dialog then closes if the press is left of left_x
		 * or right of right_x and strictly between top_y and bottom_y; presses above or below that
		 * band, or over the list, never close it.
		 */
		@Override
		protected void doActionDown(int x, int y) {
			for (ButtonFrame bf : mBtnsRankBy) {
				bf.doActionDown(x, y);
			}
			if(x<left_x&&(y>top_y&&y<bottom_y))
				 RankDlg.this.closeDialog();
			if(x>right_x&&(y>top_y&&y<bottom_y))
				RankDlg.this.closeDialog();

		}

		@Override
		protected void doActionMove(int x, int y) {
		
		}

		/**
		 * The first button containing the release point becomes the category and takes state 0
		 * while the others take 1. paint draws the new list; a release outside every button
		 * changes nothing.
		 */
		@Override
		protected void doActionUp(int x, int y) {
    		for (int i = 0; i < mBtnsRankBy.length; i++) {
				if (mBtnsRankBy[i] != null&&mBtnsRankBy[i].isInside(x, y)) {
					mRankByIndex=i;
					mBtnsRankBy[i].setState(0);
					for (int j = 0; j < mBtnsRankBy.length; j++) {
						if (j != i && mBtnsRankBy[j] != null)
							mBtnsRankBy[j].setState(1);
					}
					break;
				}
			}
		
		}

		
		/**
		 * Builds an ARGB_8888 bitmap of the given size and returns null when either side is 0 or
		 * less. The edge decoration is optional: if the halo image fails to load, haloH is 0 and
		 * only gradients and banners are drawn.
		 */
		Bitmap drawBg(int width, int height) {
			if (width <= 0 || height <= 0)
				return null;

			Bitmap bmLineHalo = null;
			try {
				bmLineHalo = createImage("common_dialog/line_halo.png",MainActivity.isScaled);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Bitmap bg = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888); // 背景
			Canvas c = new Canvas(bg);

			// The gradient ends use alpha 0x19 against 0xFF in the middle, so the red strips fade
			// toward both sides.
			int haloH = bmLineHalo == null ? 0 : bmLineHalo.getHeight();
			int bannerH = 3;

			GradientDrawable gdBanner = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
							0x198F0D05, 0xFF8F0D05, 0x198F0D05 });
			gdBanner.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			GradientDrawable gdBg = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
							0x7f000000, 0xc0000000, 0x7f000000 });
			gdBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			// A height too small for two halos and two 3-pixel strips gets one strip gradient over
			// the whole area. With a 10-pixel halo that means a height of 26 or less.
			if (height <= (haloH + bannerH) * 2) // 仅画边线
			{
				gdBanner.setBounds(0, 0, width, height);// 上部边线:渐变效果的色带
				gdBanner.draw(c);

			} else
			{
				// The top halo is the line image turned 180 degrees; the bottom one is drawn as
				// loaded.
				if (bmLineHalo != null) {
					// 上部
					Matrix m = new Matrix();
					m.setRotate(180);
					Bitmap upHalo = Bitmap.createBitmap(bmLineHalo, 0, 0,
							bmLineHalo.getWidth(), bmLineHalo.getHeight(), m,
							false);
					c.drawBitmap(upHalo, 0, 0, null);
					// 下部
					c.drawBitmap(bmLineHalo, 0, height - haloH, null);
				}

				// 上端栏
				gdBanner.setBounds(0, haloH, width, haloH + bannerH);// 上部边线:渐变效果的色带
				gdBanner.draw(c);

				// 背景
				gdBg.setBounds(0, haloH + bannerH, width, height - bannerH
						- haloH);
				gdBg.draw(c);

				// 下端栏
				gdBanner.setBounds(0, height - bannerH - haloH, width, height
						- haloH);
				gdBanner.draw(c);

				// 添加各方框图片
				int bannerSpan = 2;
				try {
					Bitmap bannerRedHalo = createImage("rank/rank_bottom_bg_0.png",MainActivity.isScaled);
					Bitmap bannerAmory = createImage("rank/rank_top_bg_0.png",MainActivity.isScaled);

					// 上(顶部向下)
					c.drawBitmap(bannerRedHalo, (width - bannerRedHalo.getWidth()) >> 1,
							haloH + bannerH + bannerSpan, null);
					c.drawBitmap(bannerRedHalo, (width - bannerRedHalo.getWidth()) >> 1,
							haloH + bannerH + bannerSpan, null);

					c.drawBitmap(bannerAmory, (width - bannerAmory.getWidth()) >> 1,
							haloH + bannerH + bannerSpan, null);

					// 下(底部颠倒)
					Matrix m = new Matrix();
					m.setRotate(180);
					bannerRedHalo = Bitmap.createBitmap(bannerRedHalo, 0, 0,
							bannerRedHalo.getWidth(), bannerRedHalo.getHeight(), m,
							false);
					
					c.drawBitmap(bannerRedHalo, (width - bannerRedHalo.getWidth()) >> 1,
							height - haloH-bannerH - bannerSpan - bannerRedHalo.getHeight(), null);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return bg;
		}

		/**
		 * Both sizes come from the background bitmap, so they are 0 before init or after clean.
		 */
		public int getMainWidth() {
			return RankBg != null ? RankBg.getWidth() : 0;
		}

		public int getMainHeight() {
			return RankBg != null ? RankBg.getHeight() : 0;
		}
	};

}
