package android.app;

import com.github.megatronking.stringfog.xor.StringFogImpl;

/** Hidden-string entry (short name): delegates to StringFogImpl, as StringDecryptor does. */
public final class h2 {
    public static final StringFogImpl a = StringDecryptor.fog;

    public static String a(byte[] data, byte[] keyBytes) {
        return a.decrypt(data, keyBytes);
    }
}
