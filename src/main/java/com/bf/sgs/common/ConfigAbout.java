/*
 * Reads and writes string settings in the private SharedPreferences file "config", reached through
 * MainActivity.mSwitchView.mActivity, which must be non-null at the time of either call.
 */
package com.bf.sgs.common;

import android.app.Activity;
import android.content.SharedPreferences;

import com.bf.sgs.hdexp.MainActivity;

public class ConfigAbout
{
	static String sConName="config";

	public static  void WriteConfig(String keyName,String keyValue)
	{
		SharedPreferences sp=MainActivity.mSwitchView.mActivity.getSharedPreferences(sConName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed =sp.edit(); 
		// A null or empty key or a null value writes nothing; commit saves synchronously.
		if(keyName!=null&&keyName.length()>0&&	keyValue!=null)
		{
			ed.putString(keyName, keyValue);
			ed.commit();
		}
	}
	
	public static String Readconfig(String keyName)
	{
		String strReadValue=null;
		SharedPreferences sp=MainActivity.mSwitchView.mActivity.getSharedPreferences(sConName, Activity.MODE_PRIVATE); 
		if(sp==null)
			return "";
		// A missing key returns null rather than an empty string.
		if(sp.contains(keyName))
			return sp.getString(keyName, "");
		return strReadValue;
	}
	
}
