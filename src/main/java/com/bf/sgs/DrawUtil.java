package com.bf.sgs;

/**
 * The drawing helpers of zym under the name some callers use.
 */
public class DrawUtil extends zym {
}
