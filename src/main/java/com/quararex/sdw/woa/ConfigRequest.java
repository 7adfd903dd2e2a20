/*
 * Requests the app configuration from the config endpoint and passes the reply on to the caller's
 * HandleCallBack. queryConfig resets the shared state to PENDING and posts product, OS, app
 * version and screen resolution through BaseRequest. onResult ignores replies for other URLs. For
 * an accepted reply it starts a background ConfigSaveTask before delivering the array.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ConfigRequest extends BaseRequest {

	Context context2;
	private HandleCallBack callback2;
	/**
	 * Shared by all instances: PENDING after queryConfig, RUNNING once a config reply arrives,
	 * FINISHED after the save thread starts.
	 */
	private static volatile RequestState state = RequestState.PENDING;

	public ConfigRequest(Context context, HandleCallBack callback) {
		super(context, callback);
		callback2 = callback;
		context2 = context;
	}

	private void runInBackground(String controlCodeandConfigXML) {
		// The save runs on its own thread so the UI-thread callback is not held up.
		Thread saveThread = new Thread(new ConfigSaveTask(this, controlCodeandConfigXML));
		saveThread.start();
	}

	public void queryConfig(String currentAppVersion) {
		state = RequestState.PENDING;
		List params = new ArrayList();
		params.add(new BasicNameValuePair("ProductID", ProductConfig.productId));
		params.add(new BasicNameValuePair("ReqStr", AppConstants.reqStr));
		params.add(new BasicNameValuePair("OSName", AppConstants.osName));
		params.add(new BasicNameValuePair("OSVersion", AppConstants.osVersion));
		params.add(new BasicNameValuePair("AppVersion", currentAppVersion));
		params.add(new BasicNameValuePair("Resolution", DeviceInfo.getResolution(context2)));
		params.add(new BasicNameValuePair("OAVersion", "1.0"));
		sendRequest("http://203.0.113.56/ServiceOA/api/query/config_1_2_9", params);
	}

	@Override
	public void onResult(String requestUrl, String[] resultArray) {
		Logger.i("StartOA_callBack");
		if ("http://203.0.113.56/ServiceOA/api/query/config_1_2_9".equals(requestUrl)) {
			state = RequestState.RUNNING;
			String controlCode = StringUtils.getArg(resultArray, 0);
			// An empty or missing control code delivers nothing, so the callback is never called
			// for that reply.
			if (StringUtils.isNotEmpty(controlCode)) {
				// Codes "-2" (unexpected exception) and "1" (I/O or parameter error) skip the save
				// and leave state RUNNING; any other code, such as "0", starts it.
				if (!("-2".equals(controlCode)) && !("1".equals(controlCode))) {
					runInBackground(resultArray[0]);
					state = RequestState.FINISHED;
				}
				deliverResult(resultArray);
			}
		}
	}

	public enum RequestState {
		PENDING, RUNNING, FINISHED;
	}

}
