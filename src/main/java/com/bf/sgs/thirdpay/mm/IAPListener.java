package com.bf.sgs.thirdpay.mm;

import android.content.Context;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * Receives the MM SDK's answers and hands a line for the user to the IAPHandler. Only a failed
 * initialisation and the billing result are shown; a paid order is then confirmed with the shop.
 */
public class IAPListener implements OnPurchaseListener {
	private IAPHandler mHandler;

	public IAPListener(Context context, IAPHandler handler) {
		mHandler = handler;
	}

	@Override
	public void onInitFinish(int code) {
		zym.pt("iap init code=" + code);
		if (code != Purchase.INIT_OK) {
			mHandler.obtainMessage(IAPHandler.INIT_FINISH, "计费初始化失败").sendToTarget();
		}
	}

	@Override
	public void onBillingFinish(int code, HashMap result) {
		zym.pt("iap billing code=" + code + " " + result);
		String text = code == Purchase.BILLING_OK ? "订购成功" : "订购失败";
		mHandler.obtainMessage(IAPHandler.BILLING_FINISH, text).sendToTarget();
		if (code == Purchase.BILLING_OK && MainActivity.mSwitchView.shopview != null) {
			MainActivity.mSwitchView.shopview.doConfirmChargeMM();
		}
	}
}
