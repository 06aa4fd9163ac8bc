package android.app;

import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class StringDecryptor {
    public static final StringFogImpl fog = new StringFogImpl();

    public static String DecodeString(byte[] data, byte[] keyBytes) {
        return fog.decrypt(data, keyBytes);
    }
}
