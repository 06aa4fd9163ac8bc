/*
 * Returns one of two fixed strings, picked by whether a cache value is present.
 */
package android.app;

public final class CacheStateText {

    public static final String describeCacheState(boolean hasValue) {
        if (!hasValue) {
            return StringDecryptor.decode(new byte[]{},new byte[]{});
        }
        return StringDecryptor.decode(new byte[]{},new byte[]{});
    }

}
