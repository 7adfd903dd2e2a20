package com.egame.webfee;

import android.app.Activity;

/**
 * Stand-in for the China Telecom e-game SMS billing SDK. No billing service here: every payment
 * fails (the listener's egameFeeFailed runs). Only a test in this package can set paid.
 */
public class EgameFee {

	static boolean paid;

	private static EgameFeeResultListener listener;

	public static void init(Activity activity, EgameFeeResultListener resultListener, int gameId,
			String cpCode, String serviceCode) {
		listener = resultListener;
	}

	public static void payBySms(int gameUserId, int amount, boolean confirm) {
		if (paid) {
			listener.egameFeeSucceed(gameUserId, amount, new EgameFeeChannel());
		} else {
			listener.egameFeeFailed();
		}
	}
}
