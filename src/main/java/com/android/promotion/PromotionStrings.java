package com.android.promotion;

import com.github.megatronking.stringfog.xor.StringFogImpl;

/** Hidden-string entry of the promotion package. */
public final class PromotionStrings {
    private static final StringFogImpl IMPL = new StringFogImpl();

    public static String decode(byte[] data, byte[] key) {
        return IMPL.decrypt(data, key);
    }
}
