package com.dorvebex;

import com.github.megatronking.stringfog.xor.StringFogImpl;

/** Hidden-string entry of BridgeConstants. */
public final class StringDecoder {
    private static final StringFogImpl IMPL = new StringFogImpl();

    public static String decode(byte[] data, byte[] key) {
        return IMPL.decrypt(data, key);
    }
}
