/*
 * Turns a byte array and a key back into a string by passing both to one shared StringFogImpl
 * instance.
 */
package android.content;

import com.github.megatronking.stringfog.xor.StringFogImpl;

/**
 * 解密
 * */
public final class g1 {
    private static final StringFogImpl decryptor = new StringFogImpl();

    public static String decrypt(byte[] value, byte[] key) {
        return decryptor.decrypt(value, key);
    }

    /**
     * Returns the same result as decrypt for the same arguments.
     */
    public static String a(byte[] value, byte[] key) {
        return decryptor.decrypt(value, key);
    }
}
