package com.tendcloud.tenddata;

/**
 * Stand-in for the TalkingData game analytics SDK's player account: does nothing.
 */
public class TDGAAccount {

	public static void setAccount(String accountId) {
	}
}
