/*
 * Global switch for HttpAsyncTask's progress dialog; each finished request sets it true.
 */
package com.quararex.sdw.woa;

public class AppState {

	public static boolean progressEnabled = true;

}
