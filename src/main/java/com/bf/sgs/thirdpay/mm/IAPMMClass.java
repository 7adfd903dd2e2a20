/*
 * Wraps the MM purchase SDK in a lazily created singleton. iapMMInit builds the listener and
 * handler from an Activity, registers the app credentials and initialises the shared Purchase
 * object. mmPay then places an order using the paycode, quantity and order number held in fields.
 * iapMMInit must run before mmPay, because purchase stays null until then. isInitFlag checks a
 * channel id against a fixed list.
 */
package com.bf.sgs.thirdpay.mm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.bf.sgs.zym;

import java.util.Arrays;

import mm.purchasesdk.Purchase;

public class IAPMMClass {

	private static IAPMMClass iapInstance = null;

	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";    
	private static final String LEASE_PAYCODE ="YOUR_MM_LEASE_PAYCODE";//包月计费点

	private static final int PRODUCT_NUM = 1;//单次计费数量
	private int mProductNum = PRODUCT_NUM;
	
	public String mPaycode;

	private IAPListener mListener;
	
	private String[] supportValues = new String[] {"60030","61030"};
	
	private ProgressDialog mProgressDialog;
	
	public static Purchase purchase;
	//计费流水号
	public String mOrderNo;

	private IAPMMClass(){
	}

	public static IAPMMClass getInstance(){
		if(iapInstance==null){
			iapInstance = new IAPMMClass();
		}
		return iapInstance;
	}

	// --- iap
	public void iapMMInit(Context context)
	{
		zym.pt("进入iap初始化");
		// The context is cast to Activity, so a non-Activity Context throws ClassCastException
		// here, before the SDK is touched.
		IAPHandler iapHandler = new IAPHandler((Activity)context);
		mListener = new IAPListener(context, iapHandler);

		purchase = Purchase.getInstance();
		// Each SDK step has its own try block, so a failure in setAppInfo is only printed and init
		// is still attempted.
		try {
			//设置AppId和AppKey
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			//初始化监听器
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	//判断渠道是否在支持列表中
	public boolean isInitFlag(String channelId){
		return Arrays.asList(supportValues).contains(channelId);
	}
	
	public void mmPay(Context context){
		purchase.order(context, mPaycode, mProductNum, mOrderNo, mListener);
	}
}
