/*
 * Wraps one shared StringFogImpl from the StringFog xor library. The five fields all alias that
 * same instance, and the four static methods each forward the given data and key bytes to its
 * decrypt.
 */
package android.app;

import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class StringDecryptor {
    public static final StringFogImpl fog = new StringFogImpl();
    public static final StringFogImpl IMPL = fog;
    public static final StringFogImpl impl = fog;
    public static final StringFogImpl cipher = fog;
    public static final StringFogImpl stringFog = fog;

    public static String DecodeString(byte[] data, byte[] keyBytes) {
        return fog.decrypt(data, keyBytes);
    }

    public static String decode(byte[] data, byte[] keyBytes) {
        return fog.decrypt(data, keyBytes);
    }

    public static String decode2(byte[] data, byte[] keyBytes) {
        return fog.decrypt(data, keyBytes);
    }

    public static String decrypt(byte[] data, byte[] keyBytes) {
        return fog.decrypt(data, keyBytes);
    }
}
