/*
 * Declares a storage contract for keyed values: strings, ints, ecpm and previous-ecpm doubles,
 * request, close and update times, and ETags. It also holds unkeyed values for a config host,
 * retry interval, blocked-until time, name and token. Only the contract is given here.
 */
package android.app;

public interface KeyValueStore {
    void putString (String key, String value);

    String getString(String key);

    void putEcpm (String key, Double value);

    Double getPreviousEcpm(String key);

    void putInt (String key, Integer value);

    /**
     * Returns a primitive int, so an implementation must pick some value for an absent key, unlike
     * the boxed Double getters.
     */
    int getInt(String key);

    void putUpdatedAt (String key, Long value);

    void setConfigHost(final String host);

    String getName();

    long getRetryInterval();

    long getBlockedUntil();

    String getConfigHost();

    void setRetryInterval(Long interval);

    long getRequestTime(String key);

    long getUpdatedAt(String key);

    long getCloseTime(String key);

    void setBlockedUntil(Long time);

    String getToken();

    Double getEcpm(final String key);

    void putPreviousEcpm (String key, Double value);

    void removeETag(String key);

    void putRequestTime (String key, Long value);

    void putETag (String key, String value);

    String getETag(String key);

    void removeString(String key);

    void putCloseTime (String key, Long value);
}
