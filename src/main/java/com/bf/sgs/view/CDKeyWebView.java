package com.bf.sgs.view;

import android.content.Context;

import com.bf.sgs.hdexp.MainActivity;

/** The web page where a shop item's CD key is redeemed; back returns to the shop. */
public class CDKeyWebView extends MyWebView {

	public CDKeyWebView(Context context, MainActivity activity, String url) {
		super(context, activity, url);
		setnType(1);
	}
}
