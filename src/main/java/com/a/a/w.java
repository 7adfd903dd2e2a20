/*
 * Validates and converts byte data held in d. The public a walks the bytes once, with index at the
 * start of the next character and i at the next byte to read, and returns false at the first
 * malformed or truncated sequence. The private helpers take a String's ISO-8859-1 bytes: a decodes
 * them as UTF-8, and b hands them to d.a.
 */
package com.a.a;

import java.io.UnsupportedEncodingException;

public final class w {
    private static String a(String str) {
        try {
            // Chars 0–255 map one-to-one to bytes, so chars carrying UTF-8 bytes come back
            // decoded; e.g. chars C3, A9 give "é".
            return new String(str.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("Java VM does not support a standard character set.", e);
        }
    }

    // Checks that the bytes form well-formed UTF-8 (no overlong forms or surrogates).
    public static boolean a(d byteString) {
        int index = 0;
        int size = byteString.a();
        while (index < size) {
            int i = index + 1;
            int byte1 = byteString.a(index) & 255;
            if (byte1 < 128) {
                index = i;
            } else if (byte1 < 194 || byte1 > 244 || i >= size) {
                return false;
            } else {
                int byte2 = byteString.a(i++) & 255;
                if (byte2 < 128 || byte2 > 191) {
                    return false;
                }
                // Leads 194–223 finish here as two-byte sequences, e.g. C3 A9; higher leads need a
                // third byte.
                if (byte1 > 223) {
                    if (i >= size) {
                        return false;
                    }
                    index = i + 1;
                    int byte3 = byteString.a(i) & 255;
                    if (byte3 < 128 || byte3 > 191) {
                        return false;
                    }
                    // E0 needs a second byte of at least 160 (A0) to exclude overlong forms, and
                    // ED at most 159 (9F) to exclude surrogates; e.g. E2 82 AC passes and advances
                    // index by 3.
                    if (byte1 <= 239) {
                        if (byte1 == 224) {
                            if (byte2 < 160) {
                                return false;
                            }
                        }
                        if (byte1 == 237) {
                            if (byte2 > 159) {
                                return false;
                            }
                        }
                        continue;
                    } else if (index >= size) {
                        return false;
                    } else {
                        i = index + 1;
                        int byte4 = byteString.a(index) & 255;
                        if (byte4 < 128 || byte4 > 191) {
                            return false;
                        }
                        // F0 needs a second byte of at least 144 (90) and F4 at most 143 (8F),
                        // which keeps code points at or below U+10FFFF.
                        if (byte1 == 240) {
                            if (byte2 < 144) {
                                return false;
                            }
                        }
                        if (byte1 == 244) {
                            if (byte2 > 143) {
                                return false;
                            }
                        }
                        index = i;
                    }
                }
                index = i;
            }
        }
        return true;
    }

    private static d b(String str) {
        try {
            return d.a(str.getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("Java VM does not support a standard character set.", e);
        }
    }
}
