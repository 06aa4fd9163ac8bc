package android.app

/**
 * The ad layer's settings as its callers read them (KeyValueStore), kept in AdInfoStore, with the
 * config-fetch failure limits of FailCountTracker.
 */
object AdSettings : KeyValueStore {
    /** Over the current application's storage (AdInfoStore opens it from AdvertiseSdk.context). */
    private val adStore: InterceptCounterStore get() = AdInfoStore()
    private val failTracker by lazy { FailCountTracker(adStore) }

    @JvmField
    val store: KeyValueStore = this

    val prefs: KeyValueStore get() = this

    val sessionStore: KeyValueStore get() = this

    /** A config fetch failed: counts it. */
    fun onFetchFailed() = failTracker.onFail()

    /** A config fetch succeeded: ends the run of failures. */
    fun onFetchSucceeded() = failTracker.reset()

    /** Fetches are blocked after too many failures in a row. */
    fun isFetchBlocked(): Boolean = failTracker.isBlocked()

    /** The daily failure limit is reached. */
    fun isDailyFailLimitReached(): Boolean = failTracker.isDailyLimitReached()

    fun getTodayShowCount(key: String): Int = adStore.getCount(key)

    // config data and its e-tag, per format
    override fun putString(key: String, value: String?) = adStore.setString(key, value)
    override fun getString(key: String): String = adStore.getString(key).orEmpty()
    override fun putString2(key: String, value: String?) = adStore.setString2(key, value)
    override fun getString2(key: String): String = adStore.getString2(key).orEmpty()
    override fun remove2(key: String) = adStore.setString2(key, null)
    override fun removeEntry(key: String) = adStore.setString(key, null)

    // first price of a format, and the scheduled floor price
    override fun putDouble(key: String, value: Double?) = adStore.setDouble(key, value)
    override fun getRatio(key: String): Double? = adStore.getDouble(key)
    override fun putDouble2(key: String, value: Double?) = adStore.setDouble2(key, value)
    override fun getDouble(key: String): Double? = adStore.getDouble2(key)

    // shows of the day, per format
    override fun putInt(key: String, value: Int?) = adStore.setCount(key, value)
    override fun getInt(key: String): Int = adStore.getCount(key)
    override fun putLong(key: String, value: Long?) = adStore.setUpdateTime(key, value)
    override fun getUpdatedAt(key: String): Long = adStore.getUpdatedAt(key)

    // last config fetch (reused for 30 min) and last close (request interval), per format
    override fun putLong2(key: String, value: Long?) = adStore.setTimestamp(key, value)
    override fun getCreatedAt(key: String): Long = adStore.getTimestamp(key)
    override fun putLong3(key: String, value: Long?) = adStore.setExpiresAt(key, value)
    override fun getExpiresAt(key: String): Long = adStore.getExpiresAt(key)

    // the config host kept once picked
    override fun removeItem(key: String) = adStore.setSessionId(key)
    override fun getSessionId(): String = adStore.sessionId.orEmpty()

    // the fetch back-off: its length and the time until which fetches wait
    override fun setSessionId(sessionId: Long?) = adStore.setExpirationTime(sessionId)
    override fun getCount(): Long = adStore.expirationTime
    override fun setSessionTime(sessionTime: Long?) = adStore.setSessionTime(sessionTime)
    override fun getTimestamp(): Long = adStore.sessionTime

    // the experiment of the last config
    override fun getName(): String = adStore.name.orEmpty()
    override fun getToken(): String = adStore.token.orEmpty()

    fun setExperiment(name: String?, token: String?) {
        adStore.setName(name)
        adStore.setToken(token)
    }
}
