package com.quararex.sdw.woa;

/**
 * Stand-in for the OA account SDK's HTTP result listener (not in the first commit): HttpAsyncTask
 * hands each reply, split at "^$^", to it.
 */
public interface ResultListener {

	void onResult(String requestUrl, String[] results);
}
