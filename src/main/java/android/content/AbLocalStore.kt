/*
 * Keeps the A/B config text, its ETag and a server clock in an encrypted cache. It estimates the
 * server's current time from the local clock.
 */
package android.content

import com.android.content.core.common.CacheEncryptWrapper

/** The kept A/B config, its ETag and the server time. */
interface AbLocalStore {
    fun getInfo(): String?
    fun setInfo(info: String)
    fun getETag(): String?
    fun setETag(eTag: String)
    fun setTimestamp(timestamp: Long)

    /** The server's time now: the kept server time plus the time passed since it came; 0 before any. */
    fun getTimestamp(): Long
}

internal class AbPreferenceStore : AbLocalStore {
    private val cache by lazy { CacheEncryptWrapper(NAME) }

    /**
     * A stored empty string reads back as null, so an empty info or ETag cannot be told apart from
     * none.
     */
    override fun getInfo(): String? = cache.getString(KEY_INFO, "").ifEmpty { null }

    override fun setInfo(info: String) = cache.put(KEY_INFO, info)

    override fun getETag(): String? = cache.getString(KEY_ETAG, "").ifEmpty { null }

    override fun setETag(eTag: String) = cache.put(KEY_ETAG, eTag)

    override fun setTimestamp(timestamp: Long) {
        // Non-positive times are ignored, so the earlier server time and its local anchor stay
        // paired.
        if (timestamp <= 0) return
        cache.put(KEY_SERVER_TIME, timestamp)
        cache.put(KEY_LOCAL_TIME, System.currentTimeMillis())
    }

    override fun getTimestamp(): Long {
        val server = cache.getLong(KEY_SERVER_TIME, 0L)
        // Example: server time 1,000,000 saved at local time 400,000 and read at local time
        // 460,000 gives 1,060,000. A change to the device clock shifts the result by the same
        // amount.
        return if (server <= 0) 0L else server + (System.currentTimeMillis() - cache.getLong(KEY_LOCAL_TIME, 0L))
    }

    private companion object {
        const val NAME = "ab_config"
        const val KEY_INFO = "info"
        const val KEY_ETAG = "etag"
        const val KEY_SERVER_TIME = "server_time"
        const val KEY_LOCAL_TIME = "local_time"
    }
}
