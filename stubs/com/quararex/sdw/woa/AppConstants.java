package com.quararex.sdw.woa;

import android.os.Build;

/**
 * Stand-in for the OA account SDK's request constants (not in the first commit). An empty muuid
 * makes BaseRequest read or make one through FileStorage.
 */
public class AppConstants {

	public static String muuid = "";
	public static String reqStr = "";
	public static String osName = "Android";
	public static String osVersion = Build.VERSION.RELEASE;
}
