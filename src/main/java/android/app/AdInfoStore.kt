/*
 * Keeps ad-related state in a CacheEncryptWrapper that is opened on first use under cacheFileName
 * with AdvertiseSdk.context. Fixed properties read and write companion key constants. Per-key
 * methods build a storage key by putting a literal prefix before the caller's key, so one caller
 * key gets a separate entry for each kind of value. Setters other than setConfigHost remove the
 * entry on null (string setters also on empty), so later reads fall back to 0 or "". ETags are
 * also held in an in-memory map in front of storage. Counts are paired with a timestamp that
 * getCount checks through ExpiryChecker.
 */
package android.app

import com.android.content.advertise.AdvertiseSdk
import com.android.content.core.common.CacheEncryptWrapper

class AdInfoStore : AdValueStore {

    /**
     * In-memory ETag values keyed by the unprefixed caller key. getETag fills it on a miss and
     * setETag updates it alongside storage.
     */
    @JvmField
    val eTagCache = mutableMapOf<String, String>()
    /**
     * Assigned only by cacheStorage; lateinit lets the getter test isInitialized instead of a null
     * check.
     */
    lateinit var wrapper: CacheEncryptWrapper

    /**
     * Returns the stored wrapper when set; otherwise builds one and saves it through also, so
     * later accesses reuse that same instance.
     */
    val cacheStorage: CacheEncryptWrapper
        get() {
            if (this::wrapper.isInitialized) {
                return wrapper
            }
            return CacheEncryptWrapper(cacheFileName, AdvertiseSdk.context).also {
                wrapper = it
            }
        }

    /**
     * Each property reads the same companion key its setter writes; for example failBlockedUntil
     * and setFailBlockedUntil both use lastRequestTime. A missing entry reads as 0L, 0 or "".
     */
    override val failBlockedUntil: Long
        get() = cacheStorage.getLong(lastRequestTime, 0L)

    override val configHost: String?
        get() = cacheStorage.getString(adInfoId, "")

    override val blockedUntil: Long
        get() = cacheStorage.getLong(lastAdTime, 0L)

    override val token: String?
        get() = cacheStorage.getString(advertiseToken, "")

    override val lastFailTime: Long
        get() = cacheStorage.getLong(updateTime, 0L)

    override val retryInterval: Long
        get() = cacheStorage.getLong(expireTime, 0L)

    override val todayFailCount: Int
        get() = cacheStorage.getInt(requestCount, 0)

    override val continuousFailCount: Int
        get() = cacheStorage.getInt(retryCount, 0)

    override val name: String?
        get() = cacheStorage.getString(adInfoKey, "")

    /**
     * The prefix keeps these entries apart from other per-key kinds: key "x" reads
     * "ad_info_datax", and an absent entry gives "".
     */
    override fun getString(key: String): String? {
        return cacheStorage.getString("ad_info_data" + key, "")
    }

    /**
     * A null or empty cached value falls through to storage, and the result is cached even when it
     * is "". Because "" is still empty, the next call reads storage again.
     */
    override fun getETag(key: String): String? {
        var value = eTagCache[key]
        if (value.isNullOrEmpty()) {
            value = cacheStorage.getString("ad_info_e_tag" + key, "")
            eTagCache[key] = value
        }
        return value
    }

    /**
     * An empty token is removed rather than stored, so token reads back "" either way.
     */
    override fun setToken(value: String?) {
        if (value.isNullOrEmpty()) {
            cacheStorage.remove(advertiseToken)
        } else {
            cacheStorage.put(advertiseToken, value)
        }
    }

    /**
     * The contains check separates an absent entry (null) from a stored one. Values are written by
     * setEcpm with toString and parsed back, so 1.5 is stored as "1.5" and returns 1.5; text that
     * does not parse returns null.
     */
    override fun getEcpm(key: String): Double? {
        val ecpmKey = "impression_ecpm" + key
        return if (cacheStorage.contains(ecpmKey)) {
            cacheStorage.getString(ecpmKey, decodeString(byteArrayOf(), byteArrayOf())).toDoubleOrNull()
        } else null
    }

    override fun setName(value: String?) {
        if (value.isNullOrEmpty()) {
            cacheStorage.remove(adInfoKey)
        } else {
            cacheStorage.put(adInfoKey, value)
        }
    }

    /**
     * Removing on null means the getter then returns 0L, the same as an explicit 0.
     */
    override fun setFailBlockedUntil(value: Long?) {
        if (value == null) {
            cacheStorage.remove(lastRequestTime)
        } else {
            cacheStorage.put(lastRequestTime, value)
        }
    }

    override fun setRetryInterval(value: Long?) {
        if (value == null) {
            cacheStorage.remove(expireTime)
        } else {
            cacheStorage.put(expireTime, value)
        }
    }

    override fun setLastFailTime(value: Long?) {
        if (value == null) {
            cacheStorage.remove(updateTime)
        } else {
            cacheStorage.put(updateTime, value)
        }
    }

    override fun setEcpm(key: String, value: Double?) {
        if (value == null) {
            cacheStorage.remove("impression_ecpm" + key)
        } else {
            cacheStorage.put("impression_ecpm" + key, value.toString())
        }
    }

