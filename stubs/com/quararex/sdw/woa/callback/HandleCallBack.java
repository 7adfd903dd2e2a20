package com.quararex.sdw.woa.callback;

/**
 * Stand-in for the OA account SDK's request-result handler (not in the first commit): gets the
 * reply's fields, control code first.
 */
public interface HandleCallBack {

	void handleCallback(String[] results);
}
