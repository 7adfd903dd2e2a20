package com.iapppay.pay.api.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the iapppay payment SDK's payment screen. No payment service here: it finishes at
 * once with RESULT_CANCELED, so the payment is not made.
 */
public class PayProxyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
