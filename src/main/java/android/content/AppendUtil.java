package android.content;

/** Hidden-string entry: appends the hidden text (through g1) and then the given text. */
public final class AppendUtil {
    public static StringBuilder appendConcat(byte[] value, byte[] key, StringBuilder builder, String text) {
        return builder.append(g1.decrypt(value, key)).append(text);
    }
}
