package com.quararex.sdw.woa.callback;

/**
 * Stand-in for the OA account SDK's registration callback (not in the first commit): a CallBack
 * that can also be told the account exists.
 */
public abstract class RegisterCallBack extends CallBack {

	public void onAccountExist(String msg) {
	}
}
