package android.content;

/** The AES key and IV of the attribution names (Attribute): hidden strings, as bytes. */
public final class CryptoKeys {
    public static byte[] getReversedKeyBytes() {
        return new StringBuilder(StringDecoder.decrypt(new byte[]{}, new byte[]{})).reverse().toString().getBytes();
    }

    public static byte[] getSequentialKeyBytes() {
        return StringDecoder.decrypt(new byte[]{}, new byte[]{}).getBytes();
    }
}
