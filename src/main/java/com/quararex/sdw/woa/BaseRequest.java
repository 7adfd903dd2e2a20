/*
 * Common base for requests: adds a device id named muuid to the parameter list, then runs an
 * HttpAsyncTask with itself as listener. By default it forwards the result array unchanged to the
 * HandleCallBack. Subclasses build the parameters and may override onResult to act on replies
 * before calling deliverResult.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public abstract class BaseRequest implements ResultListener {
	protected Context context;
	protected HandleCallBack callback;

	protected BaseRequest(Context context, HandleCallBack callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Reads the id from muuid.dat, generating and saving one when the content is empty; any
	 * exception yields an empty id, which is still sent.
	 */
	private String readMuuid() {
		String muuid = "";
		try {
			muuid = FileStorage.read("muuid.dat");
			if (StringUtils.isEmpty(muuid)) {
				muuid = DeviceInfo.generateMuuid();
				FileStorage.write(muuid, "muuid.dat");
			}
		} catch (Exception e) {
			Logger.e(e);
			muuid = "";
		}
		return muuid;
	}

	protected void sendRequest(String url, List params) {
		sendRequestWithMessage(url, params,
				StringResources.getString("waitinginfo_connecting", context));
	}

	protected void sendRequestWithMessage(String url, List params,
			String message) {
		// params must be mutable because the id is appended; the in-memory AppConstants value
		// takes precedence over the file.
		if (StringUtils.isNotEmpty(AppConstants.muuid)) {
			params.add(new BasicNameValuePair("muuid", AppConstants.muuid));
		} else {
			String muuid = readMuuid();
			params.add(new BasicNameValuePair("muuid", muuid));
		}
		new HttpAsyncTask(context, this).execute(url, params, message);
	}

	@Override
	public void onResult(String requestUrl, String[] results) {
		deliverResult(results);
	}

	protected void deliverResult(String[] results) {
		callback.handleCallback(results);
	}

}
