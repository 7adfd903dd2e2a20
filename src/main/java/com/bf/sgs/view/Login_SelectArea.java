/*
 * Shows the login area-selection screen. It builds a list of server-area rows from
 * MainActivity.m_AreaInfo, pings every area on worker threads to mark the fastest one as
 * recommended, and shows an announcement either as wrapped text in a custom view or as a page in a
 * WebView. Work from worker threads reaches the UI through mHandler message codes: 997 and 998 for
 * the announcement, 1, 2 and 3 for list visibility, 4 for the recommended row, and any other code
 * to rebuild the rows. init must run before paint or touch handling, because it loads the bitmaps
 * and buttons and computes every position; clean releases them. Tapping a row copies that area's
 * address, ports and version into Def and opens the login entry.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.common.XmlReader;
import com.bf.sgs.dialog.MyShowTip;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.tesu.R;
import com.bf.sgs.info.AreaInfo;
import com.bf.sgs.zym;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class Login_SelectArea extends BaseView {
	
	/**
	 * Set to true by a row's ACTION_DOWN. The scroll view's touch listener then resets every row's
	 * pressed offset once and clears the flag.
	 */
	boolean bKeyDownFlag = false;

	// 定时器
	Timer m_Timer;

	/**
	 * Warning dialog about using mobile data. A helper thread started in setAreaRow dismisses it
	 * after about five seconds.
	 */
	AlertDialog RateWaring;
	MyShowTip mst;
	MainActivity mainActivity;
	ShowGongGaoView showGongGaoView;

	ScrollView AreaScroll;
	LinearLayout AreaLinLayout;
	Bitmap AreaListRowBg;

	ScrollView gongGaoScroll;
	LinearLayout gongGaoLinLayout;
	int innerWidth;
	int innerHeight;

	/**
	 * Wrapped announcement lines, each with its position already set. genGongGao rebuilds this
	 * list and ShowGongGaoView.onDraw reads it.
	 */
	Vector<StringExpand> m_showcontent;

	/**
	 * Width in pixels that announcement lines wrap to; genGongGao also passes it to setPos.
	 */
	int displaywidth;

	int nLabelWidth;
	/**
	 * Blocks repeated refresh taps. The refresh timer task sets it back to false five seconds
	 * after a tap.
	 */
	boolean bRepeatFrush;
	/**
	 * Status text drawn under the list title whenever it is non-empty.
	 */
	String Label;

	int refresh_pos_x, refresh_pos_y;
	ButtonFrame fresh_Button;
	ButtonFrame button_Single;

	Bitmap title_AreaListBitmap;
	int title_AreaListBitmap_x, title_AreaListBitmap_y;
	Bitmap title_AnnouncementBitmap;
	int title_AnnouncementBitmap_x, title_AnnouncementBitmap_y;
	Bitmap noGonggao_Bitmap;
	Bitmap TuijianImg;
	int noGonggao_x, noGonggao_y;
	int single_pos_x, single_pos_y;
	int netset_pos_x, netset_pos_y;

	/**
	 * Font size scaled from the game width. For example, nGameWidth 640 gives 640 / 320 * 8 = 16.
	 */
	int size;

	// 用于处理界面显示
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 997 switches the announcement to web mode and loads the URL carried in msg.obj.
			if (msg.what == 997) {
				gongGaoScroll.setVisibility(View.GONE);
				gongGaoWebView.setVisibility(View.VISIBLE);
				gongGaoWebView.loadUrl((String) msg.obj);
			} else if (msg.what == 998) {
				// Code 998 switches to text mode and sets the text view's height to msg.arg1, the
				// total height computed in genGongGao.
				gongGaoScroll.setVisibility(View.VISIBLE);
				gongGaoWebView.setVisibility(View.GONE);
				ViewGroup.LayoutParams p = showGongGaoView.getLayoutParams();
				if (p != null) {
					p.height = msg.arg1;
					innerHeight = p.height;
					showGongGaoView.setLayoutParams(p);
				}
			}

			else {
				// List codes are dropped while pgs is null.
				if (MainActivity.mSwitchView.pgs != null) {
					if (msg.what == 1) {
						MainActivity.mSwitchView.pgs.bSetGone = true;
						AreaScroll.setVisibility(View.GONE);

					} else if (msg.what == 2) {
						MainActivity.mSwitchView.pgs.bSetGone = false;
						// Code 2 shows the list only once the PreGameStart animation has stopped;
						// otherwise it only clears bSetGone.
						if (MainActivity.mSwitchView.pgs.bAniStop) {
							AreaScroll.setVisibility(View.VISIBLE);

						}
					} else if (msg.what == 3) {
						AreaScroll.setVisibility(View.VISIBLE);
					} else if (msg.what == 4) {
						int pos = msg.arg1;
						setTuijian(pos);
					} else {
						// Any code other than 1 to 4 rebuilds the area rows from
						// MainActivity.m_AreaInfo.
						setAreaRow();
					}
				}
			}

		}
	};

	/**
	 * Sizes are given in design units and scaled through zym.xyToScaled. genWebView must run
	 * before the addToLayout calls, because gongGaoWebView is one of the views added. Both
	 * announcement views start hidden until genGongGao picks a mode.
	 */
	public Login_SelectArea(Context context, MainActivity ma) {
		super(context);
		mainActivity = ma;

		AreaScroll = new ScrollView(getContext());
		AreaLinLayout = new LinearLayout(getContext());
		AreaScroll.setLayoutParams(new ViewGroup.LayoutParams(zym.xyToScaled(266), zym.xyToScaled(120)));
		AreaLinLayout.setLayoutParams(new ViewGroup.LayoutParams(zym.xyToScaled(260), zym.xyToScaled(120)));

		gongGaoScroll = new ScrollView(getContext());
		gongGaoLinLayout = new LinearLayout(getContext());
		gongGaoScroll.setLayoutParams(new ViewGroup.LayoutParams(zym.xyToScaled(174), zym.xyToScaled(220)));
		gongGaoLinLayout.setLayoutParams(new ViewGroup.LayoutParams(zym.xyToScaled(168), zym.xyToScaled(220)));

		innerWidth = zym.xyToScaled(174);
		innerHeight = zym.xyToScaled(20);
		displaywidth = zym.xyToScaled(166);
		genWebView();

		AreaLinLayout.setOrientation(LinearLayout.VERTICAL);
		this.addToLayout(this);
		this.addToLayout(AreaScroll);
		this.addToLayout(gongGaoScroll);
		this.addToLayout(gongGaoWebView);
		gongGaoScroll.setVisibility(View.GONE);
		gongGaoWebView.setVisibility(View.GONE);

		// Returns false, so the scroll view still scrolls after the pressed rows are reset.
		AreaScroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (bKeyDownFlag) {
					setAllRowBack();
					bKeyDownFlag = false;
				}
				return false;
			}
		});

		vLoginSelectAreaRow = new Vector<Login_SelectArea.LoginSelectAreaRow>();
		showGongGaoView = new ShowGongGaoView(context);
	}

	/**
	 * Creates the announcement WebView with JavaScript turned on.
	 */
	private void genWebView() {
		gongGaoWebView = new WebView(getContext());
		gongGaoWebView.setLayoutParams(new ViewGroup.LayoutParams(zym.xyToScaled(164), zym.xyToScaled(220)));
		gongGaoWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		gongGaoWebView.getSettings().setJavaScriptEnabled(true);
		gongGaoWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Shows the WebView once the page has fully loaded (progress 100).
				if (newProgress == 100) {
					gongGaoWebView.setVisibility(View.VISIBLE);
				}

				super.onProgressChanged(view, newProgress);
			}
		});
		gongGaoWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are not handled in place; the URL is handed to another app through an
				// ACTION_VIEW intent.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				MainActivity.mSwitchView.mActivity.startActivity(intent);
			}
		});

		gongGaoWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
				view.loadUrl(url);
				// 相应完成返回true
				return true;
			}
		});

	}

	Vector<LoginSelectAreaRow> vLoginSelectAreaRow;
	WebView gongGaoWebView;

	/**
	 * Marks only the row at pos as recommended. If pos matches no row and rows exist, the first
	 * row is marked instead; for example pos 5 with three rows marks row 0. It is synchronized on
	 * this view, the same lock the ping threads and setAreaRow take.
	 */
	private synchronized void setTuijian(int pos) {
		zym.pt("setTuijian_pos=" + pos);
		if (vLoginSelectAreaRow != null) {
			int count = vLoginSelectAreaRow.size();
			zym.pt("setTuijian_count=" + count);
			boolean flag = false;
			for (int i = 0; i < count; i++) {
				if (pos == i) {
					flag = true;
					vLoginSelectAreaRow.elementAt(i).bShowTuijian = true;
				} else {
					vLoginSelectAreaRow.elementAt(i).bShowTuijian = false;
				}

			}
			if (count > 0 && !flag) {
				vLoginSelectAreaRow.firstElement().bShowTuijian = true;
			}

		}
	}

	/**
	 * Returns every row to its unpressed drawing offset.
	 */
	private synchronized void setAllRowBack() {
		if (vLoginSelectAreaRow != null) {
			int count = vLoginSelectAreaRow.size();
			for (int i = 0; i < count; i++) {
				vLoginSelectAreaRow.elementAt(i).setPosBack();
			}

		}

	}

	@Override
	public void init() {
		zym.pt("---------------进来了吧?");
		MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = -1;
		try {
			AreaListRowBg = createImage("/login/login_area_bg.png", MainActivity.isScaled);
			TuijianImg = createImage("/login/login_area_tuijian.png", MainActivity.isScaled);
			fresh_Button = new ButtonFrame(
					createImage("/common_button/common_button_fresh_list_3.png", MainActivity.isScaled),
					createImage("/common_button/common_button_fresh_list_4.png", MainActivity.isScaled),
					zym.toGrayscale(
							createImage("/common_button/common_button_fresh_list_3.png", MainActivity.isScaled)));
			button_Single = new ButtonFrame(
					createImage("/login/login_area_button_single_1.png", MainActivity.isScaled),
					createImage("/login/login_area_button_single_2.png", MainActivity.isScaled), null);
			title_AreaListBitmap = createImage("/login/login_area_title_listselect_1.png", MainActivity.isScaled);
			title_AnnouncementBitmap = createImage("/login/login_area_title_Ann_1.png", MainActivity.isScaled);
			noGonggao_Bitmap = createImage("/login/login_area_annbg_nocontent_1.png", MainActivity.isScaled);
			initPos();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Old children are removed first, because adding a view that still has a parent throws
		// IllegalStateException on a repeated init.
		if (AreaLinLayout != null)
			AreaLinLayout.removeAllViews();
		if (AreaScroll != null)
			AreaScroll.removeAllViews();
		AreaScroll.addView(AreaLinLayout);

		if (gongGaoLinLayout != null)
			gongGaoLinLayout.removeAllViews();
		if (gongGaoScroll != null)
			gongGaoScroll.removeAllViews();
		gongGaoScroll.addView(gongGaoLinLayout);

		// The text view sits inside gongGaoLinLayout, which gongGaoScroll scrolls once genGongGao
		// has set its height.
		gongGaoLinLayout.addView(showGongGaoView);
		genGongGao(MainActivity.m_tempStr_GongGao);
		// The scroll and web views are placed just below the announcement title bitmap, 9 scaled
		// units in from noGonggao_x.
		if (MainActivity.mSwitchView.pgs != null) {
			PreGameStart pgs = MainActivity.mSwitchView.pgs;
			modifyViewPos(AreaScroll,
					pgs.AreaList_up_x + (pgs.TotalAreaListWidth - AreaListRowBg.getWidth()) / 2,
					pgs.announcementPos_y + zym.xyToScaled(60));
			modifyViewPos(gongGaoScroll,
					noGonggao_x + zym.xyToScaled(9),
					noGonggao_y + title_AnnouncementBitmap.getHeight() + zym.xyToScaled(15));
			modifyViewPos(gongGaoWebView,
					noGonggao_x + zym.xyToScaled(9),
					noGonggao_y + title_AnnouncementBitmap.getHeight() + zym.xyToScaled(15));
		}

		// Resets the PreGameStart animation state for this screen.
		if (MainActivity.mSwitchView.pgs != null) {
			MainActivity.mSwitchView.pgs.bAniStop = false;
			MainActivity.mSwitchView.pgs.bSetGone = false;
			MainActivity.mSwitchView.pgs.count = 11;
		}
		// The list stays hidden until handler code 2 or 3 makes it visible.
		AreaScroll.setVisibility(View.GONE);
		bRepeatFrush = false;
	}

	/**
	 * Switches to single-player mode. It clears or creates the mode list, then constructs an
	 * XmlReader on data/2Modes.xml without keeping a reference to it, and opens login screen 2.
	 */
	public void loginBySingleGame() {
		Def.isSingleGame = true;
		if (MainActivity.mSgsModeInfo == null) {
			MainActivity.mSgsModeInfo = new Vector<>();
		} else {
			MainActivity.mSgsModeInfo.clear();
		}

		new XmlReader(getContext(), "data/2Modes.xml");
		Login.bIsTouristLogin = false;
		Def.isSingleGame = true;
		MainActivity.mSwitchView.showLoginScreen(2);
	}

	/**
	 * Positions stay at their default of 0 while pgs is null. The single-player button is centred
	 * horizontally and placed at TotalAreaListHeight plus half the gap up to
	 * totalAnnouncementHeight. The refresh button is right-aligned with a 15-unit scaled margin.
	 */
	private void initPos() {
		size = (int) (MainActivity.nGameWidth / 320f * 8f);
		if (MainActivity.mSwitchView.pgs != null) {
			PreGameStart pgs = MainActivity.mSwitchView.pgs;
			modifyViewPos(AreaScroll,
					pgs.AreaList_up_x + (pgs.TotalAreaListWidth - AreaListRowBg.getWidth()) / 2,
					pgs.announcementPos_y + zym.xyToScaled(60));
			single_pos_x = pgs.AreaList_up_x + (pgs.TotalAreaListWidth - button_Single.getWidth()) / 2;
			single_pos_y =
					pgs.TotalAreaListHeight + (pgs.totalAnnouncementHeight - pgs.TotalAreaListHeight) / 2;
			refresh_pos_x =
					pgs.AreaList_up_x + pgs.TotalAreaListWidth - fresh_Button.getWidth() - zym.xyToScaled(15);
			refresh_pos_y = pgs.announcementPos_y + zym.xyToScaled(26);
			title_AreaListBitmap_x =
					pgs.AreaList_up_x + (pgs.TotalAreaListWidth - title_AreaListBitmap.getWidth()) / 2;
			title_AreaListBitmap_y = pgs.announcementPos_y + zym.xyToScaled(13);
			title_AnnouncementBitmap_x = pgs.announcementPos_x
					+ (pgs.totalAnnouncementWidth - title_AnnouncementBitmap.getWidth()) / 2;
			title_AnnouncementBitmap_y = pgs.announcementPos_y + zym.xyToScaled(8);
			noGonggao_x = pgs.announcementPos_x
					+ (pgs.totalAnnouncementWidth - noGonggao_Bitmap.getWidth()) / 2;
			noGonggao_y = pgs.announcementPos_y;
		}
		fresh_Button.setButtonPos(refresh_pos_x, refresh_pos_y);
		fresh_Button.setVisible(true);

		button_Single.setButtonPos(single_pos_x, single_pos_y);
	}

	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		if (fresh_Button.isInside(x, y)) {
			if (fresh_Button.getState() == 2)
				return;
			fresh_Button.setState(0);
			if (bRepeatFrush == true) {
				zym.pt("bRepeatCharge_return");
				return;
			}
			mainActivity.talkingGameEvent("刷新列表", "fresh", "刷新列表");
			mainActivity.umengEvent("2", "fresh", "刷新列表");

			setFreshListButton(true, "请求列表中，请稍侯...");

			if (MainActivity.mSwitchView.mLoginModule != null) {

				MainActivity.mSwitchView.mLoginModule.getServerList();
			}
			bRepeatFrush = true;
			zym.pt("bRepeatCharge_3=" + bRepeatFrush);
			// A previous Timer is cancelled before a new one replaces it, so only one unlock is
			// ever pending.
			if (m_Timer == null) {
				m_Timer = new Timer();
			} else {
				m_Timer.cancel();
				m_Timer = new Timer();
			}

			// Runs on the Timer thread after 5000 ms. It cancels itself after the first run even
			// though it was scheduled with a period, then re-enables the refresh button.
			TimerTask timerTask = new TimerTask() {
				public void run() {
					bRepeatFrush = false;
					cancel();
					zym.pt("bRepeatCharge_5=" + bRepeatFrush);
					fresh_Button.setState(0);
				}
			};
			zym.pt("bRepeatCharge_4=" + bRepeatFrush);
			m_Timer.schedule(timerTask, 5000, 5000);
			fresh_Button.setState(2);
		}

		// Opens a VerifyPrompt of type 15 with the single-player explanation text.
		if (button_Single.isInside(x, y)) {
			button_Single.setState(0);
			// 这里进行单机游戏，易是：显示确认对话框。
			VerifyPrompt vp = new VerifyPrompt(getContext(), 15, mainActivity);
			vp.showDialog("");
			vp.setNewString("您将和单机AI进行游戏。;注意：该模式不需要联网即可进行。");
			mainActivity.talkingGameEvent("单机游戏", "single", "单机");
			mainActivity.umengEvent("3", "single", "单机");
		}
	}

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		if (fresh_Button.getState() != 2)
			fresh_Button.doActionDown(x, y);
		button_Single.doActionDown(x, y);
	}

	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		if (fresh_Button.getState() != 2)
			fresh_Button.doActionMove(x, y);
		button_Single.doActionMove(x, y);
	}

	/**
	 * Passing true sets the label and sends message 1, which hides the list; passing false clears
	 * the label and sends message 2, which shows it.
	 */
	public void setFreshListButton(boolean flag, String str) {
		if (flag) {
			Label = str;
			mHandler.sendEmptyMessage(1);
		} else {
			Label = "";
			mHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Stores "1" under "netcheck". ReadNetCheck then returns 1 and setAreaRow skips the
	 * mobile-data warning. Returns false if writing throws.
	 */
	public boolean WriteNetCheck() {
		boolean result = false;
		try {
			String str = "1";
			ConfigAbout.WriteConfig("netcheck", str);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns -1 when the key is missing, empty or not a number.
	 */
	public int ReadNetCheck() {
		int result = -1;
		try {
			String netcheck = ConfigAbout.Readconfig("netcheck");
			if (netcheck != null && netcheck.length() > 0)
				result = Integer.valueOf(netcheck);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs the system ping once with a 512-byte packet and blocks until it exits, so it is called
	 * only from worker threads. It parses the value after "time=": in "time=23.4 ms" the text
	 * between index + 5 and the character before "ms" is "23.4". It returns 999 on a non-zero exit
	 * status, on a missing time or on an I/O or interrupt error. The finally block closes the
	 * streams and destroys the process.
	 */
	float pingIpAddr(String name, String ipAddress) {
		Process m_process = null;
		BufferedReader buf = null;
		try {
			m_process = Runtime.getRuntime().exec("ping -c 1 -s 512 " + ipAddress);
			buf = new BufferedReader(new InputStreamReader(m_process.getInputStream()));
			int status = m_process.waitFor();
			float min = 999;
			zym.pt(name + "(" + ipAddress + ")");
			if (status == 0) {
				String line;
				while ((line = buf.readLine()) != null) {
					int index = line.indexOf("time=");
					if (index != -1) {
						int index1 = line.indexOf("ms");
						String sss = line.substring(index + 5, index1 - 1);
						min = Float.parseFloat(sss);
					}
				}
				zym.pt(name + "(" + ipAddress + ") ping =" + min);
			} else {
				zym.pt("status =" + status);
			}
			buf.close();
			return min;
		} catch (IOException | InterruptedException e) {
			return 999;
		} finally {
			if (buf != null) {
				try {
					buf.close();
				} catch (IOException ignored) {
				}
			}
			if (m_process != null) {
				try {
					m_process.getOutputStream().close();
					m_process.getErrorStream().close();
				} catch (IOException ignored) {
				}
				m_process.destroy();
			}
		}

	}

	/**
	 * Removes the old rows and rebuilds them from MainActivity.m_AreaInfo. A null or empty array
	 * shows the waiting label and hides the list instead.
	 */
	public synchronized void setAreaRow() {
		try {
			int ncount = vLoginSelectAreaRow.size();
			if (ncount > 0) {
				for (int i = 0; i < ncount; i++) {
					AreaLinLayout.removeView(vLoginSelectAreaRow.get(i));
				}
			}
			vLoginSelectAreaRow.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (MainActivity.m_AreaInfo == null) {
			setFreshListButton(true, "请求列表中，请稍侯...");
		} else {
			int count = MainActivity.m_AreaInfo.length;
			if (count <= 0) {
				setFreshListButton(true, "请求列表中，请稍侯...");
			} else {
				setFreshListButton(false, "");
				if (vLoginSelectAreaRow != null && AreaLinLayout != null) {
					for (int i = 0; i < count; i++) {
						// The first null entry ends the method, so the ping-result and
						// network-warning steps below are skipped.
						if (MainActivity.m_AreaInfo[i] == null) {
							return;
						} else {

							LoginSelectAreaRow lsar =
									new LoginSelectAreaRow(getContext(), MainActivity.m_AreaInfo[i], i);
							vLoginSelectAreaRow.add(lsar);
							AreaLinLayout
									.addView(vLoginSelectAreaRow.elementAt(vLoginSelectAreaRow.size() - 1));
						}
					}

					// Rows built during this pass check bHasPingover in their constructors before
					// it is set just below. The first build therefore pings every area, and later
					// builds reuse the saved fastest position.
					if (MainActivity.mSwitchView.mDealLogicFrame.bHasPingover) {
						setTuijian(MainActivity.mSwitchView.mDealLogicFrame.cPingMin.pos);
					}
					MainActivity.mSwitchView.mDealLogicFrame.bHasPingover = true;
					WifiManager mWifiManager;
					mWifiManager = (WifiManager) mainActivity.getSystemService(Context.WIFI_SERVICE);
					// The warning is shown only when Wi-Fi is off, the user has not chosen "不再提醒",
					// and it has not yet been shown by this instance.
					if (mWifiManager != null && mWifiManager.isWifiEnabled())
						return;
					int result = ReadNetCheck();
					if (result == 1) {
						return;
					}
					if (haveShow == false) {
						RateWaring =
								new AlertDialog.Builder(mainActivity).setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, final int whichButton) {
										zym.pt("no more");
										WriteNetCheck();
									}
								})
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, final int whichButton) {
												zym.pt("sure");
											}
										}).create();
						// setLayout takes raw pixel sizes, not scaled units.
						RateWaring.getWindow().setLayout(450, 450);
						RateWaring.setTitle("网络连接情况");
						RateWaring.setIcon(R.drawable.icon);
						RateWaring.setMessage("即将通过2G/3G网络访问三国杀，流量费用由运营商收取，建议可以使用WLAN获得更好的游戏体验");
						RateWaring.show();
						haveShow = true;
						// Polls every 500 ms until five seconds have passed, then dismisses the
						// dialog if it is still showing.
						new Thread(new Runnable() {
							long time = System.currentTimeMillis();

							@Override
							public void run() {
								while (System.currentTimeMillis() - time < 5000) {
									try {
										Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								try {
									if (RateWaring != null && RateWaring.isShowing())
										RateWaring.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
				}

			}
		}
	}

	/**
	 * Set once the mobile-data warning has been shown, so each instance shows it at most once.
	 */
	boolean haveShow;

	/**
	 * One selectable area row. It draws the row background, an optional recommended badge and the
	 * area name, all shifted by pos_x and pos_y to give a pressed look.
	 */
	class LoginSelectAreaRow extends View {

		String Name;
		int icon;
		/**
		 * moveFlag records a drag during the current gesture; insideFlag records whether the last
		 * move stayed on the row.
		 */
		boolean insideFlag = true, moveFlag = false;
		public boolean bShowTuijian;
		int pos_x = 0, pos_y = 0;
		/**
		 * Replaced by 13 scaled units whenever the row is built with a non-null AreaInfo.
		 */
		int offset_x = zym.ToScaled(20);

		AreaInfo mAreaInfo;
		boolean actFlag;

		/**
		 * The mHandle field initializer runs before this body, so the reveal thread below can use
		 * it. The row starts invisible and is revealed after pos * 100 ms; for example row 3 waits
		 * 300 ms, which staggers the animations.
		 */
		public LoginSelectAreaRow(Context context, AreaInfo ai, int pos) {
			super(context);
			if (ai != null) {
				offset_x = zym.ToScaled(13);
				setMinimumWidth(zym.xyToScaled(255));
				setMinimumHeight(zym.xyToScaled(30));
				setFocusableInTouchMode(true);
				mAreaInfo = ai;
				setValue(ai.Name, ai.icon, ai.bActivities);
				pos_x += offset_x;
				setVisibility(View.INVISIBLE);

				if (MainActivity.mSwitchView.mDealLogicFrame.bHasPingover == false) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							mAreaInfo.nPingTime = pingIpAddr(mAreaInfo.Name, mAreaInfo.IP);
							zym.pt("pod_" + pos + mAreaInfo.Name + "_ping=" + mAreaInfo.nPingTime);
							zym.pt("nPingMinSpeed=" + MainActivity.mSwitchView.mDealLogicFrame.cPingMin.nPingMinSpeed);
							// The check and the update of the shared minimum happen under the
							// outer view's lock, so two ping threads cannot both claim the
							// minimum. Each new minimum is stored with its position and sends
							// message 4.
							synchronized (Login_SelectArea.this) {
							if (mAreaInfo.nPingTime < MainActivity.mSwitchView.mDealLogicFrame.cPingMin.nPingMinSpeed) {
								zym.pt("send");
								Message msg = Message.obtain();
								msg.what = 4;
								msg.arg1 = pos;
								MainActivity.mSwitchView.mDealLogicFrame.cPingMin.nPingMinSpeed =
										mAreaInfo.nPingTime;
								MainActivity.mSwitchView.mDealLogicFrame.cPingMin.pos = pos;
								mHandler.sendMessage(msg);
							}
							}
						}
					}).start();
				}
				new Thread(new Runnable() {

					@Override
					public void run() {
						long time = System.currentTimeMillis();
						int xxx = pos * 100;
						while (System.currentTimeMillis() - time <= xxx) {
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						zym.pt("播放动画");
						mHandle.sendEmptyMessage(0);

					}

				}).start();
			}
		}

		/**
		 * Only a flag value of 1 marks the area as having activities.
		 */
		private void setValue(String n, int t, int flag) {
			Name = n;
			icon = t;
			if (flag == 1) {
				actFlag = true;
			} else {
				actFlag = false;
			}
		}

		Handler mHandle = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				setVisibility(View.VISIBLE);
				startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.wave_scale));
			}
		};

		public void setPosBack() {
			pos_x = offset_x;
			pos_y = 0;
		}

		/**
		 * Losing focus returns the row to its unpressed offset.
		 */
		@Override
		protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
			if (gainFocus == false) {
				pos_x = offset_x;
				pos_y = 0;
				postInvalidate();
			}
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		}

		/**
		 * Always returns true so that the row receives the rest of the gesture. On ACTION_UP after
		 * dragging off the row, nothing is selected; otherwise the area's address, port list and
		 * version are copied into Def, every port is marked usable, one port is picked at random
		 * and the login entry is shown.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				pos_x = zym.ToScaled(2) + offset_x;
				pos_y = zym.ToScaled(2);
				requestFocus();
				bKeyDownFlag = true;
				moveFlag = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (moveFlag && !insideFlag) {
					return true;
				}
				pos_x = offset_x;
				pos_y = 0;
				Def.IP = mAreaInfo.IP;
				Def.PORTS = mAreaInfo.Port;
				zym.pt("Def.PORTS.length:" + Def.PORTS.length);
				Def.portCon = null;
				Def.portCon = new boolean[Def.PORTS.length];
				for (int i = 0; i < Def.PORTS.length; i++) {
					Def.portCon[i] = true;
				}
				// 可以获取随机获取端口
				int random = getRandomIndex(Def.PORTS.length);
				Def.PORT = mAreaInfo.Port[random];

				MainActivity.AreaName = mAreaInfo.Name;

				MainActivity.mSwitchView.msgframe.setIPAndPort(Def.IP, Def.PORT);
				Def.GAMEVRESION = mAreaInfo.GameVersion;
				zym.pt("1_IP=" + Def.IP);
				zym.pt("1_PORT=" + Def.PORT);
				zym.pt("1_GAMEVRESION=" + (int) Def.GAMEVRESION);
				if (mAreaInfo.bActivities == 1) {
					MainActivity.bhaveAct = true;
				} else {
					MainActivity.bhaveAct = false;
				}
				MainActivity.selectAreaID = mAreaInfo.AreaID;
				MainActivity.mSwitchView.mLoginModule.showLoginEntry();
				mainActivity.talkingGameEvent("选择大区列表", "AreaInfo", "大区列表");
				mainActivity.umengEvent("1", "AreaInfo", "大区列表");
				moveFlag = false;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				moveFlag = true;
				if (InsideRectangle((int) event.getX(), (int) event.getY(), pos_x, pos_y,
						AreaListRowBg.getWidth(), AreaListRowBg.getHeight())) {
					pos_x = zym.ToScaled(2) + offset_x;
					pos_y = zym.ToScaled(2);
					insideFlag = true;
				} else {
					pos_x = offset_x;
					pos_y = 0;
					insideFlag = false;
				}
			}
			return true;
		}

		/**
		 * The expression (nextInt() % n + n) % n maps negative remainders into 0 to n-1. For n = 3
		 * and nextInt() = -7: -7 % 3 = -1, then (-1 + 3) % 3 = 2. Three such values are summed and
		 * taken modulo n. It returns 0 when n is 0 or less.
		 */
		private int getRandomIndex(int nMaxInexNum){
			int nIndex;
			if(nMaxInexNum <= 0){
				nIndex = 0;
			}else{
				Random ranNum = new Random();
				int randomIndex_1 = (ranNum.nextInt() % nMaxInexNum + nMaxInexNum) % nMaxInexNum;
				int randomIndex_2 = (ranNum.nextInt() % nMaxInexNum + nMaxInexNum) % nMaxInexNum;
				int randomIndex_3 = (ranNum.nextInt() % nMaxInexNum + nMaxInexNum) % nMaxInexNum;
				nIndex = (randomIndex_1 + randomIndex_2 + randomIndex_3) % nMaxInexNum;
			}
			return nIndex;
		}

		/**
		 * Edges count as inside.
		 */
		public boolean InsideRectangle(int x, int y, int x2, int y2, int w, int h) {
			return x >= x2 && x <= x2 + w && y >= y2 && y <= y2 + h;

		}

		/**
		 * The name is drawn only once TuijianImg is loaded, starting after the badge width plus 15
		 * scaled units and using the outer size field as its font size.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			drawImage(canvas, AreaListRowBg, pos_x, pos_y);
			if (bShowTuijian) {
				drawImage(canvas, TuijianImg, pos_x, pos_y);
			}
			if (TuijianImg != null) {
				drawString(canvas, Name, -2698593, pos_x + TuijianImg.getWidth() + zym.ToScaled(15), pos_y
						+ getHeight() / 2, size);
			}
		}
	}

	/**
	 * Cancels any pending refresh unlock, recycles the bitmaps and nulls them, then asks the
	 * switch view to collect garbage.
	 */
	@Override
	public void clean() {

		if (m_Timer != null)
			m_Timer.cancel();

		if (AreaListRowBg != null) {
			AreaListRowBg.recycle();
			AreaListRowBg = null;
		}
		if (TuijianImg != null) {
			TuijianImg.recycle();
			TuijianImg = null;
		}
		if (title_AreaListBitmap != null) {
			title_AreaListBitmap.recycle();
			title_AreaListBitmap = null;
		}
		if (title_AnnouncementBitmap != null) {
			title_AnnouncementBitmap.recycle();
			title_AnnouncementBitmap = null;
		}
		if (noGonggao_Bitmap != null) {
			noGonggao_Bitmap.recycle();
			noGonggao_Bitmap = null;
		}
		if (m_showcontent != null) {
			m_showcontent.clear();
			m_showcontent = null;
		}

		if (fresh_Button != null) {
			fresh_Button.clean();
		}
		if (button_Single != null) {
			button_Single.clean();
			button_Single = null;
		}

		MainActivity.mSwitchView.GC();
	}

	@Override
	public void paint(Canvas canvas) {
		if (MainActivity.mSwitchView.pgs != null && MainActivity.mSwitchView.pgs.bAniStop) {
			if (Label != null && Label.length() > 0 && MainActivity.mSwitchView.pgs != null) {
				PreGameStart pgs = MainActivity.mSwitchView.pgs;
				drawString(canvas, //笔刷
						Label, //绘画内容
						-2698593, //颜色
						pgs.AreaList_up_x + (pgs.TotalAreaListWidth - zym.getStringWidth(Label, size)) / 2, //x
						refresh_pos_y + zym.xyToScaled(80), //y
						size);
			}
			paintButtonFrame(fresh_Button, canvas);
	        drawImage(canvas, title_AreaListBitmap, title_AreaListBitmap_x, title_AreaListBitmap_y);
		}

		// The empty-announcement placeholder is drawn when there is no announcement text, or in
		// web mode until the WebView becomes visible.
		if (MainActivity.m_tempStr_GongGao == null
				|| (MainActivity.m_tempStr_GongGao != null && MainActivity.m_tempStr_GongGao.length() <= 0)
				|| (Login.GongGaoType == 1 && gongGaoWebView.getVisibility() != View.VISIBLE)) {
			drawImage(canvas, noGonggao_Bitmap, noGonggao_x, noGonggao_y);
		}
		drawImage(canvas, title_AnnouncementBitmap, title_AnnouncementBitmap_x, title_AnnouncementBitmap_y);
		paintButtonFrame(button_Single, canvas);
	}

	/**
	 * An empty string returns early and leaves both announcement views hidden. With GongGaoType 1
	 * the string is treated as a URL; otherwise it is parsed into lines, wrapped, and laid out.
	 */
	public void genGongGao(String s) {
		if (s == null || s.length() <= 0)
			return;
		gongGaoScroll.setVisibility(View.GONE);
		gongGaoWebView.setVisibility(View.GONE);
		if (Login.GongGaoType == 1) {
			Message msg = Message.obtain();
			msg.what = 997;
			msg.obj = s;
			mHandler.sendMessage(msg);
		} else {

			// 公告格式：各段以 "|,,|" 分隔，段内 "标题#内容"，内容各行以 ";" 分隔
			m_showcontent = new Vector<StringExpand>();
			Vector<StringExpand> tempVec = new Vector<StringExpand>();
			// The regex escapes the pipes, so sections are split on the literal "|,,|".
			String[] str = s.split("\\|,,\\|");
			int size = str.length;
			zym.pt("size = " + size);
			for (int i = 0; i < size; i++) {
				String[] subStr = str[i].split("#");
				if (subStr != null) {
					if (subStr.length == 2) {
						StringExpand se = new StringExpand();
						se.setTitle(subStr[0]);
						tempVec.add(se);
						String[] content = subStr[1].split(";");
						if (content != null) {
							int num = content.length;
							for (int j = 0; j < num; j++) {
								StringExpand cc = new StringExpand();
								String sss = content[j];
								if (cc.isSinged(sss)) {
									cc.setSinged(sss);
								} else {
									cc.setMainBody(sss, true, zym.xyToScaled(12));
								}
								tempVec.add(cc);
							}
							tempVec.add(new StringExpand().setLineFeed());
						}
					} else {
						// A section that does not split into exactly two parts contributes its
						// text before the first '#' as body lines at font size 14.
						if (subStr[0].indexOf("#") == -1) {
							String[] sss = subStr[0].split(";");
							if (sss != null) {
								int sSize = sss.length;
								for (int j = 0; j < sSize; j++) {
									StringExpand cc = new StringExpand();
									cc.setMainBody(sss[j], true, zym.xyToScaled(14));
									tempVec.add(cc);
								}
							}
						}

					}
				}
			}

			// Each line is wrapped to displaywidth and then stacked. For heights 20, 20 and 30 the
			// y values are 0, 20 and 40, and message 998 carries 70 plus 20 scaled units of
			// padding.
			int count = tempVec.size();
			for (int i = 0; i < count; i++) {
				displayStr(tempVec.elementAt(i), displaywidth);
			}
			int num = m_showcontent.size();
			int myheight = 0;
			for (int i = 0; i < num; i++) {
				StringExpand se = m_showcontent.elementAt(i);
				se.setPos(displaywidth, myheight);
				myheight += se.getHeight();
			}
			zym.pt("myheight:" + myheight);
			Message msg = Message.obtain();
			msg.what = 998;
			msg.arg1 = myheight + zym.xyToScaled(20);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Draws every entry in m_showcontent at its precomputed position. Its minimum size comes from
	 * innerWidth and innerHeight, so it must be created after the constructor sets them.
	 */
	class ShowGongGaoView extends View {
		public ShowGongGaoView(Context context) {
			super(context);
			setMinimumHeight(innerHeight);
			setMinimumWidth(innerWidth);

		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (m_showcontent != null) {
				int size = m_showcontent.size();
				for (int i = 0; i < size; i++) {
					StringExpand se = m_showcontent.elementAt(i);
					drawString(canvas, se.string, se.color, se.pos_x, se.pos_y, se.nFontSize);
				}

			}
		}

		/**
		 * Canvas.drawText treats y as the baseline, so adding size places the top of the text near
		 * y.
		 */
		public void drawString(Canvas canvas, String str, int color, int x, int y, int size) {
			if (str != null && str.length() > 0) {
				paint.setColor(color);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				paint.setTextSize(size);
				if (canvas != null) {
					canvas.drawText(str, x, y + size, paint);
				}
			}
		}
	}

	/**
	 * Splits the line at the index from countStrPos, adds the left part, and recurses on the rest
	 * until no split is needed. A result of 0 keeps the string whole, which also ends the
	 * recursion when even the first character is wider than w.
	 */
	void displayStr(StringExpand s, int w) {
		short m = countStrPos(s, w);
		if (m == 0) {
			m_showcontent.add(s);
		} else {
			StringExpand s1 = new StringExpand();
			s1.setModeByAlign(s.nAlign, leftStr(s.string, m), s.nFontSize);
			m_showcontent.add(s1);
			StringExpand s2 = new StringExpand();
			s2.setModeByAlign(s.nAlign, rightStr(s.string, m), s.nFontSize);
			displayStr(s2, w);
		}
	}

	/**
	 * Measures growing prefixes at the line's font size. An exact fit at width w returns that
	 * length; the first prefix wider than w returns one character less. For example, with w = 100,
	 * prefixes of 96 and then 104 pixels at i = 7 give 6. Only prefixes shorter than the whole
	 * string are measured, and 0 is returned when none of them is wider than w.
	 */
	short countStrPos(StringExpand se, int w) {
		short res = 0;
		String str = "";
		paint.setTextSize(se.nFontSize);
		str = se.string;
		for (short i = 0; i < str.length(); i++) {
			if (paint.measureText(str.substring(0, i)) == w) {
				res = i;
				break;
			} else if (paint.measureText(str.substring(0, i)) > w) {
				res = (short) (i - 1);
				break;
			}
		}
		return res;
	}

	/**
	 * leftStr and rightStr split a string at index m for displayStr.
	 */
	String leftStr(String str, int m) {
		return str.substring(0, m);
	}

	String rightStr(String str, int m) {
		return str.substring(m);
	}
}
