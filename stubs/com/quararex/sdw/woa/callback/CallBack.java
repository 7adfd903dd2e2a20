package com.quararex.sdw.woa.callback;

/**
 * Stand-in for the OA account SDK's public callback (not in the first commit): the caller
 * overrides the answers it cares about; each answer carries a JSON text.
 */
public abstract class CallBack {

	public void onSuccess(String data) {
	}

	public void onFailure(String msg) {
	}

	public void onHTTPException(String msg) {
	}

	public void onUnSIM(String msg) {
	}
}
