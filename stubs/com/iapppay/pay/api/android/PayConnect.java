package com.iapppay.pay.api.android;

import android.content.Context;

/**
 * Stand-in for the iapppay payment SDK's connection: no payment service is contacted.
 */
public class PayConnect {

	private static PayConnect instance;

	public static PayConnect getInstance(Context context) {
		if (instance == null) {
			instance = new PayConnect();
		}
		return instance;
	}

	public void init(String waresId) {
	}
}
