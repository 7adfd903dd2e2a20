package com.quararex.sdw.woa;

import android.util.Log;

/**
 * Stand-in for the OA account SDK's logger (not in the first commit): writes to android.util.Log.
 */
public class Logger {

	private static final String TAG = "woa";

	public static void e(Exception e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