    override fun setString(key: String, value: String?) {
        if (value.isNullOrEmpty()) {
            cacheStorage.remove("ad_info_data" + key)
        } else {
            cacheStorage.put("ad_info_data" + key, value)
        }
    }

    override fun setBlockedUntil(value: Long?) {
        if (value == null) {
            cacheStorage.remove(lastAdTime)
        } else {
            cacheStorage.put(lastAdTime, value)
        }
    }

    /**
     * A non-null count also stamps the current time through setUpdatedAt, which starts the
     * validity window getCount checks. Null removes the count but leaves its timestamp.
     */
    override fun setCount(key: String, value: Int?) {
        if (value == null) {
            cacheStorage.remove("ad_source_request_count" + key)
        } else {
            cacheStorage.put("ad_source_request_count" + key, value)
            setUpdatedAt(key, System.currentTimeMillis())
        }
    }

    override fun setContinuousFailCount(value: Int?) {
        if (value == null) {
            cacheStorage.remove(retryCount)
        } else {
            cacheStorage.put(retryCount, value)
        }
    }

    override fun setTodayFailCount(value: Int?) {
        if (value == null) {
            cacheStorage.remove(requestCount)
        } else {
            cacheStorage.put(requestCount, value)
        }
    }

    /**
     * The caller's key is used unprefixed as the full storage key, so it shares the namespace of
     * every other entry in this storage.
     */
    override fun setPreviousEcpm(key: String, value: Double?) {
        if (value == null) {
            cacheStorage.remove(key)
        } else {
            cacheStorage.put(key, value.toString())
        }
    }

    /**
     * Memory and storage are changed together, so after a clear here getETag does not return the
     * old cached value.
     */
    override fun setETag(key: String, value: String?) {
        if (value.isNullOrEmpty()) {
            eTagCache.remove(key)
            cacheStorage.remove("ad_info_e_tag" + key)
        } else {
            eTagCache[key] = value
            cacheStorage.put("ad_info_e_tag" + key, value)
        }
    }

    /**
     * Same lookup as getEcpm, but under the caller's key with no prefix, matching setPreviousEcpm.
     */
    override fun getPreviousEcpm(key: String): Double? {
        return if (cacheStorage.contains(key)) {
            cacheStorage.getString(key, decodeString(byteArrayOf(), byteArrayOf())).toDoubleOrNull()
        } else null
    }

    /**
     * Writes under adInfoId, which configHost reads back.
     */
    override fun setConfigHost(host: String?) {
        cacheStorage.put(adInfoId, host)
    }

    /**
     * This timestamp key is the one getUpdatedAt reads and getCount checks for expiry.
     */
    override fun setUpdatedAt(key: String, value: Long?) {
        if (value == null) {
            cacheStorage.remove("ad_source_request_count_time" + key)
        } else {
            cacheStorage.put("ad_source_request_count_time" + key, value)
        }
    }

    /**
     * Returns 0 when no request time has been stored for this key.
     */
    override fun getRequestTime(key: String): Long {
        return cacheStorage.getLong("ad_source_request_time" + key, 0)
    }

    /**
     * Returns 0 when no close time has been stored for this key.
     */
    override fun getCloseTime(key: String): Long {
        return cacheStorage.getLong("ad_info_expire_time" + key, 0)
    }

    override fun getUpdatedAt(key: String): Long {
        return cacheStorage.getLong("ad_source_request_count_time" + key, 0)
    }

    override fun setRequestTime(key: String, value: Long?) {
        if (value == null) {
            cacheStorage.remove("ad_source_request_time" + key)
        } else {
            cacheStorage.put("ad_source_request_time" + key, value)
        }
    }

    override fun setCloseTime(key: String, value: Long?) {
        if (value == null) {
            cacheStorage.remove("ad_info_expire_time" + key)
        } else {
            cacheStorage.put("ad_info_expire_time" + key, value)
        }
    }

    override fun getCount(key: String): Int {
        // With no timestamp stored, updatedAt is 0 and that value goes to ExpiryChecker. For
        // example, a count of 3 with a rejected stamp returns 0. It also stores 0 with a fresh
        // time through setCount, so counting restarts from now.
        val updatedAt = getUpdatedAt(key)
        // The stored count only counts while its time stamp is still valid; otherwise it is reset.
        return if (ExpiryChecker.isValid(System.currentTimeMillis(), updatedAt)) {
            cacheStorage.getInt("ad_source_request_count" + key, 0)
        } else {
            setCount(key, 0)
            0
        }
    }

    /**
     * Each key name and the file name come from decodeString once, when the companion initializes.
     * cacheFileName selects the storage that cacheStorage opens.
     */
    companion object {
        @Deprecated("")
        @JvmField
        val cacheFileName: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val adSourceKeyPrefix: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val ecpmKeyPrefix: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val adInfoId: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val advertiseToken: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val adInfoKey: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val adInfoDataKey: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val adInfoTagKey: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val impressionEcpmKey: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val adSourceCountKey: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val retryCount: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val updateTime: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val requestCount: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val lastRequestTime: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val expireTime: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val lastAdTime: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val adSourceTimeKey: String = decodeString(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val adSourceCountTimeKey: String = decodeString(byteArrayOf(), byteArrayOf())
    }
}
