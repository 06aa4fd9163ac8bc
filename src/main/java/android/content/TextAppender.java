package android.content;

/** Hidden-string entry: appends the hidden text (through g1) and then the given text. */
public final class TextAppender {
    public static StringBuilder appendDecoded(byte[] value, byte[] key, StringBuilder builder, String text) {
        return builder.append(g1.decrypt(value, key)).append(text);
    }
}
