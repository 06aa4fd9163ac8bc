package android.app

/** The stored values of the ad layer (AdInfoStore): fetch-failure counters, config data, e-tags, prices and per-format times. */
interface InterceptCounterStore {
    val showTime: Long
    val sessionId: String?
    val sessionTime: Long
    val token: String?
    val startTime: Long
    val expirationTime: Long
    val clickCount: Int
    val showCount: Int
    val name: String?

    fun getString(key: String): String?
    fun getString2(key: String): String?
    fun getDouble(key: String): Double?
    fun getDouble2(key: String): Double?
    fun getTimestamp(key: String): Long
    fun getExpiresAt(key: String): Long
    fun getUpdatedAt(key: String): Long
    fun getCount(key: String): Int

    fun setToken(value: String?)
    fun setName(value: String?)
    fun setShowTime(value: Long?)
    fun setExpirationTime(value: Long?)
    fun setStartTime(value: Long?)
    fun setSessionTime(value: Long?)
    fun setSessionId(key: String?)
    fun setShowCount(value: Int?)
    fun setClickCount(value: Int?)
    fun setDouble(key: String, value: Double?)
    fun setDouble2(key: String, value: Double?)
    fun setString(key: String, value: String?)
    fun setString2(key: String, value: String?)
    fun setCount(key: String, value: Int?)
    fun setUpdateTime(key: String, value: Long?)
    fun setTimestamp(key: String, value: Long?)
    fun setExpiresAt(key: String, value: Long?)
}
