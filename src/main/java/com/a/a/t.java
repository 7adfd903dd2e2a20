/*
 * Describes one extension field: containing type a, field number b, field type c, and repeated and
 * packed flags, all fixed at construction. compareTo and the private c order descriptors by field
 * number alone, and c() is derived from the field type rather than stored.
 */
package com.a.a;

final class t implements m {
    private final y a;
    private final int b;
    final S c;
    final boolean d;
    private final boolean e;

    private t(y containingType, int number, S fieldType, boolean isRepeated, boolean isPacked) {
        this.a = containingType;
        this.b = number;
        this.c = fieldType;
        this.d = isRepeated;
        this.e = isPacked;
    }

    t(y containingType, int number, S fieldType, boolean isRepeated, boolean isPacked, byte marker) {
        this(containingType, number, fieldType, isRepeated, isPacked);
    }

    private int c(t other) {
        return this.b - other.b;
    }

    @Override
    public final int a() {
        return this.b;
    }

    @Override
    public final D a(D to, C from) {
        // Casts to o and n and delegates to o.a; passing other types throws ClassCastException.
        return ((o) to).a((n) from);
    }

    @Override
    public final S b() {
        return this.c;
    }

    @Override
    public final X c() {
        return this.c.a();
    }

    @Override
    public final int compareTo(Object obj) {
        t other = (t) obj;
        // For example, numbers 5 and 12 give -7, so 5 sorts first.
        return this.b - other.b;
    }

    @Override
    public final boolean d() {
        return this.d;
    }

    @Override
    public final boolean e() {
        return this.e;
    }

    @Override
    public final y f() {
        return this.a;
    }
}
