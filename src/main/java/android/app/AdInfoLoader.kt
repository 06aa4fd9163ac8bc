/*
 * Decides whether the ad configuration for one ad format should be fetched, fetches it over the
 * network and reports each stage to ServerEventTracker. loadAd is the entry point: it checks
 * shouldLoad's gates (network enabled, a 30-minute reuse window, a blocked-fetch flag, a daily
 * failure limit), then runs fetchAdInfo and calls AdSettings.onFetchSucceeded or onFetchFailed
 * based on the outcome. fetchAdInfo reports the request, runs the fetch on the IO dispatcher
 * through the shared requester, then switches to the main dispatcher to apply experiment data to
 * AdManager and report the result or error before returning.
 */
package android.app

import android.content.clampToRange
import android.os.SystemClock
import com.android.content.BasementManager
import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * One loader serves one AdFormat, whose id tags every log line and tracker event.
 */
class AdInfoLoader(val adFormat: AdFormat) {
    /**
     * Built once per loader and shared by fetching, cache parsing and setHostMode.
     */
    private val requester = AdConfigApi(adFormat)

    /**
     * Returns null when shouldLoad refuses, so a skipped load can be told apart from a failed
     * Result. Otherwise it returns fetchAdInfo's Result, failures included, without rethrowing.
     * attempt counts from 1: attempt 1 becomes retryCount 0, attempt 3 becomes 2, and 0 or a
     * negative value is clamped to 0.
     */
    suspend fun loadAd(reuseRecent: Boolean, curAdResult: AdInfo?, attempt: Int) : Result<AdInfo?>? {
        if (shouldLoad(reuseRecent, curAdResult).not()) {
            return null
        }
        val configResult = kotlin.runCatching { fetchAdInfo(curAdResult, (attempt - 1).coerceAtLeast(0)) }
        configResult.exceptionOrNull()?.also {
            // runCatching also catches cancellation. It is only logged as a warning and does not
            // call AdSettings.onFetchFailed. Every other exception does call it.
            if (it is CancellationException) {
                LogUtil.w(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load][${requester.buildBaseUrl()}](${adFormat.id}) AdInfoLoader.load cancel or ignore response:${it::class.java}")
            } else {
                AdSettings.onFetchFailed()
                LogUtil.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load][${requester.buildBaseUrl()}](${adFormat.id}) AdInfoLoader.load:${it::class.java}", it)
            }
        }
        // A successful fetch that yields a null AdInfo still counts as success here.
        configResult.onSuccess {
            AdSettings.onFetchSucceeded()
            LogUtil.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load][${requester.buildBaseUrl()}](${adFormat.id}) ad info successful")
        }
        return configResult
    }

    /**
     * Throws on failure, but only after the failure has been reported. loadAd wraps the call.
     */
    suspend fun fetchAdInfo(curAdResult: AdInfo?, retryCount: Int): AdInfo? {
        // A fresh trackId links this call's request event to its later result or error event.
        val trackId = UUID.randomUUID().toString()
        // An eTag is sent only when a current result exists. With no current result, or no stored
        // eTag, it is the empty string.
        val eTag = curAdResult?.let { AdSettings.prefs.getETag(adFormat.id) }.orEmpty()

        //请求前报点
        reportRequest(trackId, eTag, retryCount)
        // Network work runs on IO. Reporting and experiment updates hop to Main and finish before
        // this block returns.
        return withContext(Dispatchers.IO) {
            // Start time for the durations reported by reportResult, reportLoadError and
            // reportFailure.
            val start = SystemClock.elapsedRealtime()
            val result = kotlin.runCatching {
                // A null from fetchConfig fails the !! with a NullPointerException. That is not a
                // NetworkException, so it is reported through reportFailure.
                requester.loadFromNetwork(requester.fetchConfig(trackId, eTag)!!, eTag)
            }
            result.onSuccess {
                // The token is read before setExperiment, so the comparison in reportCacheChange
                // uses the value held before this result was applied.
                withContext(Dispatchers.Main) {
                    val oldProcessingId = AdSettings.getToken()
                    // A null remote result skips the experiment update but is still reported.
                    // reportResult then falls back to the cached result.
                    if (it != null) {
                        val processingId = it.experiment?.processingId
                        AdManager.setExperiment(it.experiment?.id, processingId)
                        //缓存Token改变
                        reportCacheChange(oldProcessingId, processingId)
                    }
                    //加载结果
                    reportResult(trackId, eTag, start, curAdResult, it, retryCount)
                }
            }
            // NetworkException carries detail and code fields, so it gets its own report. Other
            // errors go to the generic one.
            result.exceptionOrNull()?.also {
                withContext(Dispatchers.Main) {
                    if (it is NetworkException) {
                        reportLoadError(trackId, start, it, retryCount)
                    } else {
                        reportFailure(trackId, start, it, retryCount)
                    }
                }
            }
            // Rethrows the original exception after reporting, or returns the fetched value.
            result.getOrThrow()
        }
    }

    //加载缓存配置
    fun readCachedAd(storedConfig: String): AdInfo? {
        // Parses a stored config string through the requester, with no network call and no
        // reporting.
        return requester.loadFromCache(storedConfig)
    }

    //判断是否加载配置
    fun shouldLoad(reuseRecent: Boolean, curAdResult: AdInfo?): Boolean {
        // A disabled network is reported as a failure with a new id, retryCount 0 and a start time
        // of now, so its duration is about zero.
        if (BasementManager.networkEnable.value.not()) {
            val uuid = UUID.randomUUID().toString()
            reportFailure(uuid, SystemClock.elapsedRealtime(), NetworkException().apply { detail = StringDecoder.decode(byteArrayOf(), byteArrayOf()) }, 0)
            LogUtil.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_return](${adFormat.id}) network disable")
            return false
        }
        // The reuse window applies only when the caller allows reuse and already holds a result. A
        // stored time of 0 means no request was recorded, so loading goes ahead.
        if (reuseRecent && curAdResult != null) {
            val last = AdSettings.getRequestTime(adFormat.id)
            if (last != 0L) {
                val inc = System.currentTimeMillis() - last
                // The window is 30 minutes (1,800,000 ms). For example, a request 10 minutes ago
                // gives inc 600,000, so loading is skipped. At 31 minutes it proceeds.
                if (inc < 30 * 60 * 1000) {
                    LogUtil.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_return](${adFormat.id}) use cache ad info,current time ${(System.currentTimeMillis() - last) / 1000}")
                    return false
                }
            }
        }
        if (AdSettings.isFetchBlocked()) {
            LogUtil.w(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_return](${adFormat.id}) continuous fail out of 30")
            return false
        }
        // apply logs when the limit is reached and passes the Boolean through unchanged. not()
        // then turns "limit reached" into "don't load".
        return AdSettings.isDailyFailLimitReached().apply {
            if (this)
                LogUtil.w(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_return](${adFormat.id}) today fail out of 200")
        }.not()
    }

    /**
     * Stores the mode on the shared requester used by every later call on this loader.
     */
    fun setHostMode(mode: Int) {
        requester.hostMode = mode
    }

    /**
     * Sent before the network call, with the track id, the format id (twice), both labels, both
     * URLs, retryCount and the eTag.
     */
    private fun reportRequest(trackId: String, eTag: String, retryCount: Int) {
        ServerEventTracker.INSTANCE.track219(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), trackId)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.buildBaseUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.getConfigUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), retryCount)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), eTag)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    /**
     * Always logs, but tracks only a real change. An empty old value and a null or empty new value
     * count as equal. For example, "" to null returns early, "a" to "b" is tracked, and "a" to
     * null is tracked.
     */
    private fun reportCacheChange(oldProcessingId: String, processingId: String?) {
        LogUtil.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_change](${adFormat.id}) cache ad_test=$oldProcessingId, new ad_test=$processingId")
        if (oldProcessingId.isEmpty() && processingId.isNullOrEmpty()) return
        if (oldProcessingId == processingId) return
        ServerEventTracker.INSTANCE.track112(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), BasementManager.adId)
            .commit()
    }

    /**
     * Covers non-network exceptions and the disabled-network case. It adds the exception message
     * and the elapsed time passed through clampToRange.
     */
    private fun reportFailure(trackId: String, start: Long, ex: Throwable, retryCount: Int) {
        ServerEventTracker.INSTANCE.track219(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), trackId)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.buildBaseUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.getConfigUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), retryCount)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ex.message)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - start).clampToRange())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    /**
     * Like reportFailure, but also records the NetworkException's detail and code before its
     * message and duration.
     */
    private fun reportLoadError(trackId: String, start: Long, ex: NetworkException, retryCount: Int) {
        ServerEventTracker.INSTANCE.track219(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), trackId)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.buildBaseUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.getConfigUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), retryCount)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ex.detail)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ex.code)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ex.message)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - start).clampToRange())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    /**
     * Prefers the remote result and falls back to the cached one. The cache-state field is derived
     * from whether remote is null.
     */
    private fun reportResult(trackId: String, eTag: String, start: Long, cached: AdInfo?, remote: AdInfo?, retryCount: Int) {
        val result = remote ?: cached
        val experiment = result?.experiment
        val customId = result?.customId.orEmpty()
        val groupId = experiment?.groupId.orEmpty()
        val groupProcessingId = experiment?.groupProcessingId.orEmpty()
        // If either group field is missing, only customId is recorded. Otherwise the group ids and
        // the experiment ids are recorded together.
        val experimentIdInfo = if (groupId.isEmpty() || groupProcessingId.isEmpty()) {
            JSONObject().put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), customId)
        } else {
            JSONObject().put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), groupId)
                .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), groupProcessingId)
                .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), experiment?.id.orEmpty())
                .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), experiment?.processingId.orEmpty())
        }
        // The remote name is used whenever it is non-null. If neither result has a name, the key
        // becomes the empty string.
        val adName = remote?.name ?: cached?.name.orEmpty()
        // Produces a one-entry JSON string that maps the ad name to the experiment object built
        // above.
        val experimentIdJson = JSONObject().put(adName, experimentIdInfo).toString()
        // Carries the eTag, cache state, custom id and name, experiment JSON, both URLs,
        // retryCount and the clamped elapsed time.
        ServerEventTracker.INSTANCE.track219(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), trackId)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), eTag)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), CacheStateText.describeCacheState(remote == null))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), customId)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), result?.customName.orEmpty().ifEmpty {""})
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), experimentIdJson)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.buildBaseUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.getConfigUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), retryCount)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - start).clampToRange())
            .commit()
    }
}
