/*
 * Resolves a device id and an advertising id once per process and keeps them in static fields,
 * backed by DeviceIdCache and DeviceIdFileStore. The device id is looked up in memory, then the
 * encrypted cache, then the OBB file, and is generated as a UUID only when all three are empty.
 * The advertising id is looked up in memory, then the cache, then fetched from Play services. init
 * must run first, because it creates the static cache that every lookup dereferences.
 */
package android.content;

import android.text.TextUtils;

import com.android.content.log.LogUtil;
import com.android.content.utils.thread.ThreadUtils;

public class DeviceIdManager {

    private static String deviceId;
    private static String cachedAdId;

    public interface DeviceIdCallback {
        void onResult(String deviceId);
    }

    private static DeviceIdCache cache;
    private static final DeviceIdFileStore fileStore = new DeviceIdFileStore();

    /**
     * Resolves the device id right away, and starts an advertising-id fetch with no callback just
     * to fill the cache.
     */
    public static void init(Context context) {
        cache = new DeviceIdCache(context);
        deviceId = getDeviceId(context);
        // 拉取下
        getAdIdAsync(context, null);
    }

    public static final String LOG_TAG =
            StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            );

    public static String getDeviceId(Context context) {
        String deviceId = DeviceIdManager.deviceId;
        // 1.缓存中获取
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = cache.getDeviceId();
            DeviceIdManager.deviceId = deviceId;
            LogUtil.INSTANCE.d(LOG_TAG, StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            ) + deviceId);
        }
        // 2.文件中获取
        if (TextUtils.isEmpty(deviceId)) {
            // An id found in the file is copied into the cache. If the file is empty, saveDeviceId
            // returns the empty value and the next step generates an id.
            String id = fileStore.readStoredId(context);
            deviceId = cache.saveDeviceId(id);
            DeviceIdManager.deviceId = deviceId;
            LogUtil.INSTANCE.d(LOG_TAG, StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            ) + deviceId);

        }
        if (TextUtils.isEmpty(deviceId)) {
            String id = fileStore.generateUuid(context);
            // Re-reading the cache under the class lock lets concurrent callers that both reached
            // this step agree on the first saved UUID instead of each keeping its own.
            synchronized (DeviceIdManager.class) {
                deviceId = cache.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = cache.saveDeviceId(id);
                    // storeId writes only when the file is empty, which it was at the previous
                    // step, so the file ends up holding the same id as the cache.
                    fileStore.storeId(context, deviceId);
                    LogUtil.INSTANCE.d(LOG_TAG, StringDecoder.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ) + deviceId);
                } else {
                    LogUtil.INSTANCE.d(LOG_TAG, StringDecoder.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ) + deviceId);
                }
                DeviceIdManager.deviceId = deviceId;
            }
        }
        return deviceId;
    }

    private static String readCachedAdId() {
        String adId = DeviceIdManager.cachedAdId;
        if (TextUtils.isEmpty(adId)) {
            adId = cache.getAdId();
            DeviceIdManager.cachedAdId = adId;
            LogUtil.INSTANCE.d(LOG_TAG, StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            ) + adId);
        }
        return adId;
    }

    public static String getAdId(Context context) {
        String adId = readCachedAdId();
        if (TextUtils.isEmpty(adId)) {
            // fetchAdvertisingId blocks. An empty result is not cached by saveAdId, so the next
            // call tries the fetch again.
            String id = fileStore.fetchAdvertisingId(context);
            adId = cache.saveAdId(id);
            DeviceIdManager.cachedAdId = adId;
            LogUtil.INSTANCE.d(LOG_TAG, StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            ) + adId);
        }
        return adId;
    }

    public static void getAdIdAsync(final Context context, final DeviceIdCallback callback) {
        String cachedAdId = readCachedAdId();
        if (TextUtils.isEmpty(cachedAdId)) {
            // Without a cached value, the blocking fetch runs through ThreadUtils.executeByIo and
            // the callback is invoked from that task. With a cached value, the callback runs at
            // once on the caller's thread.
            ThreadUtils.executeByIo(new ThreadUtils.SingleRunTask() {
                @Override
                public void doRun() {
                    String adId = getAdId(context);
                    if (callback != null) {
                        callback.onResult(adId);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onResult(cachedAdId);
            }
        }
    }
}
