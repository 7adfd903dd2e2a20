package com.mato.sdk.proxy;

/**
 * Stand-in for the Maa network-acceleration SDK's proxy address.
 */
public class Address {

	private final String host;
	private final int port;

	public Address(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
}
