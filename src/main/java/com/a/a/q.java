/*
 * Reads extension values from the field set a, built by l.a() or taken from a builder p. Each
 * public accessor calls d first, which rejects an extension whose a() differs from this message's
 * f(), and then looks up a by the extension's descriptor d. b and i create r writers over the same
 * set; the true flag from i makes r write non-repeated message extensions through output.b.
 */
package com.a.a;

public abstract class q extends n implements s {
    final l a;

    protected q() {
        this.a = l.a();
    }

    private q(p builder) {
        this.a = p.access$5700(builder);
    }

    private boolean a() {
        return this.a.g();
    }

    private r b() {
        return new r(this, false, (byte) 0);
    }

    // Rejects extensions that belong to another message type.
    private void d(u extension) {
        if (extension.a() != f()) {
            throw new IllegalArgumentException("This extension is for a different message type.  Please make sure that you are not suppressing any generics type warnings.");
        }
    }

    private r i() {
        return new r(this, true, (byte) 0);
    }

    private int k() {
        return this.a.h();
    }

    private int l() {
        return this.a.i();
    }

    @Override
    public final Object a(u extension, int index) {
        d(extension);
        return this.a.a(extension.d, index);
    }

    @Override
    public final boolean a(u extension) {
        d(extension);
        return this.a.a(extension.d);
    }

    @Override
    public final int b(u extension) {
        d(extension);
        return this.a.d(extension.d);
    }

    @Override
    public final Object c(u extension) {
        d(extension);
        Object value = this.a.b(extension.d);
        // Null means no value is set, so the extension's default b is returned.
        if (value == null) {
            return extension.b;
        }
        return value;
    }
}
