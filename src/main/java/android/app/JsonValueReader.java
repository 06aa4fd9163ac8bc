/*
 * Each helper reads one string field from a JSONObject, passed in directly or taken from an
 * AdRequestConfig's extras. When the object is null, each returns an empty string instead.
 */
package android.app;

import org.json.JSONObject;

public final class JsonValueReader {
    public static final String getString(JSONObject json) {
        String value = json != null ? json.optString(StringDecryptor.DecodeString(new byte[]{}, new byte[]{})) : null;
        // optString already gives an empty string for a missing key, so null arises only from a
        // null object.
        return value == null ? "" : value;
    }

    public static final String getOptString(JSONObject json) {
        String value = json != null ? json.optString(StringDecryptor.DecodeString(new byte[]{}, new byte[]{})) : null;
        return value == null ? "" : value;
    }

    public static final String getResultString(AdRequestConfig config) {
        JSONObject jsonResult = config.extras;
        String value = jsonResult != null ? jsonResult.optString(StringDecryptor.DecodeString(new byte[]{}, new byte[]{})) : null;
        return value == null ? "" : value;
    }
}
