/*
 * Fetches the ad configuration for one ad format, reuses a stored copy, and retries failed fetches
 * with backoff. load and refresh both go through loadAd, which returns null while a block window
 * from AdSettings is active. If a fetch fails, retryLoad switches the host mode according to the
 * error and tries again. setCacheDuration writes both the retry interval and the block end time,
 * so every failure lengthens the block and every success clears it.
 */
package android.app

import com.android.content.BasementManager
import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil
import java.net.UnknownServiceException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay

class AdConfigLoader(val adFormat: AdFormat) {

    private val infoLoader: AdInfoLoader = AdInfoLoader(adFormat)

    /** The config in use (the last one fetched, or read back from storage). */
    var cachedConfig: AdInfo? = null

    val config: AdInfo?
        get() = cachedConfig

    var callback: AdConfigCallback? = null

    /** Gets the config (fetched, or the stored one while it is fresh) and hands it on to load the ads. */
    suspend fun load() {
        // An in-memory config wins; otherwise the string stored under this format's id is parsed.
        val cached = cachedConfig ?: getCachedAd(AdSettings.getString(adFormat.id))
        // A blocked or failed fetch keeps the older config rather than reporting failure.
        val info = loadAd(true, cached) ?: cached
        cachedConfig = info
        if (info != null) callback?.onConfigLoaded(info) else callback?.onConfigFailed()
    }

    /** Fetches the config again ([checkLoading]: only once the stored one is stale) for the next load. */
    suspend fun refresh(info: AdInfo?, checkLoading: Boolean) {
        // Only a non-null result replaces cachedConfig, so a failed refresh keeps the current
        // config.
        loadAd(checkLoading, info ?: cachedConfig)?.let { cachedConfig = it }
    }

    val interceptTime: Long
        get() {
            return AdSettings.blockedUntil
        }

    val retryInterval: Long
        get() {
            return AdSettings.retryInterval
        }

    private var intercepted: Boolean = false

    fun getCachedAd(storedConfig: String): AdInfo? {
        return infoLoader.readCachedAd(storedConfig)
    }

    /**
     * The very first load with no cache is never blocked. After loadAd passes once, intercepted
     * stays true, so later loads are blocked even with no cache.
     */
    fun shouldIntercept(firstCache: AdInfo?): Boolean {
        if (firstCache == null && !intercepted) {
            LogUtil.v(
                StringDecryptor.decode2(byteArrayOf(), byteArrayOf()),
                "[intercept](${adFormat.id}) un intercept, first cache is empty"
            )
            return false
        }
        val current = System.currentTimeMillis()
        LogUtil.v(
            StringDecryptor.decode2(byteArrayOf(), byteArrayOf()),
            "[intercept](${adFormat.id}) currentTime=${
                millis2String(
                    current
                )
            } in interceptorTime=${millis2String(interceptTime)}"
        )
        // For example, if blockedUntil is 5000 ms after now, the load is skipped.
        return if (current < interceptTime) {
            LogUtil.v(StringDecryptor.decode2(byteArrayOf(), byteArrayOf()), "[intercept](${adFormat.id}) so intercept")
            true
        } else {
            LogUtil.v(StringDecryptor.decode2(byteArrayOf(), byteArrayOf()), "[intercept](${adFormat.id}) un intercept")
            false
        }
    }

    suspend fun loadAd(reuseRecent: Boolean, oldAdInfo: AdInfo?): AdInfo? {
        if (shouldIntercept(oldAdInfo)) {
            return null
        }
        intercepted = true

        // If retryLoad still fails, it throws, and getOrNull turns that into a null result.
        val ad = runCatching {
            infoLoader.setHostMode(2)
            try {
                val result = infoLoader.loadAd(reuseRecent, oldAdInfo, 1)
                if (result != null) {
                    if (result.isSuccess) {
                        setCacheDuration(0L)
                    }
                    // A failed result throws here, which sends its error to retryLoad below.
                    result.getOrThrow()
                } else {
                    null
                }
            } catch (e: CancellationException) {
                null
            } catch (t: Throwable) {
                retryLoad(oldAdInfo, t)
            }
        }.getOrNull()
        return ad
    }

    suspend fun retryLoad(oldAdInfo: AdInfo?, throwable: Throwable): AdInfo? {
        var t = throwable
        // There are two retries, sent to the loader as attempts 2 and 3.
        for (retryCount in 1 until 3) {
            // Double the backoff interval, clamped between 20 s and 2 h
            setCacheDuration(max(20000L, min(2 * 60 * 60 * 1000L, retryInterval shl 1)))
            // The host mode is picked from the error, as the log text labels it: 1 is http+host, 0
            // is http+ip, and 2 is https+host.
            if (t is SSLHandshakeException || t.localizedMessage?.contains(StringDecryptor.decode2(byteArrayOf(), byteArrayOf()), true) == true) {
                infoLoader.setHostMode(1)
                LogUtil.v(
                    StringDecryptor.decode2(byteArrayOf(), byteArrayOf()),
                    "[load_retry](${adFormat.id}) host change http+host:${retryInterval / 1000}"
                )
            } else if (t is UnknownServiceException || t.localizedMessage?.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true) == true) {
                infoLoader.setHostMode(0)
                LogUtil.v(
                    StringDecryptor.decode2(byteArrayOf(), byteArrayOf()),
                    "[load_retry](${adFormat.id}) host change http+ip:${retryInterval / 1000}"
                )
            } else {
                infoLoader.setHostMode(2)
                LogUtil.v(
                    StringDecryptor.decode2(byteArrayOf(), byteArrayOf()),
                    "[load_retry](${adFormat.id}) host change https+host:${retryInterval / 1000}"
                )
            }
            // If retryInterval returns the duration just stored, waking 50 ms late falls just
            // after blockedUntil, so the shouldIntercept check below lets the retry run.
            delay(retryInterval.plus(50))
            if (!BasementManager.isForeground().value) {
                LogUtil.w(
                    StringDecryptor.decode2(byteArrayOf(), byteArrayOf()),
                    "[load_retry](${adFormat.id}) background pass this retry"
                )
                // A retry skipped in the background still uses up one of the two tries.
                continue
            }
            if (shouldIntercept(oldAdInfo)) {
                return null
            }
            // A null result from the loader ends the retries and rethrows the last error.
            val result = infoLoader.loadAd(true, curAdResult = oldAdInfo, attempt = retryCount + 1) ?: break
            if (result.isSuccess) {
                setCacheDuration(0L)
            }
            val error = result.exceptionOrNull()
            if (error == null) {
                LogUtil.v(StringDecryptor.decode2(byteArrayOf(), byteArrayOf()), "[load_retry](${adFormat.id}) success")
                return result.getOrNull()
            }
            if (error is CancellationException) {
                return null
            }
            t = error
        }
        LogUtil.v(StringDecryptor.decode2(byteArrayOf(), byteArrayOf()), "[load_retry](${adFormat.id}) fail")
        throw t
    }

    /**
     * A duration of 0 ends the block right away; any other duration blocks loads until now plus
     * that duration.
     */
    fun setCacheDuration(duration: Long) {
        AdSettings.sessionStore.setRetryInterval(duration)
        AdSettings.sessionStore.setBlockedUntil(System.currentTimeMillis().plus(duration))
    }

}
