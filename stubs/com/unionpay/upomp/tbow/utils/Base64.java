package com.unionpay.upomp.tbow.utils;

/**
 * Stand-in for the UnionPay UPOMP plug-in's Base64 helper, handing on to java.util.Base64
 * (standard alphabet, padded, no line breaks).
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
