package com.iapppay.pay.api.android;

import android.content.Context;

/**
 * Stand-in for the iapppay payment SDK's result check. No payment is ever made here, so no
 * signature is legal. Only a test in this package can set paid.
 */
public class PayUtil {

	static boolean paid;

	public static boolean isLegalSign(String signValue, String orderNo, Context context) {
		return paid && signValue != null;
	}
}
