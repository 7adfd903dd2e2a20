package per.songj.lib;

import android.app.Activity;

/**
 * Stand-in for the per.songj.lib helper library, the bridge the native code would call back
 * through: it keeps the activity it is given.
 */
public class ToolAndroidJava {

	static Activity activity;

	public static void SetActivity(Activity a) {
		activity = a;
	}
}
