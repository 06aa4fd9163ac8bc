/*
 * Base class for AppLovin MAX ads: it keeps the loaded MaxAd and derives from it the network
 * details, eCPM and expiry that the rest of the ad flow reads. Subclasses such as the banner set
 * maxAd when the SDK reports a load. Until then the network getters return null and eCPM falls
 * back to fallbackEcpm. normalizeNetwork reduces network names to short keys, and those keys
 * decide whether shows and clicks are counted in InterceptCounter, and under which of two buckets.
 * The AppLovin adapter is looked up from AdManager by this class's platform string on each access.
 */
package android.app

import android.os.SystemClock
import com.android.content.BasementManager
import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil
import com.android.content.utils.blankj_util.AppUtils
import com.applovin.mediation.MaxAd
import java.util.Locale

abstract class MaxBaseAd(adUnitId: String, placement: String) : RetryableAdLoader(adUnitId, placement), AppInfo {

    /**
     * Reports false for every MAX ad unless a subclass overrides it.
     */
    override fun isEnabled(): Boolean = false

    /**
     * Asks for a reload only when the slot's config turns on smart waterfall and this ad's network
     * name equals the decoded base key. A missing slot or config counts as off.
     */
    override fun shouldReload(): Boolean {
        val smartWaterfall = adSlot?.config?.supportSmartWaterfall == true
        val baseKey = StringDecryptor.decode(byteArrayOf(), byteArrayOf())

        return smartWaterfall && getNetworkName() == baseKey
    }

    /**
     * Age is measured on the elapsed-realtime clock, which keeps counting in deep sleep and
     * ignores wall-clock changes; loadTime must come from that same clock for the difference to
     * mean anything. Subclasses change the lifetime only through getExpiryMillis, since this
     * method is final.
     */
    final override fun isExpired(): Boolean {
        val deltaMs = SystemClock.elapsedRealtime() - loadTime
        return deltaMs >= getExpiryMillis()
    }

    /**
     * Set by subclasses when the SDK reports a loaded ad. It is null before a load, and the
     * network getters below then return null.
     */
    var maxAd: MaxAd? = null

    @JvmField
    val expiryMillis: Long

    init {
        reported = true
        // 30 days in milliseconds: 1000 × 60 × 60 × 24 × 30 = 2,592,000,000. That is above the Int
        // maximum of 2,147,483,647, so the 1000L literal is what keeps the product in Long without
        // overflow.
        expiryMillis = 1000L * 60 * 60 * 24 * 30
    }

    /**
     * Looked up on every access rather than cached. The cast throws ClassCastException if the slot
     * registered under getPlatform() is not an AppLovinAdapter.
     */
    val appLovinAdapter: AppLovinAdapter
        get() = AdManager.instance.getSlot(getPlatform()) as AppLovinAdapter

    /**
     * Open so a subclass can give another lifetime; isExpired reads it through this method, not
     * the field.
     */
    open fun getExpiryMillis(): Long {
        return expiryMillis
    }

    override fun getAppId(): String? {
        return maxAd?.networkPlacement
    }

    /**
     * Returns the short key for the network, the raw name when no key matches, or null with no
     * loaded ad.
     */
    override fun getAppKey(): String? {
        val netName = maxAd?.networkName
        return normalizeNetwork(netName)
    }

    override fun getName(): String? {
        return maxAd?.networkName
    }

    /**
     * Returns the network placement, the same value as getAppId.
     */
    override fun getVersion(): String? {
        return maxAd?.networkPlacement
    }

    final override fun computeEcpm(): Double {
        val ad = maxAd
        val ecpm = if (ad == null) fallbackEcpm else ad.revenue * 1000
        return NumberConverter.toDoubleOrZero(ecpm)
    }

