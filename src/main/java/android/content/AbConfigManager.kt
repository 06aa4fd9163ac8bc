/*
 * Keeps an A/B experiment configuration in memory and in a local store, and refreshes it from the
 * network. fetch() and refreshIfExpired() start the process, and both go through startFetch(),
 * which runs the request on the IO dispatcher. A successful result goes to the collector, which
 * compares ETags and items, saves the new data and notifies listeners. A failure goes to the catch
 * block, which notifies listeners, records an event and, for transport errors, hands off to
 * handleError(). handleError() may switch the request type and call startFetch() again. The
 * mutable fields are shared by all these paths, and the fetching flag keeps only one request
 * running at a time.
 */
package android.content

import android.os.SystemClock
import com.android.content.config.ConfigSettings
import com.android.content.listener.AbListener
import com.android.content.log.LogUtil
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The storage calls (getInfo, setInfo, getETag, setETag, setTimestamp) come from the delegated
 * AbPreferenceStore instance, so state persisted here outlives the in-memory fields.
 */
object AbConfigManager : AbLocalStore by AbPreferenceStore() {

    /**
     * Request type passed to the network layer. It starts at 2, returns to 2 on a forced fetch or
     * a delayed retry, and becomes 0 or 1 after host/404 or SSL errors.
     */
    private var requestType = 2

