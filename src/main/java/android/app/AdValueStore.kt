/*
 * Declares the ad layer's persisted values: single values as read-only properties paired with
 * nullable setters, and per-key values (one key per format in AdSettings) as getter and setter
 * pairs.
 */
package android.app

/** The stored values of the ad layer (AdInfoStore): fetch-failure counters, config data, e-tags, prices and per-format times. */
interface AdValueStore {
    val failBlockedUntil: Long
    val configHost: String?
    val blockedUntil: Long
    val token: String?
    val lastFailTime: Long
    /**
     * AdSettings reads retryInterval and blockedUntil as the fetch back-off's length and the time
     * until which fetches wait.
     */
    val retryInterval: Long
    val todayFailCount: Int
    val continuousFailCount: Int
    val name: String?

    fun getString(key: String): String?
    fun getETag(key: String): String?
    fun getEcpm(key: String): Double?
    fun getPreviousEcpm(key: String): Double?
    fun getRequestTime(key: String): Long
    fun getCloseTime(key: String): Long
    fun getUpdatedAt(key: String): Long
    fun getCount(key: String): Int

    fun setToken(value: String?)
    fun setName(value: String?)
    fun setFailBlockedUntil(value: Long?)
    fun setRetryInterval(value: Long?)
    fun setLastFailTime(value: Long?)
    fun setBlockedUntil(value: Long?)
    fun setConfigHost(host: String?)
    fun setContinuousFailCount(value: Int?)
    fun setTodayFailCount(value: Int?)
    fun setEcpm(key: String, value: Double?)
    fun setPreviousEcpm(key: String, value: Double?)
    /**
     * AdSettings clears a string or an e-tag by passing null here or to setETag.
     */
    fun setString(key: String, value: String?)
    fun setETag(key: String, value: String?)
    fun setCount(key: String, value: Int?)
    fun setUpdatedAt(key: String, value: Long?)
    fun setRequestTime(key: String, value: Long?)
    fun setCloseTime(key: String, value: Long?)
}
