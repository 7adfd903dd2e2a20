package com.iapppay.pay.api.android;

import android.content.Context;

/**
 * Stand-in for the iapppay payment SDK's request: collects the parameters and gives them as
 * "name=value" pairs joined by "&".
 */
public class PayRequest {

	private final StringBuilder params = new StringBuilder();

	public PayRequest(Context context) {
	}

	public void addParam(String name, String value) {
		if (params.length() > 0) {
			params.append('&');
		}
		params.append(name).append('=').append(value);
	}

	public void addParam(String name, int value) {
		addParam(name, String.valueOf(value));
	}

	@Override
	public String toString() {
		return params.toString();
	}
}
