package com.quararex.sdw.woa;

/**
 * Stand-in for the OA account SDK's analytics hook (not in the first commit): records nothing.
 */
public class Analytics {

	public static void onEvent(String eventId) {
	}
}
