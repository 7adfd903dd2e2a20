package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

/**
 * A web page screen (partner games, lottery): the page given by its URL under a bar with a back
 * and a reload button. Links open in the same view. nType says where back leads: 0 to the login
 * screen it was opened from, 1 to the shop.
 */
public class MyWebView extends BaseView {

	MainActivity mActivity;
	WebView mWebView;
	int nType;

	public MyWebView(Context context, MainActivity activity, String url) {
		super(context);
		mActivity = activity;
		addToLayout(this);

		int w = MainActivity.nGameWidth;
		int h = MainActivity.nGameHeight;
		int barH = zym.xyToScaled(40);
		int btnW = zym.xyToScaled(90);

		Button back = new Button(context);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		addToLayout(back);
		modifyView(back, 0, 0, btnW, barH);

		Button reload = new Button(context);
		reload.setText("刷新");
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.reload();
			}
		});
		addToLayout(reload);
		modifyView(reload, btnW, 0, btnW, barH);

		mWebView = new WebView(context);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		addToLayout(mWebView);
		modifyView(mWebView, 0, barH, w, h - barH);
		mWebView.loadUrl(url);
	}

	public void setnType(int type) {
		nType = type;
	}

	void goBack() {
		mWebView.stopLoading();
		if (nType == 1) {
			MainActivity.mSwitchView.showShopView();
		} else {
			// -3 makes showLoginScreen open the login entry again.
			MainActivity.mSwitchView.mDealLogicFrame.currentView = -3;
			MainActivity.mSwitchView.showLoginScreen(1);
		}
	}

	@Override
	public void paint(Canvas canvas) {
		canvas.drawColor(0xff1c1812);
	}
}