    final override fun getPlatform(): String {
        return StringDecryptor.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Builds one string of labelled fields: the network placement, a placement name from extras,
     * then app, campaign and device values. Any null value is appended as the text null.
     */
    val adDebugInfo: String
        get() {
            val networkPlacement = maxAd?.networkPlacement
            var placementName: String? = null
            val extras = extras
            // Extras may be absent or may lack the key; in both cases placementName stays null.
            if (extras != null) {
                val value = extras[StringDecryptor.decode(byteArrayOf(), byteArrayOf())]
                if (value != null) {
                    placementName = value.toString()
                }
            }

            val mediaSource = BasementManager.mediaSource
            val campaign = BasementManager.campaign
            val appVer = AppUtils.getAppVersionCode()
            val abGroupId = BasementManager.abGroupId
            val token = AdSettings.getToken()
            val androidId = BasementManager.androidId
            val gaId = BasementManager.gaId

            val sb = StringBuilder()
            sb.append("sub_ad_id:")
            sb.append(networkPlacement)
            sb.append("#placement_name:")
            sb.append(placementName)
            sb.append("")
            sb.append(mediaSource)
            sb.append("")
            sb.append(campaign)
            sb.append("#u_vcode:")
            sb.append(appVer)
            sb.append("#u_abtest:")
            sb.append(abGroupId)
            sb.append("#u_adtest:")
            sb.append(token)
            sb.append("")
            sb.append(androidId)
            sb.append("")
            sb.append(gaId)
            return sb.toString()
        }

    /**
     * True when the network key equals the decoded base key. Otherwise, and only when logging is
     * on, the test monitor config may also claim the key; with logging off, the key match alone
     * decides.
     */
    fun isAdmobAd(): Boolean {
        val key = getAppKey()
        val base = StringDecryptor.decode(byteArrayOf(), byteArrayOf())
        if (key == base) return true
        return if (ConfigSettings.LOG_ENABLE) {
            MonitorTestConfig.isAdmobMonitor(key)
        } else false
    }

    /**
     * The same decision as isAdmobAd, made against a different decoded key and the Facebook
     * monitor check.
     */
    fun isFacebookAd(): Boolean {
        val key = getAppKey()
        val base = StringDecryptor.decode(byteArrayOf(), byteArrayOf())
        if (key == base) return true
        return if (ConfigSettings.LOG_ENABLE) {
            MonitorTestConfig.isFbMonitor(key)
        } else false
    }

    /**
     * Records one show under the ad format id in one of two buckets. The Facebook check runs
     * first, so a key both checks accept is counted only there, and an ad neither accepts is not
     * counted. A null adFormat passes a null id.
     */
    fun countShow() {
        if (isFacebookAd()) {
            InterceptCounter.recordShow(
                adFormat?.id,
                StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            )
            if (ConfigSettings.LOG_ENABLE) {
                val count = InterceptCounter.getShowCount(
                    adFormat?.id,
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                )
                LogUtil.v(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    "[max(fb/admob)](" + adFormat?.id + ") fn_click_c=" + count
                )
            }
        } else if (isAdmobAd()) {
            InterceptCounter.recordShow(
                adFormat?.id,
                StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            )
            if (ConfigSettings.LOG_ENABLE) {
                val count = InterceptCounter.getShowCount(
                    adFormat?.id,
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                )
                LogUtil.v(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    "[max(fb/admob)](" + adFormat?.id + "" + count
                )
            }
        }
    }

    /**
     * Mirrors countShow for clicks: the first matching check wins and the click count for that
     * format is raised. With logging on, the new count is written to the verbose log. The banner
     * calls this from onAdClicked.
     */
    fun countClick() {
        if (isFacebookAd()) {
            InterceptCounter.incrementClickCount(
                adFormat?.id,
                StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            )
            if (ConfigSettings.LOG_ENABLE) {
                val count = InterceptCounter.getClickCount(
                    adFormat?.id,
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                )
                LogUtil.v(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    "[max(fb/admob)](" + adFormat?.id + "" + count
                )
            }
        } else if (isAdmobAd()) {
            InterceptCounter.incrementClickCount(
                adFormat?.id,
                StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            )
            if (ConfigSettings.LOG_ENABLE) {
                val count = InterceptCounter.getClickCount(
                    adFormat?.id,
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                )
                LogUtil.v(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    "[max(fb/admob)](" + adFormat?.id + "" + count
                )
            }
        }
    }

    // Maps a mediation network name to its short key; names that match no key come back unchanged.
    private fun normalizeNetwork(name: String?): String? {
        // A null name yields null, so getAppKey stays null when no ad is loaded.
        if (name == null) return null
        // Lowercasing follows the default locale; in Turkish, for instance, 'I' becomes a dotless
        // i, which can stop a later contains match.
        val lower = name.lowercase(Locale.getDefault())
        val normalized = lower.replace(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
        // Branches are tried top to bottom and the first substring match wins, so a name
        // containing two keys maps to the earlier branch. With no match, the original name is
        // returned with its case unchanged.
        return when {
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            normalized.contains(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            else -> name
        }
    }
}
