package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM billing SDK. No billing service here: init succeeds and every
 * order fails (onBillingFinish with BILLING_FAILED). Only a test in this package can set paid.
 */
public class Purchase {

	public static final int INIT_OK = 0;
	public static final int BILLING_OK = 1;
	public static final int BILLING_FAILED = 2;

	static boolean paid;

	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, int count, String orderNo,
			OnPurchaseListener listener) {
		HashMap result = new HashMap();
		result.put("Paycode", paycode);
		result.put("OrderId", orderNo);
		listener.onBillingFinish(paid ? BILLING_OK : BILLING_FAILED, result);
	}
}
