/*
 * Shows a global notice as a strip across the top of the game screen, scrolling the text from
 * right to left, while touches and focus pass through to the screen below. showDialog reads the
 * current notice from the main activity. It resets the text position and shows the dialog, or
 * dismisses the dialog when there is no text. When the inner view starts, a background thread
 * decrements nNotice_x about every 15 ms until clean clears showFlag. paint draws the strip and
 * text, and calls showDialog(true) once the text has fully left the left edge, so the notice
 * replays from the right with whatever text is current. The scroll thread and reSet update
 * nNotice_x only while holding the dialog's lock.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.common.StringExpand;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.zym;

public class GlobalNotic extends Dialog{
	volatile boolean showFlag;
	int HEIGHT = 63;
	int nNotice_x;
	int nNotice_y;
	int nNotice_len;
	StringExpand sNotice;
	int nFontSize = 14;
	int nFontHeight;
	int WIDTH;
	innerShowView mView;

	public GlobalNotic(Context context) {
		super(context);
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		nFontSize = zym.xyToScaled(nFontSize);
		Paint paint = new Paint();
		paint.setTextSize(nFontSize);
		Rect rect = new Rect();		
		// The text height of two sample CJK characters at the scaled size sets the height of the
		// dark strip drawn in paint.
		paint.getTextBounds("测试", 0,"测试".length(), rect);
		nFontHeight = rect.height();
		WIDTH = MainActivity.nGameWidth;
		HEIGHT = zym.ToScaled(HEIGHT);
		mView = new innerShowView(getContext());
		setContentView(mView.getView()); 
		Window win = getWindow();
		win.setLayout(WIDTH, HEIGHT);
		// Transparent window background, so only the half-opaque strip drawn in paint is visible.
		win.setBackgroundDrawable(new ColorDrawable(0));
		win.setGravity(Gravity.TOP | Gravity.LEFT);
		WindowManager.LayoutParams params = win.getAttributes();
		params.x=0;
		params.y=0;
		// 不获取焦点、不接收触摸，让被这个dialog覆盖的界面可以处理点击事件
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		win.setAttributes(params);
	}
	
	/**
	 * nNotice_len is the message's pixel width, and x starts at the screen width so the text
	 * enters from the right. For example, with width 800 and length 300, x must pass -300, which
	 * takes 1100 steps of about 15 ms, or roughly 16.5 s.
	 */
	public void reSet(String msg) {
		this.nNotice_len = zym.getStringWidth(msg, nFontSize);
		synchronized (this) {
			nNotice_x = MainActivity.nGameWidth;
		}
		nNotice_y = zym.ToScaled(15);
	}
	
	public void showDialog(boolean flag){
		if(MainActivity.mSwitchView == null || MainActivity.mSwitchView.mActivity == null)
			return;
		// 正在显示且不要求重置时，不做处理
		if(this.isShowing() && !flag){
			zym.pt("notice return");
			return;
		}
		// The notice is read again on every call, so a replay after scrolling picks up changed or
		// cleared text.
		this.sNotice = MainActivity.mSwitchView.mActivity.getGlobalNotice();
		if(this.sNotice != null && this.sNotice.string.length() > 0){
			if(flag || !this.isShowing()){
				zym.pt("notice reset");
				this.reSet(this.sNotice.string);
			}
			zym.pt("notice play");
			if (!this.isShowing()) {
				zym.pt("notice show !");
				this.show();
			}
		}
		else {
			this.dismiss();
			zym.pt("notice close");
		}
	}
	
	class innerShowView extends BaseView{
		long time;
		public innerShowView(Context context){
			super(context);
			addToLayout(this);
			setLayout(WIDTH, HEIGHT);
		}
		
		@Override
		public void init() {
			showFlag = true;
			GlobalNotic.this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// 滚动线程：每15毫秒左移一个像素
			new Thread(new Runnable(){

				@Override
				public void run() {
					// Sleeping 5 ms and stepping only once 15 ms have passed keeps the speed near
					// one pixel per 15 ms. The loop ends when clean sets showFlag false.
					time = System.currentTimeMillis();
					while (showFlag) {
						if((System.currentTimeMillis() - time >= 15)){
							synchronized (GlobalNotic.this) {
								nNotice_x--;
							}
							time = System.currentTimeMillis();
						}
						try {
							Thread.sleep(5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}

		@Override
		public void clean() {
			showFlag = false;
			
		}

		@Override
		public void paint(Canvas canvas) {
			if(GlobalNotic.this.sNotice != null){
				zym.fillRect(canvas, 0xff000000, 0, 0, WIDTH, nFontHeight+zym.ToScaled(12), 0x80);
				drawString(canvas, sNotice.string, 0xffffff00, GlobalNotic.this.nNotice_x, GlobalNotic.this.nNotice_y, nFontSize);
				// The text is off screen only when its right end, x + len, is below 0.
				if (GlobalNotic.this.nNotice_x < (-GlobalNotic.this.nNotice_len)) {
					showDialog(true);
				}
			}
		}
	}
}
