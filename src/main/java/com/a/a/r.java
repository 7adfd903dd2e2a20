package com.a.a;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class r {
    private q d;
    private final Iterator a;
    private Map.Entry b;
    private final boolean c;

    private r(q message, boolean messageSetFormat) {
        this.a = message.a.f();
        if (this.a.hasNext()) {
            this.b = (Map.Entry) this.a.next();
        }
        this.c = messageSetFormat;
    }

    r(q message, boolean messageSetFormat, byte marker) {
        this(message, messageSetFormat);
    }

    // Writes all pending extensions whose field number is below the given one.
    private void a(int end, h output) throws IOException {
        while (this.b != null && ((t) this.b.getKey()).a() < end) {
            t extension = (t) this.b.getKey();
            if (!this.c || extension.c() != X.MESSAGE || extension.d()) {
                l.a(extension, this.b.getValue(), output);
            } else {
                output.b(extension.a(), (C) this.b.getValue());
            }
            if (this.a.hasNext()) {
                this.b = (Map.Entry) this.a.next();
            } else {
                this.b = null;
            }
        }
    }
}
