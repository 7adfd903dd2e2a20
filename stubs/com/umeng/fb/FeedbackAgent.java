package com.umeng.fb;

import android.content.Context;

/**
 * Stand-in for the Umeng feedback SDK: no feedback screen or service here; it only counts the
 * requests to open the feedback screen, so that they can be seen.
 */
public class FeedbackAgent {

	/** How many times the feedback screen was asked for. */
	public static int requests;

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		requests++;
	}

	public void sync() {
	}
}
