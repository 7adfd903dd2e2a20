/*
 * Maps the result array of a password-change SMS request onto the caller's CallBack as JSON. "0"
 * means success and "-2" an HTTP exception. Anything else is a failure, with element 1 as the
 * message.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;

public class ModifyPasswordCallback implements HandleCallBack {
	private Context context;
	private CallBack callback;

	public ModifyPasswordCallback(Context context, CallBack callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void handleCallback(String[] results) {
		String controlCode = StringUtils.getArg(results, 0);
		if ("0".equals(controlCode)) {
			this.callback.onSuccess(JsonUtils.build("Message", "send mdofify password sms success"));
		} else if ("-2".equals(controlCode)) {
			callback.onHTTPException(JsonUtils.build("Message", StringUtils.getArg(results, 1)));
		} else {
			this.callback.onFailure(JsonUtils.build("Message", StringUtils.getArg(results, 1)));
		} 
		// The analytics event is recorded after every outcome, not only on success.
		Analytics.onEvent("modifyPassword");
	}
}
