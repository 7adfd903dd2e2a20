package com.bf.sgs.thirdpay.mm;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the MM billing results that IAPListener reports, on the activity's UI thread.
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 1;
	public static final int BILLING_FINISH = 2;

	private Activity mActivity;

	public IAPHandler(Activity activity) {
		super(activity.getMainLooper());
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
