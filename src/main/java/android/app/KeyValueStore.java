package android.app;

public interface KeyValueStore {
    void putString (String key, String value);

    String getString(String key);

    void putDouble (String key, Double value);

    Double getDouble(String key);

    void putInt (String key, Integer value);

    int getInt(String key);

    void putLong (String key, Long value);

    void removeItem(final String key);

    String getName();

    long getCount();

    long getTimestamp();

    String getSessionId();

    void setSessionId(Long sessionId);

    long getCreatedAt(String key);

    long getUpdatedAt(String key);

    long getExpiresAt(String key);

    void setSessionTime(Long sessionTime);

    String getToken();

    Double getRatio(final String key);

    void putDouble2 (String key, Double value);

    void remove2(String key);

    void putLong2 (String key, Long value);

    void putString2 (String key, String value);

    String getString2(String key);

    void removeEntry(String key);

    void putLong3 (String key, Long value);
}
