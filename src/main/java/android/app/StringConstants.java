/*
 * Holds one label and four group keys as constants, each decoded once when the class is first
 * loaded.
 */
package android.app;

public final class StringConstants {

    /**
     * A shared instance; the class has no instance state.
     */
    public static final StringConstants INSTANCE = new StringConstants();
    public static final String LABEL = StringDecryptor.decode(new byte[]{}, new byte[]{});
    public static final String GROUP_FIRST = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
    public static final String GROUP_SECOND = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
    public static final String GROUP_THIRD = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
    public static final String GROUP_FOURTH = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
}
