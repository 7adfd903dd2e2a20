package library.opengles;

import android.content.Context;

/**
 * Stand-in for the native renderer's file access: keeps the context it is given; the renderer
 * stand-in reads no files.
 */
public class FileManager {

	static Context context;

	public static void setContext(Context c) {
		context = c;
	}
}
