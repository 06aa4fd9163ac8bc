package android.content;

/** Hidden-string entry: a thin name over StringFogImpl (through g1). */
public final class DesUtils {
    public static String des(byte[] value, byte[] key) {
        return g1.decrypt(value, key);
    }
}
