package com.quararex.sdw.woa;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Stand-in for the OA account SDK's device information (not in the first commit).
 */
public class DeviceInfo {

	public static String generateMuuid() {
		return UUID.randomUUID().toString();
	}

	/** The screen size as "width*height" pixels. */
	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}
}
