/*
 * Turns a balance query's result array into JSON for the caller's CallBack. Control code "0"
 * reports success with element 1 as the balance. "-2" reports an HTTP exception. Any other code,
 * including a missing one, reports failure. The last two pass element 1 as the message.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.HashMap;
import java.util.Map;

public class BalanceQueryCallback implements HandleCallBack {
	private CallBack callback;
	private Context context;
	
	public BalanceQueryCallback(Context context, CallBack callback) {
		this.context = context;
		this.callback = callback;
	}
		
	@Override
	public void handleCallback(String[] resultArray) {
		String controlCode = StringUtils.getArg(resultArray, 0);
		if ("0".equals(controlCode)) {
			Map extInfo = new HashMap();
			extInfo.put("Balance", StringUtils.getArg(resultArray, 1));
			extInfo.put("Message", "query  success");
			this.callback.onSuccess(JsonUtils.build(extInfo));
		} else if ("-2".equals(controlCode)) {
			callback.onHTTPException(JsonUtils.build("Message",StringUtils.getArg(resultArray, 1)));
		} else {
			this.callback.onFailure(JsonUtils.build("Message",StringUtils.getArg(resultArray, 1)));
		} 
		 
	}
}
