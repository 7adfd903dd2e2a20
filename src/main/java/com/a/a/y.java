/*
 * Maps an int to an x; t keeps one as its containing type.
 */
package com.a.a;

public interface y {
    x a(int i);
}
