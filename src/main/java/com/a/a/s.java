/*
 * Typed extension queries implemented by q against its field set a.
 */
package com.a.a;

public interface s extends E {
    Object c(u extensionDescriptor);

    Object a(u extensionDescriptor, int i);

    int b(u extensionDescriptor);

    boolean a(u extensionDescriptor);
}
