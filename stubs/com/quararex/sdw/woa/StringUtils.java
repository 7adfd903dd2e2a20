package com.quararex.sdw.woa;

/**
 * Stand-in for the OA account SDK's string helpers (not in the first commit).
 */
public class StringUtils {

	/** The element at index, or null when the array is null or shorter. */
	public static String getArg(String[] args, int index) {
		return (args != null && index >= 0 && index < args.length) ? args[index] : null;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}
}
