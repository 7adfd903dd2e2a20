package com.quararex.sdw.woa;

/**
 * Stand-in for the OA account SDK's product settings (not in the first commit): no product id is
 * configured.
 */
public class ProductConfig {

	public static String productId = "";
}
