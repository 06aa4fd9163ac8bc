/*
 * Holds twenty string constants, TEXT_B through TEXT_U, each produced by passing two byte arrays
 * to StringDecryptor.decode, plus a singleton instance. All values are computed once, in
 * declaration order, when the class is first initialized. As a result, the first access to any
 * field pays for every decode call.
 */
package android.app;

public final class EncodedStrings {
    /**
     * If decode throws for any field, class initialization fails with ExceptionInInitializerError,
     * and later uses of the class in the same class loader fail with NoClassDefFoundError.
     */
    public static final String TEXT_B = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_C = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_D = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_E = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_F = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_G = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_H = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_I = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_J = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_K = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_L = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_M = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_N = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_O = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_P = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_Q = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_R = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_S = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_T = StringDecryptor.decode(new byte[]{},new byte[]{});
    public static final String TEXT_U = StringDecryptor.decode(new byte[]{},new byte[]{});
    /**
     * Declared last, so by the time INSTANCE exists every TEXT_ field has already been assigned.
     */
    public static final EncodedStrings INSTANCE = new EncodedStrings();
}