    /**
     * 转换请求类型
     */
    private val realType: Int
        get() = requestType.run {
            // When the test settings contain the checked key, this forces type 0 and otherwise
            // passes requestType through. Only fetch() and the analytics events read this; retries
            // in handleError pass requestType directly, so the override does not apply to them.
            if (ConfigSettings.testValues.has(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))) 0 else this
        }

    /**
     * True from the moment startFetch() launches a request until the collector or the catch block
     * clears it. startFetch() and the delayed retry both refuse to start while it is set.
     */
    private var fetching: Boolean = false

    /**
     * The running request. It is cancelled by a forced fetch and before each new launch.
     */
    private var fetchJob: Job? = null

    /**
     * 记录本地存储的ETag
     */
    private var lastETag: String? = null

    /**
     * AB实验信息
     */
    private var abInfo: DynamicConfig? = null

    /**
     * Wall-clock time of the last successful fetch, compared against a two-hour window in
     * refreshIfExpired().
     */
    private var lastFetchTime: Long = 0

    /**
     * 记录是否拉取过一次 AB 配置
     */
    private var hasFetched: Boolean = false

    /**
     * 拉取 AB 最多重试次数
     */
    private const val MAX_FAILURES: Int = 2

    /**
     * 重试次数记录
     */
    private var failureCount: Int = 0

    /**
     * Pending delayed retry from handleError(). Only a forced fetch cancels it.
     */
    private var retryJob: Job? = null

    /**
     * 30,000 ms, the first retry wait. fetch() restores it at the start of every fetch cycle.
     */
    private const val DEFAULT_RETRY_DELAY = 30000L

    /**
     * 重试间隔递增30s
     */
    private var retryDelay = DEFAULT_RETRY_DELAY

    /**
     * 请求结果记录
     */
    private val resultTracker: ResultTracker = ResultTracker()

    /**
     * Listener list in insertion order. addListener skips duplicates, so each listener is called
     * at most once per result.
     */
    private val listeners = mutableListOf<AbListener>()

    /**
     * AB实验是否开启
     */
    val isExperimentEnabled: Boolean
        get() = !resultTracker.isExpired(loadAbInfo())

    /**
     * 获取本地AB信息
     */
    fun loadAbInfo(): DynamicConfig {
        // Returns the in-memory copy when present. Otherwise it reads the stored string once,
        // parses it, and caches the result in abInfo so later calls skip the store.
        return abInfo ?: run {
            val info = getInfo()
            LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + info)
            DynamicConfig.Factory.parse(info).also { abInfo = it }
        }
    }

    /**
     * Delegates to the result tracker. The count reflects how many times record() has been called
     * from refreshIfExpired() and successful fetches.
     */
    fun getFetchCount(): Int {
        return resultTracker.getCount()
    }

    /**
     * 缓存已过期时从网络请求新的 AB 版本
     */
    fun refreshIfExpired() {
        // Records the current config before any early return, so the tracker sees every call,
        // including those that do not fetch.
        resultTracker.record(loadAbInfo())
        // hasFetched is only set after a successful fetch. Until then every call falls through to
        // fetch(), even if stored data exists.
        if (hasFetched) {
            // 2小时AB缓存有效
            if ((System.currentTimeMillis() - lastFetchTime) < TimeUnit.HOURS.toMillis(2)) {
                LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                return
            } else {
                LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else {
            LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // Reached on the first call, or once 7,200,000 ms (two hours) have passed since the last
        // success. fetch() may still return early if offline or busy.
        fetch()
    }

    /**
     * 从网络请求 AB 实验配置
     *
     * @param force 为 true 时取消当前任务并重置重连机制
     */
    fun fetch(force: Boolean = false) {
        // Does nothing while the network monitor reports offline. No retry is scheduled for this
        // case.
        if (!NetworkMonitor.state.value) {
            LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        // A forced call cancels both the running request and any pending delayed retry, and
        // restores the default request type before starting over.
        if (force) {
            requestType = 2
            // 取消正在进行的拉取与重试任务
            fetchJob?.cancel()
            retryJob?.cancel()
        } else {
            // Without force, an in-flight request wins and this call is dropped.
            if (fetching) {
                LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                return
            }
        }
        // 重置拉取超时重试状态
        fetching = false
        // Each fetch() call starts a fresh retry budget. For example, after two earlier failures
        // the count goes back to 0 and the delay back to 30 s.
        failureCount = 0
        retryDelay = DEFAULT_RETRY_DELAY
        // 开始拉取
        startFetch(realType)
    }

    /**
     * 移除回调
     */
    fun removeListener(listener: AbListener) {
        // Removing a listener that was never added is a no-op.
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * 添加回调
     */
    fun addListener(listener: AbListener) {
        // Adding the same listener twice keeps a single entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 错误统一由此处理重试
     */
    private fun handleError(exception: Throwable) {
        // Once two failures have been counted, no further retry is made and the cycle ends until
        // the next fetch() call. This check also runs before the immediate retries below.
        if (failureCount >= MAX_FAILURES) {
            LogUtil.d(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + failureCount + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + retryDelay / 1000 + StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
        } else {
            // 转换请求地址和重试间隔
            when {
                // 如果是域名解析错误或 404，切换请求地址
                exception.cause is UnknownHostException
                        || (exception as? ApiException)?.code == 404
                -> {
                    // Only the exception's cause is checked for UnknownHostException, so a bare
                    // UnknownHostException with no such cause takes the delayed branch. 404 is
                    // detected on an ApiException itself. Either case retries immediately with
                    // type 0 and uses up one failure.
                    failureCount++
                    requestType = 0
                    LogUtil.d(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                    startFetch(requestType)
                }
                // 如果是证书异常，切换请求地址
                exception.cause is SSLException -> {
                    // An SSLException cause retries immediately with type 1, also using up one
                    // failure, with no delay.
                    failureCount++
                    requestType = 1
                    LogUtil.d(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                    startFetch(requestType)
                }
                else -> {
                    // 其他错误，延迟后重试
                    retryJob = AppScope.launch {
                        // Waits the current delay before re-checking the budget. The budget may
                        // have been reset or used up by other calls during the wait.
                        delay(retryDelay)
                        // Re-checks after the wait because immediate retries or a new fetch() may
                        // have changed failureCount in the meantime.
                        if (failureCount >= MAX_FAILURES) {
                            LogUtil.d(
                                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + failureCount + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + retryDelay / 1000 + StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                            )
                        } else {
                            // If another request started during the wait, this retry is skipped
                            // without using up a failure.
                            if (fetching) {
                                LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                            } else {
                                // The delay grows by 30 s after each use. Example: the first
                                // generic failure waits 30 s and leaves 60 s with count 1; the
                                // second waits 60 s and leaves count 2; a third failure then stops
                                // the cycle.
                                retryDelay += 30_000L
                                failureCount++
                                requestType = 2
                                LogUtil.d(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                                startFetch(requestType)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 开始请求拉取AB
     */
    private fun startFetch(@RequestType type: Int) {
        // Loads the stored ETag lazily on first use. The collector later keeps it current in
        // memory.
        if (lastETag == null) {
            lastETag = getETag()
        }
        // Guard against concurrent requests. Callers must clear fetching first if they intend to
        // replace a running request.
        if (fetching) {
            return
        }
        // Set before launching, so failures and successes reached through the flow can reset it.
        fetching = true
        // 请求开始时间
        val start = SystemClock.elapsedRealtime()
        // 请求事件埋点
        trackFetchStart()
        // 取消之前的任务
        fetchJob?.cancel()
        // 开始请求
        fetchJob = FlowLauncher.launchCollect(
            flow = flow {
                // 执行 AB 拉取网络请求
                val response = ReportNetworkApi.postRequest(lastETag.orEmpty(), abInfo, type).execute()
                // A body that fails to parse is wrapped with the raw response text. The catch
                // block treats this type as a server-side failure, which gets no retry.
                val result = try {
                    DynamicConfig.Factory.parse(response)
                } catch (e: Exception) {
                    // readBody captures the response text so trackFailureEvent can report it.
                    throw ResponseParseException(e, ResponseUtils.readBody(response))
                }
                // 发射网络请求结果
                emit(result)
            }.flowOn(Dispatchers.IO).catch { exception ->
                fetching = false
                // 打印请求异常
                LogUtil.e(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), exception)
                // 统一处理请求异常，错误回调触发
                if (exception is ResponseParseException) {
                    // 接口报错，返回服务器错误码
                    listeners.forEach {
                        it.onFailed(exception.errorCode.toString(), exception.message.orEmpty())
                    }
                    trackFailureEvent(exception, start)
                } else {
                    listeners.forEach {
                        it.onFailed(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), exception.message.orEmpty())
                    }
                    trackErrorEvent(exception, start)
                }
                // 错误统一由此处理重试
                if (exception !is ResponseParseException) {
                    // Only transport-level errors reach the retry logic. Parse/server errors end
                    // the cycle after listeners are notified.
                    handleError(exception)
                }
            }, collector = object : FlowCollector<DynamicConfig> {
                // Runs once per successful response, after parsing has succeeded.
                override suspend fun emit(value: DynamicConfig) {
                    // 执行到这里说明请求成功
                    fetching = false
                    // 记录已成功拉取过一次
                    hasFetched = true
                    // 成功时尝试记录上次请求时间
                    lastFetchTime = System.currentTimeMillis()
                    // Loaded before abInfo may be replaced, so the comparison uses the previous
                    // items. If memory is empty, it reads the stored data.
                    val localInfo = loadAbInfo()
                    // ETag 未变化时视为配置相同
                    val same = value.eTag == lastETag
                    // When the server returns the same ETag as the one sent, the existing abInfo
                    // and stored data are kept as they are. A null ETag also counts as same when
                    // lastETag is null.
                    if (same) {
                        // 无需更新本地配置
                    } else {
                        // 判断 AB 配置是否变更
                        val changed = compareConfigs(localInfo.rawItems, value.rawItems)
                        // 存储 AB 最新配置
                        abInfo = value
                        // The new config is adopted even when its items match the old ones. Only
                        // the change event depends on the comparison.
                        if (changed) {
                            // AB 配置有变化时埋点
                            trackConfigChanged()
                        }
                        // Updated before the object's own eTag is cleared below, so the in-memory
                        // ETag stays valid for the next request.
                        lastETag = value.eTag
                        // An empty or null ETag is kept in memory but never written to the store.
                        if (!value.eTag.isNullOrEmpty()) {
                            // 存储 eTag 到 store，释放拉取的对象的 eTag 引用
                            setETag(value.eTag ?: "")
                            // abInfo now points to this object, so later reads of abInfo see a
                            // null eTag and rawData. ETag checks rely on lastETag instead.
                            value.eTag = null
                        }
                        // Raw response text is stored so loadAbInfo() can rebuild the config after
                        // a restart.
                        if (!value.rawData.isNullOrEmpty()) {
                            // 存储 originData 到 store，释放拉取的对象的 originData 引用
                            setInfo(value.rawData ?: "")
                            // Dropping the string keeps only the parsed form in memory.
                            value.rawData = null
                        }
                    }
                    // 拉取成功埋点
                    trackFetchSuccess(abInfo, same, start)
                    // 计数器存储一次请求的响应结果
                    resultTracker.record(abInfo)
                    // 拉完之后再存储时间戳
                    setTimestamp(value.timestamp)
                    // 通知回调请求成功
                    listeners.forEach {
                        it.onSuccess()
                    }
                    // Logs the config that is current after this response, which is the old one
                    // when the ETag was unchanged.
                    LogUtil.i(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + abInfo)
                }
            }
        )
    }

    /**
     * 判断两个实验配置是否有变化
     */
    private suspend fun compareConfigs(cache: JSONArray?, current: JSONArray?): Boolean {
        // Two missing arrays count as unchanged. If exactly one is missing, the code falls through
        // and reports a change.
        if (cache == null && current == null) {
            return false
        }
        // A change is reported unless both arrays exist, have the same raw length, and every
        // current item matches a cached item by key and label. The length check counts raw
        // entries, including ones the parser later drops.
        if (cache != null && current != null
            && cache.length() == current.length() && withContext(Dispatchers.Default) {
                // Cached items indexed by key. Items without a key are skipped, and with duplicate
                // keys the last one wins.
                val map = mutableMapOf<String?, DynamicConfig.Detail>()
                for (i in 0 until cache.length()) {
                    DynamicConfig.Detail.parser.parse(cache.optJSONObject(i))?.let {
                        if (it.key != null) {
                            map[it.key] = it
                        }
                    }
                }
                // Current items that fail to parse are left out, so they cannot cause a mismatch.
                val details = mutableListOf<DynamicConfig.Detail>()
                for (i in 0 until current.length()) {
                    DynamicConfig.Detail.parser.parse(current.optJSONObject(i))?.let {
                        details.add(it)
                    }
                }
                // Example: cached {key a, label x} against current {key a, label y} finds a label
                // mismatch, so a change is reported. Current items with a key missing from the
                // cache also count as a change.
                details.all {
                    val value = map[it.key]
                    value != null && value.label == it.label
                }
            }
        ) {
            // false means no change.
            return false
        }
        LogUtil.d(
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + cache + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + current
        )
        // Reached for null/non-null pairs, length differences or any key/label mismatch.
        return true
    }

    /**
     * 上报拉取成功埋点
     */
    private suspend fun trackFetchSuccess(abInfo: DynamicConfig?, same: Boolean, startTime: Long) {
        // Builds the options summary on the Default dispatcher. It is null when abInfo or its
        // options are null.
        val testData = withContext(Dispatchers.Default) {
            // Each option with a URL becomes an entry keyed by that URL, holding a one-element
            // array. An option with a description stores that; otherwise one with an id stores the
            // id and title. A later option with the same URL replaces the earlier entry.
            abInfo?.options?.fold(JSONObject()) { acc, it ->
                if (!it.url.isNullOrEmpty() && !it.description.isNullOrEmpty()) {
                    acc.put(
                        it.url,
                        JSONArray().put(
                            JSONObject().apply {
                                put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), it.description)
                            }
                        )
                    )
                } else if (!it.url.isNullOrEmpty() && !it.id.isNullOrEmpty()) {
                    acc.put(
                        it.url,
                        JSONArray().put(
                            JSONObject().apply {
                                put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), it.id)
                                put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), it.title)
                            }
                        )
                    )
                }
                // Options without a URL, or with neither description nor id, leave the accumulator
                // unchanged.
                acc
            }
        }
        // The URLs reported come from realType, not from the type actually passed to startFetch().
        // The duration is measured with elapsedRealtime from the start time captured in
        // startFetch().
        AnalyticsTracker.createEvent(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 217)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ConfigSettings.PRODUCT_ID)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 21400)
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ReportNetworkApi.getBaseUrl(realType))
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                ReportNetworkApi.getRequestUrl(realType)
            )
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), failureCount)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), if (same) 1 else 0)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), abInfo?.detail?.key)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), abInfo?.detail?.label)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), testData)
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                SystemClock.elapsedRealtime().minus(startTime).clampToRange()
            )
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            .commit()
    }

    /**
     * 访问后台异常埋点
     */
    private fun trackErrorEvent(exception: Throwable, startTime: Long) {
        // Event for transport errors. It carries a fixed error code and the exception message, and
        // is sent before handleError() changes failureCount.
        AnalyticsTracker.createEvent(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 217)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ConfigSettings.PRODUCT_ID)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 21400)
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ReportNetworkApi.getBaseUrl(realType))
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                ReportNetworkApi.getRequestUrl(realType)
            )
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), failureCount)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 10001)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), exception.message)
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                SystemClock.elapsedRealtime().minus(startTime).clampToRange()
            )
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            .commit()
    }

    /**
     * 访问后台失败埋点
     */
    private fun trackFailureEvent(exception: ResponseParseException, startTime: Long) {
        // Event for parse/server failures. It carries the server code, message and the response
        // body captured when parsing failed.
        AnalyticsTracker.createEvent(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 217)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ConfigSettings.PRODUCT_ID)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 21400)
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ReportNetworkApi.getBaseUrl(realType))
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                ReportNetworkApi.getRequestUrl(realType)
            )
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), failureCount)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), exception.errorCode)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), exception.message)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), exception.responseBody)
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                SystemClock.elapsedRealtime().minus(startTime).clampToRange()
            )
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            .commit()
    }

    /**
     * 开始请求埋点
     */
    private fun trackFetchStart() {
        // Sent before the request starts. It includes the ETag that will be sent, which may be
        // null if the store held none.
        AnalyticsTracker.createEvent(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 217)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ConfigSettings.PRODUCT_ID)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 21400)
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ReportNetworkApi.getBaseUrl(realType))
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                ReportNetworkApi.getRequestUrl(realType)
            )
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), failureCount)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), lastETag)
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            .commit()
    }

    /**
     * 配置有变化时埋点
     */
    private fun trackConfigChanged() {
        // Sent only when compareConfigs() reports a difference for a response with a new ETag.
        AnalyticsTracker.createEventVariant(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 112)
            .commit()
    }
}
