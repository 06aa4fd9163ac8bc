package android.app;

/** Hidden-string entry: delegates to StringFogImpl, as StringDecryptor does. */
public final class StringCipher {
    public static String decode(byte[] data, byte[] keyBytes) {
        return StringDecryptor.fog.decrypt(data, keyBytes);
    }

    public static String decrypt(byte[] data, byte[] keyBytes) {
        return StringDecryptor.fog.decrypt(data, keyBytes);
    }
}
