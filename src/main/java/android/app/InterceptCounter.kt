/*
 * Keeps show, click and intercept counts and an interception start time in an encrypted cache, one
 * set per format id and sub-network. Keys take the form formatId_network_kind, and a null format
 * id becomes an empty prefix. InterceptCondition reads and updates these values, and
 * InterceptReporter reads them.
 */
package android.app

import com.android.content.advertise.AdvertiseSdk
import com.android.content.core.common.CacheEncryptWrapper

/**
 * Shows, clicks and interceptions of one MAX sub-network (Facebook, AdMob) in one format, kept
 * across starts, and when its current interception started (InterceptCondition, MaxBaseAd).
 */
object InterceptCounter {
    /**
     * Created on first use, so AdvertiseSdk.context must be available by then.
     */
    private val store by lazy { CacheEncryptWrapper("ad_intercept_counter", AdvertiseSdk.context) }

    private fun key(formatId: String?, network: String, what: String) = "${formatId.orEmpty()}_${network}_$what"

    /**
     * Read-modify-write without locking. The result is clamped at zero, so decrementing a count of
     * 0 leaves 0.
     */
    private fun add(formatId: String?, network: String, what: String, delta: Int) {
        val key = key(formatId, network, what)
        store.put(key, (store.getInt(key, 0) + delta).coerceAtLeast(0))
    }

    fun getShowCount(formatId: String?, network: String): Int = store.getInt(key(formatId, network, "show"), 0)

    fun recordShow(formatId: String?, network: String) = add(formatId, network, "show", 1)

    fun decrementShowCount(formatId: String?, network: String) = add(formatId, network, "show", -1)

    fun getClickCount(formatId: String?, network: String): Int = store.getInt(key(formatId, network, "click"), 0)

    fun incrementClickCount(formatId: String?, network: String) = add(formatId, network, "click", 1)

    fun decrementClickCount(formatId: String?, network: String) = add(formatId, network, "click", -1)

    fun getInterceptCount(formatId: String?, network: String): Int = store.getInt(key(formatId, network, "intercept"), 0)

    fun incrementInterceptCount(formatId: String?, network: String) = add(formatId, network, "intercept", 1)

    fun getInterceptStartTime(formatId: String?, network: String): Long = store.getLong(key(formatId, network, "start"), 0L)

    /**
     * Null removes the key, so getInterceptStartTime reads 0 again, which checkTimeIntercept
     * treats as no running window.
     */
    fun setStartTime(formatId: String?, network: String, time: Long?) {
        val key = key(formatId, network, "start")
        if (time == null) store.remove(key) else store.put(key, time)
    }
}
