package com.bf.sgs;

/**
 * The drawing and packing helpers of zym under the name some callers use.
 */
public class CharMap extends zym {

	public static void print(String str) {
		pt(str);
	}
}
