package com.quararex.sdw.woa.interfaces;

import android.app.Activity;
import android.content.Context;

import com.quararex.sdw.woa.JsonUtils;
import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the OA account SDK's entry points (not in the first commit). A plain sign-in
 * stand-in: it never contacts the OA server and answers at once. Starting succeeds; registering
 * by SMS finds no SIM card; registering an account answers that account and password, which the
 * caller then logs in with on the game server.
 */
public class OpenAPI {

	public static void startOA(String version, Activity activity, CallBack callback) {
		callback.onSuccess(JsonUtils.build("Version", version));
	}

	public static void register(boolean bySms, Context context, RegisterCallBack callback) {
		callback.onUnSIM(JsonUtils.build("Message", "no SIM card"));
	}

	public static void registerForPTAccount(String account, String password, Context context,
			RegisterCallBack callback) {
		Map result = new LinkedHashMap();
		result.put("PTAccount", account);
		result.put("Password", password);
		callback.onSuccess(JsonUtils.build(result));
	}
}
