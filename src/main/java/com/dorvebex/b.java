package com.dorvebex;

/** Hidden-string entry of Bridge.kt. */
public final class b {
    public static String a(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
