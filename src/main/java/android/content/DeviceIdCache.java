/*
 * Keeps the device id and advertising id in a CacheEncryptWrapper opened under one fixed cache
 * name, with write-once rules: the save methods store a value only when its key is absent and
 * otherwise return what is already stored. Readers return null when a key is missing, so callers
 * can tell "never saved" apart from a stored value.
 */
package android.content;

import android.text.TextUtils;

import com.android.content.core.common.CacheEncryptWrapper;

public class DeviceIdCache {

    private static final String CACHE_NAME =
            StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            );

    public static final String KEY_DEVICE_ID =
            StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
    public static final String KEY_AD_ID =
            StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            );

    /**
     * Backing store shared by both keys; each instance opens its own wrapper over the same cache
     * name.
     */
    private final CacheEncryptWrapper cache;

    public DeviceIdCache(Context context) {
        cache = new CacheEncryptWrapper(CACHE_NAME, context);
    }

    public String getDeviceId() {
        if (cache.contains(KEY_DEVICE_ID)) {
            return cache.getString(KEY_DEVICE_ID, "");
        }
        return null;
    }

    public String getAdId() {
        if (cache.contains(KEY_AD_ID)) {
            return cache.getString(KEY_AD_ID, "");
        }
        return null;
    }

    /**
     * Returns the stored id when one exists and ignores the argument. A null or empty argument is
     * returned unchanged and not stored, so a later call can still save a real id.
     */
    public String saveDeviceId(String deviceId) {
        if (cache.contains(KEY_DEVICE_ID)) {
            return cache.getString(KEY_DEVICE_ID, "");
        }
        if (TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // 保存数据
        cache.put(KEY_DEVICE_ID, deviceId);
        return deviceId;
    }

    public String saveAdId(String adId) {
        if (cache.contains(KEY_AD_ID)) {
            return cache.getString(KEY_AD_ID, "");
        }
        if (TextUtils.isEmpty(adId)) {
            return adId;
        }
        cache.put(KEY_AD_ID, adId);
        return adId;
    }
}
