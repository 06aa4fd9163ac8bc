package android.app

import com.android.content.BasementManager
import com.android.content.advertise.AdFormat
import com.android.content.advertise.AdvertiseSdk
import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil
import com.android.content.network.NetworkManager
import com.android.content.network.bean.constant.ContentType
import com.android.content.network.bean.constant.HttpMethod
import com.android.content.network.bean.request.Request
import com.android.content.utils.blankj_util.AppUtils
import com.android.content.utils.decrypt.Base64
import java.io.IOException
import java.util.Random
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * 广告配置请求接口
 * 负责从服务器获取和解析广告配置信息
 *
 * @property adFormat 广告格式
 */
class AdConfigApi(
    @JvmField val adFormat: AdFormat
) : ApiResponseParser() {

    /** 当前广告位的配置 Host 地址 */
    @JvmField
    var configHost: String = ""

    /** 配置 Host 模式，决定请求地址的协议与主机 */
    @JvmField
    var hostMode = 2

    fun getConfigUrl(): String {
        val fullUrl = buildBaseUrl()
        return if (getEffectiveHostMode() != 0) {
            // 非测试模式，替换为当前 configHost
            fullUrl.replace(StringDecoder.decode(byteArrayOf(), byteArrayOf()), configHost, false)
        } else {
            fullUrl
        }
    }

    init {
        // 自动初始化 Host
        initAutoHost()
    }

    /**
     * 自动调度 Host 逻辑
     * 优先取配置中的值，其次取缓存，否则从预设池中随机选择并保存。
     */
    private fun initAutoHost() {
        val configJson = ConfigSettings.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        var host = if (configJson.has(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            configJson.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else ""

        if (host.isEmpty()) {
            host = AdSettings.getConfigHost()
        }

        if (host.isEmpty()) {
            val random = Random()
            val hosts = AppConfig.Hosts.instance
            val index = random.nextInt(hosts.getHosts().size)
            host = hosts.getHosts()[index]
            AdSettings.setConfigHost(host)
        }

        configHost = host
        LogUtil.i(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        LogUtil.i(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "[dynamic][request]ad_config_url_path always is $host"
        )
    }

    /**
     * 构建基础 URL
     */
    fun buildBaseUrl(): String {
        return when (getEffectiveHostMode()) {
            0 -> "http://" + (if (ConfigSettings.testValues.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else
                StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            1 -> "http://${ConfigSettings.HOST}"
            2 -> "https://${ConfigSettings.HOST}"
            else -> "https://${ConfigSettings.HOST}"
        } + "/service_aps/ad_unit/get_info"
    }

    /**
     * testValues 中含指定键时返回 0，否则返回 hostMode
     */
    fun getEffectiveHostMode(): Int {
        return if (ConfigSettings.testValues.has(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) 0 else hostMode
    }

    /**
     * 构建请求参数
     */
    @Throws(JSONException::class)
    fun buildParams(experimentId: String, processingId: String): JSONObject {
        val stringFog = StringDecoder.stringFog
        return JSONObject()
            .put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                stringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            .put(stringFog.decrypt(byteArrayOf(), byteArrayOf()), ConfigSettings.RELEASE_PRODUCT_ID)
            .put(stringFog.decrypt(byteArrayOf(), byteArrayOf()), ConfigSettings.PRODUCT_ID)
            .put(stringFog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(stringFog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(
                stringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdvertiseSdk.context.packageName
            ) // 应用包名
            .put(
                stringFog.decrypt(byteArrayOf(), byteArrayOf()),
                stringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            .put(
                stringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AppUtils.getAppVersionCode()
            ) // 应用版本 appVersionCode
            .put(
                stringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BasementManager.activateDay
            ) // 激活时间
            .put(
                stringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BasementManager.activateHour
            ) // 激活时间
            .put(stringFog.decrypt(byteArrayOf(), byteArrayOf()), BasementManager.gaId) // 广告ID
            .put(
                stringFog.decrypt(byteArrayOf(), byteArrayOf()),
                BasementManager.getSystemCountry(AdvertiseSdk.context)
            ) // 国家
            .put(AppConfig.ChannelInfo.mediaSourceKey, BasementManager.mediaSource) // source
            .put(AppConfig.ChannelInfo.campaignKey, BasementManager.campaign) // campaign
            .put(stringFog.decrypt(byteArrayOf(), byteArrayOf()), BasementManager.androidId)
            .put(stringFog.decrypt(byteArrayOf(), byteArrayOf()), experimentId)
            .put(stringFog.decrypt(byteArrayOf(), byteArrayOf()), processingId)
    }

    /**
     * 从缓存加载配置
     * @param adConfigString 缓存的广告配置字符串
     * @return 解析后的 AdInfo 对象，如果解析失败则返回 null
     */
    fun loadFromCache(adConfigString: String): AdInfo? {
        // 解析配置字符串
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "[load_parse](${adFormat.id}) ad config from cache before decrypt: $adConfigString"
        )
        val cacheParse = runCatching {
            parseJson(adConfigString)
        }.getOrNull()
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "[load_parse](${adFormat.id}) ad config from cache after decrypt: $cacheParse"
        )
        return cacheParse?.let { parseConfig(it) }
    }

    /**
     * 发送配置请求
     */
    @Throws(IOException::class, JSONException::class)
    fun fetchConfig(trackId: String, eTag: String): Response? {
        return sendRequest(trackId, eTag, AdManager.experimentId, AdManager.processingId)
    }

    /**
     * 发送请求
     */
    @Throws(IOException::class, JSONException::class)
    fun sendRequest(
        trackId: String,
        eTag: String,
        experimentId: String,
        processingId: String
    ): Response? {
        val baseUrl = buildBaseUrl()
        // 获取使用 configHost 替换后的实际请求 URL
        val url = if (getEffectiveHostMode() == 0) {
            baseUrl
        } else {
            baseUrl.replace(StringDecoder.decode(byteArrayOf(), byteArrayOf()), configHost, false)
        }

        val dynamicUrl = BasementManager.dynamicUrl(baseUrl)

        // 构建请求参数
        val params = this.buildParams(experimentId, processingId)

        // 加密参数
        val beforeEncryptParam = params.toString()
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "[load](${adFormat.id}) ad config url(native):$baseUrl"
        )
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "[load](${adFormat.id}) ad config url:$url"
        )
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "[load](${adFormat.id}) ad config before encode param:$beforeEncryptParam"
        )
        val encode = Base64.encode(beforeEncryptParam.toByteArray(Charsets.UTF_8))
        val timestamp = System.currentTimeMillis()
        val sign = sign(encode!!, timestamp)

        // 构建并执行请求
        val request = Request.Builder()
            .url(url)
            .method(HttpMethod.POST)
            .contentType(ContentType.JSON)
            .apply {
                val headerKey: String
                if (getEffectiveHostMode() == 0) {
                    addHeader(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    addHeader(StringDecoder.decode(byteArrayOf(), byteArrayOf()), sign)
                    addHeader(StringDecoder.decode(byteArrayOf(), byteArrayOf()), timestamp)
                    headerKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    // 非测试模式，附加动态 Host 请求头
                    addHeaders(dynamicUrl)
                    addHeader(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    addHeader(StringDecoder.decode(byteArrayOf(), byteArrayOf()), sign)
                    addHeader(StringDecoder.decode(byteArrayOf(), byteArrayOf()), timestamp)
                    headerKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                addHeader(headerKey, eTag)
            }
            .addParam(StringDecoder.decode(byteArrayOf(), byteArrayOf()), trackId)
            .addParam(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ConfigSettings.RELEASE_PRODUCT_ID)
            .addParam(StringDecoder.decode(byteArrayOf(), byteArrayOf()), encode)
            .build()
        return NetworkManager.newTask(request)
            .execute()
    }

    /**
     * 解析服务器返回的配置数据
     * @param response 服务器响应
     * @param eTag ETag 标识，用于缓存验证
     * @return 解析后的 AdInfo 对象，ETag 相同时返回 null
     */
    @Throws(Exception::class)
    fun loadFromNetwork(response: Response, eTag: String): AdInfo? {
        val result = this.parseResponse(response)

        // 记录请求时间戳
        val now = System.currentTimeMillis()
        AdSettings.putRequestTime(adFormat.id, now)

        // 检查 ETag 是否与缓存中的重复
        if (result.eTag == eTag) {
            // ETag 相同，使用缓存的广告配置
            LogUtil.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "[load](${adFormat.id}) e_tag same，use cache ad config"
            )
            return null
        }

        // 解析返回的广告配置信息字符串
        val beforeDecrypt: String? = result.data
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "[load_parse](${adFormat.id}) ad config from network before decrypt: $beforeDecrypt"
        )
        val afterDecrypt = runCatching {
            parseJson(beforeDecrypt)
        }.getOrElse { error ->
            // 解析失败时将响应信息附加到异常
            (error as? NetworkException)?.detail = result.body
            throw error
        }
        // 保存 ETag 到缓存
        AdSettings.putETag(adFormat.id, result.eTag)
        AdSettings.putString(adFormat.id, result.data)
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "[load_parse](${adFormat.id}) ad config from network after decrypt: $afterDecrypt"
        )
        return afterDecrypt?.let { parseConfig(it) }
    }

    /**
     * 解析 JSON 对象为 AdInfo 对象
     * @param adConfigJson 包含广告配置信息的 JSONObject
     * @return 解析后的 AdInfo 对象，如果传入为 null 则返回 null
     */
    fun parseConfig(adConfigJson: JSONObject?): AdInfo? {
        if (adConfigJson == null) {
            return null
        }

        val info = AdInfo().apply {
            data = adConfigJson
            id = adConfigJson.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            status = adConfigJson.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
            name = adConfigJson.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            // 广告信息
            type = adConfigJson.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            bundle = adConfigJson.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            customId = adConfigJson.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            customName = adConfigJson.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            // 实验相关信息
            experiment = AdExperiment().apply {
                if (adConfigJson.has(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    id = adConfigJson.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                if (adConfigJson.has(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    groupId = adConfigJson.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                val processingObj =
                    adConfigJson.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                processingId = processingObj?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                groupProcessingId =
                    processingObj?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }

            // 配置信息
            config.apply {
                val configJson = adConfigJson.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                // 开关控制
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let { state = it.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }

                // 控制展示限制
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let { todayMaxShowCount = it.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }

                // 控制请求间隔时间
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let {
                        // 接口返回的单位是秒, 需要转换为毫秒
                        requestIntervalTime =
                            it.optLong(StringDecoder.decode(byteArrayOf(), byteArrayOf())) * 1000L
                    }

                // 强制加载广告时间
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let { forceLoadingTime = it.optLong(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }

                // 控制请求超时时间
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let { requestTimeout = it.optLong(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }

                // 控制是否允许请求并行
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let {
                        requestParallel =
                            it.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == 1
                    }

                // 超时后自动请求下一瀑布流的时间
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let {
                        // 接口返回的单位是秒, 需要转换为毫秒
                        requestAutoTime =
                            it.optLong(StringDecoder.decode(byteArrayOf(), byteArrayOf())) * 1000L
                    }

                // 关闭后是否继续请求
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let {
                        requestAfterClose =
                            it.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == 1
                    }

                // BIGO 服务器域名规则
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let { bigoHostRules = it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }

                // 是否启用智能瀑布流
                if (requestParallel) configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let {
                        supportSmartWaterfall =
                            it.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == 1
                    }

                // 智能瀑布流的策略
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let {
                        supportSmartWaterfallStrategy =
                            it.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }

                // 拦截规则的key
                var rkey: String? = null
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let {
                        rkey = it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                // Facebook 拦截规则
                maxFacebookRule = InterceptLimits().apply {
                    setMaxShowCount(
                        if (configJson?.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true)
                            configJson.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) else 80
                    )
                    setRecentShowCount(
                        if (configJson?.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true)
                            configJson.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) else 10
                    )
                    setClickRate(
                        if (configJson?.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true)
                            configJson.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) else 30
                    )
                    setInterceptTime(
                        if (configJson?.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true)
                            // 分钟转换为毫秒
                            configJson.optLong(StringDecoder.decode(byteArrayOf(), byteArrayOf())) * 60 * 1000L
                        else 300000L
                    )
                    if (configJson?.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
                        setGroup(configJson.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                    }
                    setKey(rkey)
                }
                // Admob 拦截规则
                maxAdmobRule = InterceptLimits().apply {
                    setMaxShowCount(
                        if (configJson?.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true)
                            configJson.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) else 10
                    )
                    setRecentShowCount(
                        if (configJson?.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true)
                            configJson.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) else 10
                    )
                    setClickRate(
                        if (configJson?.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true)
                            configJson.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) else 30
                    )
                    setInterceptTime(
                        if (configJson?.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true)
                            configJson.optLong(StringDecoder.decode(byteArrayOf(), byteArrayOf())) * 60 * 1000L
                        else 300000L
                    )
                    if (configJson?.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true) {
                        setGroup(configJson.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                    }
                    setKey(rkey)
                }
                // Amazon 信息
                amazonAppId = configJson?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                amazonSlotId =
                    configJson?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                // 广告展示策略
                // Facebook 展示逻辑
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let {
                        invalidDisplayFb =
                            it.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0) == 0
                    }
                // 是否优先请求 Facebook
                configJson?.takeIf { it.has(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                    ?.let {
                        primaryFb =
                            it.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0) == 1
                    }
            }
        }
        val waterfallList = ArrayList<AdWaterfall>()

        val adConfigs = adConfigJson.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // 处理 JSONArray
        adConfigs?.let { jsonArray ->
            for (i in 0 until jsonArray.length()) {
                val rootObject = jsonArray.optJSONObject(i) ?: continue
                val keys = rootObject.keys() ?: continue
                while (keys.hasNext()) {
                    val platform = keys.next()
                    val platformInfoObject =
                        rootObject.optJSONObject(platform) ?: continue
                    val platformArray =
                        platformInfoObject.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: continue
                    for (j in 0 until platformArray.length()) {
                        val item = AdWaterfall().apply {
                            adConfig = info.config
                            val inner = platformArray.optJSONObject(j)
                            val platformStr = platform?.lowercase()
                            this.platform = platformStr
                            networkCode =
                                platformInfoObject.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            networkType =
                                platformInfoObject.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                    .lowercase()
                            extParams =
                                platformInfoObject.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            zoneId = inner?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            floorPrice =
                                inner?.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }
                        waterfallList.add(item)
                    }
                }
            }
        }
        info.waterfallList = waterfallList
        return info
    }

    fun setHostMode(mode: Int) {
        hostMode = mode
    }
}
