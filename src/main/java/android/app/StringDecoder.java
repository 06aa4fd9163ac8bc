/*
 * Decodes a byte array with a key through the shared StringFogImpl instance held by
 * StringDecryptor. The three fields all alias that one instance, and decode and decrypt make the
 * same call.
 */
package android.app;

import com.github.megatronking.stringfog.xor.StringFogImpl;

/** Hidden-string entry: delegates to StringFogImpl, as StringDecryptor does. */
public final class StringDecoder {
    public static final StringFogImpl fog = StringDecryptor.fog;
    public static final StringFogImpl impl = fog;
    public static final StringFogImpl stringFog = fog;

    public static String decode(byte[] data, byte[] keyBytes) {
        return fog.decrypt(data, keyBytes);
    }

    public static String decrypt(byte[] data, byte[] keyBytes) {
        return fog.decrypt(data, keyBytes);
    }
}
