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

class AdConfigLoader2(val adFormat: AdFormat) {

    private val adCache: AdInfoLoader = AdInfoLoader(adFormat)

    /** The config in use (the last one fetched, or read back from storage). */
    var cachedConfig: AdInfo2? = null

    val config: AdInfo2?
        get() = cachedConfig

    var callback: AdListener3? = null

    /** Gets the config (fetched, or the stored one while it is fresh) and hands it on to load the ads. */
    suspend fun load() {
        val cached = cachedConfig ?: getCachedAd(AdSettings.getString(adFormat.id))
        val info = loadAd(true, cached) ?: cached
        cachedConfig = info
        if (info != null) callback?.onAdEvent(info) else callback?.onAdReady()
    }

    /** Fetches the config again ([checkLoading]: only once the stored one is stale) for the next load. */
    suspend fun refresh(info: AdInfo2?, checkLoading: Boolean) {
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

    fun getCachedAd(network: String): AdInfo2? {
        return adCache.readCachedAd(network)
    }

    fun shouldIntercept(firstCache: AdInfo2?): Boolean {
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
        return if (current < interceptTime) {
            LogUtil.v(StringDecryptor.decode2(byteArrayOf(), byteArrayOf()), "[intercept](${adFormat.id}) so intercept")
            true
        } else {
            LogUtil.v(StringDecryptor.decode2(byteArrayOf(), byteArrayOf()), "[intercept](${adFormat.id}) un intercept")
            false
        }
    }

    suspend fun loadAd(useSecondary: Boolean, oldAdInfo: AdInfo2?): AdInfo2? {
        if (shouldIntercept(oldAdInfo)) {
            return null
        }
        intercepted = true

        val ad = runCatching {
            adCache.setResId(2)
            try {
                val result = adCache.loadAd(useSecondary, oldAdInfo, 1)
                if (result != null) {
                    if (result.isSuccess) {
                        setCacheDuration(0L)
                    }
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

    suspend fun retryLoad(oldAdInfo: AdInfo2?, throwable: Throwable): AdInfo2? {
        var t = throwable
        for (retryCount in 1 until 3) {
            // Double the backoff interval, clamped between 20 s and 2 h
            setCacheDuration(max(20000L, min(2 * 60 * 60 * 1000L, retryInterval shl 1)))
            if (t is SSLHandshakeException || t.localizedMessage?.contains(StringDecryptor.decode2(byteArrayOf(), byteArrayOf()), true) == true) {
                adCache.setResId(1)
                LogUtil.v(
                    StringDecryptor.decode2(byteArrayOf(), byteArrayOf()),
                    "[load_retry](${adFormat.id}) host change http+host:${retryInterval / 1000}"
                )
            } else if (t is UnknownServiceException || t.localizedMessage?.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true) == true) {
                adCache.setResId(0)
                LogUtil.v(
                    StringDecryptor.decode2(byteArrayOf(), byteArrayOf()),
                    "[load_retry](${adFormat.id}) host change http+ip:${retryInterval / 1000}"
                )
            } else {
                adCache.setResId(2)
                LogUtil.v(
                    StringDecryptor.decode2(byteArrayOf(), byteArrayOf()),
                    "[load_retry](${adFormat.id}) host change https+host:${retryInterval / 1000}"
                )
            }
            delay(retryInterval.plus(50))
            if (!BasementManager.isForeground().value) {
                LogUtil.w(
                    StringDecryptor.decode2(byteArrayOf(), byteArrayOf()),
                    "[load_retry](${adFormat.id}) background pass this retry"
                )
                continue
            }
            if (shouldIntercept(oldAdInfo)) {
                return null
            }
            val result = adCache.loadAd(true, curAdResult = oldAdInfo, ad_count = retryCount + 1) ?: break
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

    fun setCacheDuration(duration: Long) {
        AdSettings.sessionStore.setRetryInterval(duration)
        AdSettings.sessionStore.setBlockedUntil(System.currentTimeMillis().plus(duration))
    }

}
