package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the TalkingData game analytics SDK: the calls the program makes, doing nothing.
 */
public class TalkingDataGA {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, Map<String, Object> values) {
	}
}
