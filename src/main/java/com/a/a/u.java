/*
 * Binds an extension descriptor t to the default instance a of the type it extends, its default
 * value b and, for message-typed fields, a message default c.
 */
package com.a.a;

public final class u {
    private final C a;
    final Object b;
    final C c;
    final t d;

    private u(C containingTypeDefaultInstance, Object defaultValue, C messageDefaultInstance, t descriptor) {
        // A null containing default is rejected, and so is a missing message default when the
        // descriptor's type is S.MESSAGE; other field types may pass null.
        if (containingTypeDefaultInstance == null) {
            throw new IllegalArgumentException("Null containingTypeDefaultInstance");
        } else if (descriptor.b() != S.MESSAGE || messageDefaultInstance != null) {
            this.a = containingTypeDefaultInstance;
            this.b = defaultValue;
            this.c = messageDefaultInstance;
            this.d = descriptor;
        } else {
            throw new IllegalArgumentException("Null messageDefaultInstance");
        }
    }

    u(C containingTypeDefaultInstance, Object defaultValue, C messageDefaultInstance, t descriptor, byte marker) {
        this(containingTypeDefaultInstance, defaultValue, messageDefaultInstance, descriptor);
    }

    private C c() {
        return this.c;
    }

    public final C a() {
        return this.a;
    }

    public final int b() {
        return this.d.a();
    }
}
