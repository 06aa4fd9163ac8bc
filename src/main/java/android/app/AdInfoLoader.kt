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

class AdInfoLoader(val adFormat: AdFormat) {
    private val requester = AdConfigLoader(adFormat)

    suspend fun loadAd(isBackground: Boolean, curAdResult: AdInfo2?, ad_count: Int) : Result<AdInfo2?>? {
        if (shouldLoad(isBackground, curAdResult).not()) {
            return null
        }
        val mConfigResult = kotlin.runCatching { fetchAdInfo(curAdResult, (ad_count - 1).coerceAtLeast(0)) }
        mConfigResult.exceptionOrNull()?.also {
            if (it is CancellationException) {
                LogUtil.w(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load][${requester.buildBaseUrl()}](${adFormat.id}) AdInfoLoader.load cancel or ignore response:${it::class.java}")
            } else {
                AdSettings.clearAll()
                LogUtil.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load][${requester.buildBaseUrl()}](${adFormat.id}) AdInfoLoader.load:${it::class.java}", it)
            }
        }
        mConfigResult.onSuccess {
            AdSettings.flush()
            LogUtil.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load][${requester.buildBaseUrl()}](${adFormat.id}) ad info successful")
        }
        return mConfigResult
    }

    suspend fun fetchAdInfo(curAdResult: AdInfo2?, ad_count: Int): AdInfo2? {
        val track_id = UUID.randomUUID().toString()
        val ad_test = curAdResult?.let { AdSettings.prefs.getETag(adFormat.id) }.orEmpty()

        //请求前报点
        reportRequest(track_id, ad_test, ad_count)
        return withContext(Dispatchers.IO) {
            val start = SystemClock.elapsedRealtime()
            val result = kotlin.runCatching {
                requester.loadFromNetwork(requester.fetchConfig(track_id, ad_test)!!, ad_test)
            }
            result.onSuccess {
                withContext(Dispatchers.Main) {
                    val expected_token = AdSettings.getToken()
                    if (it != null) {
                        val experiment_id = it.experiment?.processingId
                        AdManager2.setConfig(it.experiment?.id, experiment_id)
                        //缓存Token改变
                        reportCacheChange(expected_token, experiment_id)
                    }
                    //加载结果
                    reportResult(track_id, ad_test, start, curAdResult, it, ad_count)
                }
            }
            result.exceptionOrNull()?.also {
                withContext(Dispatchers.Main) {
                    if (it is NetworkException) {
                        reportLoadError(track_id, start, it, ad_count)
                    } else {
                        reportFailure(track_id, start, it, ad_count)
                    }
                }
            }
            result.getOrThrow()
        }
    }

    //加载缓存配置
    fun readCachedAd(fallback_floor: String): AdInfo2? {
        return requester.loadFromCache(fallback_floor)
    }

    //判断是否加载配置
    fun shouldLoad(isBackground: Boolean, curAdResult: AdInfo2?): Boolean {
        if (BasementManager.networkEnable.value.not()) {
            val uuid = UUID.randomUUID().toString()
            reportFailure(uuid, SystemClock.elapsedRealtime(), NetworkException().apply { detail = StringDecoder.decode(byteArrayOf(), byteArrayOf()) }, 0)
            LogUtil.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_return](${adFormat.id}) network disable")
            return false
        }
        if (isBackground && curAdResult != null) {
            val last = AdSettings.getRequestTime(adFormat.id)
            if (last != 0L) {
                val inc = System.currentTimeMillis() - last
                if (inc < 30 * 60 * 1000) {
                    LogUtil.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_return](${adFormat.id}) use cache ad info,current time ${(System.currentTimeMillis() - last) / 1000}")
                    return false
                }
            }
        }
        if (AdSettings.isReady()) {
            LogUtil.w(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_return](${adFormat.id}) continuous fail out of 30")
            return false
        }
        return AdSettings.isLoaded().apply {
            if (this)
                LogUtil.w(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_return](${adFormat.id}) today fail out of 200")
        }.not()
    }

    fun setResId(res_id: Int) {
        requester.hostMode = res_id
    }

    private fun reportRequest(track_id: String, ad_test: String, ad_count: Int) {
        ServerEventTracker.INSTANCE.track219(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), track_id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.buildBaseUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.getConfigUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ad_count)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ad_test)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    private fun reportCacheChange(expected_token: String, experiment_id: String?) {
        LogUtil.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_change](${adFormat.id}) cache ad_test=$expected_token, new ad_test=$experiment_id")
        if (expected_token.isEmpty() && experiment_id.isNullOrEmpty()) return
        if (expected_token == experiment_id) return
        ServerEventTracker.INSTANCE.track112(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), BasementManager.adId)
            .commit()
    }

    private fun reportFailure(track_id: String, start: Long, ex: Throwable, ad_count: Int) {
        ServerEventTracker.INSTANCE.track219(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), track_id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.buildBaseUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.getConfigUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ad_count)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ex.message)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - start).clampToRange())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    private fun reportLoadError(track_id: String, start: Long, ex: NetworkException, ad_count: Int) {
        ServerEventTracker.INSTANCE.track219(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), track_id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.buildBaseUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.getConfigUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ad_count)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ex.detail)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ex.code)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ex.message)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - start).clampToRange())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    private fun reportResult(track_id: String, ad_test: String, start: Long, cached: AdInfo2?, remote: AdInfo2?, ad_count: Int) {
        val result = remote ?: cached
        val experiment = result?.experiment
        val customId = result?.customId.orEmpty()
        val group_id = experiment?.groupId.orEmpty()
        val group_processing_id = experiment?.groupProcessingId.orEmpty()
        val experimentIdInfo = if (group_id.isEmpty() || group_processing_id.isEmpty()) {
            JSONObject().put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), customId)
        } else {
            JSONObject().put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), group_id)
                .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), group_processing_id)
                .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), experiment?.id.orEmpty())
                .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), experiment?.processingId.orEmpty())
        }
        val ad_name = remote?.name ?: cached?.name.orEmpty()
        val experiment_id_info = JSONObject().put(ad_name, experimentIdInfo).toString()
        ServerEventTracker.INSTANCE.track219(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), track_id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ad_test)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), CacheStateText.describeCacheState(remote == null))
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), customId)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), result?.customName.orEmpty().ifEmpty {""})
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), experiment_id_info)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.buildBaseUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), requester.getConfigUrl())
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), ad_count)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - start).clampToRange())
            .commit()
    }
}
