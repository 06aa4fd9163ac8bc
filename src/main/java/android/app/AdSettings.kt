package android.app

/**
 * The ad layer's settings as its callers read them (KeyValueStore), kept in AdInfoStore, with the
 * config-fetch failure limits of FailCountTracker.
 */
object AdSettings : KeyValueStore {
    /** Over the current application's storage (AdInfoStore opens it from AdvertiseSdk.context). */
    private val adStore: AdValueStore get() = AdInfoStore()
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
    override fun putETag(key: String, value: String?) = adStore.setETag(key, value)
    override fun getETag(key: String): String = adStore.getETag(key).orEmpty()
    override fun removeETag(key: String) = adStore.setETag(key, null)
    override fun removeString(key: String) = adStore.setString(key, null)

    // first price of a format, and the scheduled floor price
    override fun putEcpm(key: String, value: Double?) = adStore.setEcpm(key, value)
    override fun getEcpm(key: String): Double? = adStore.getEcpm(key)
    override fun putPreviousEcpm(key: String, value: Double?) = adStore.setPreviousEcpm(key, value)
    override fun getPreviousEcpm(key: String): Double? = adStore.getPreviousEcpm(key)

    // shows of the day, per format
    override fun putInt(key: String, value: Int?) = adStore.setCount(key, value)
    override fun getInt(key: String): Int = adStore.getCount(key)
    override fun putUpdatedAt(key: String, value: Long?) = adStore.setUpdatedAt(key, value)
    override fun getUpdatedAt(key: String): Long = adStore.getUpdatedAt(key)

    // last config fetch (reused for 30 min) and last close (request interval), per format
    override fun putRequestTime(key: String, value: Long?) = adStore.setRequestTime(key, value)
    override fun getRequestTime(key: String): Long = adStore.getRequestTime(key)
    override fun putCloseTime(key: String, value: Long?) = adStore.setCloseTime(key, value)
    override fun getCloseTime(key: String): Long = adStore.getCloseTime(key)

    // the config host kept once picked
    override fun setConfigHost(host: String) = adStore.setConfigHost(host)
    override fun getConfigHost(): String = adStore.configHost.orEmpty()

    // the fetch back-off: its length and the time until which fetches wait
    override fun setRetryInterval(interval: Long?) = adStore.setRetryInterval(interval)
    override fun getRetryInterval(): Long = adStore.retryInterval
    override fun setBlockedUntil(time: Long?) = adStore.setBlockedUntil(time)
    override fun getBlockedUntil(): Long = adStore.blockedUntil

    // the experiment of the last config
    override fun getName(): String = adStore.name.orEmpty()
    override fun getToken(): String = adStore.token.orEmpty()

    fun setExperiment(name: String?, token: String?) {
        adStore.setName(name)
        adStore.setToken(token)
    }
}
