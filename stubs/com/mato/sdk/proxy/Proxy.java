package com.mato.sdk.proxy;

import android.content.Context;

/**
 * Stand-in for the Maa network-acceleration SDK (switched off by Def.bMaaSwitch): no accelerator
 * here, so it does not start and gives no proxy address.
 */
public class Proxy {

	public static boolean start(Context context) {
		return false;
	}

	public static void stop() {
	}

	public static Address getAddress() {
		return null;
	}
}
