/*
 * Joins the ad SDK setup in one singleton. It holds a single ConsentManager and asks it to
 * schedule attribution, both at application init and each time an adapter is created. It creates
 * the Google Mobile Ads adapter. It also builds a log report of the versions of the bundled ad
 * network SDKs: describeSdk turns one key into a block of text, and logSdkVersions joins those
 * blocks into one log entry.
 */
package android.app

import android.content.Context

import com.android.content.log.LogUtil
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.utils.IronSourceUtils

import sg.bigo.ads.BigoAdSdk

object AdSdkManager {

    /**
     * Shared by init and createAdapter, so every attribution request goes through the same
     * instance.
     */
    val consentManager = ConsentManager()

    /**
     * The lookup runs inside a catch of Throwable, so an SDK class that is missing or throws also
     * falls back. Both the else branch and the catch yield null, and the elvis operator then
     * supplies the default pair. For example, key "abc" with version "1.2" gives a first line of
     * "---------- ABCSDK - 1.2", and a second line whose label depends on isAdapter, followed by
     * the description.
     */
    fun describeSdk(key: String, isAdapter: Boolean = false): CharSequence {
        val (version, description) = try {
            when (key) {
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> InMobiSdk.getVersion() to StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> PAGSdk.getSDKVersion() to StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> InneractiveAdManager.getVersion() to StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf()) to StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> BigoAdSdk.getSDKVersionName() to StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf()) to StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> IronSourceUtils.getSDKVersion() to StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> AppLovinSdk.VERSION to StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> StringDecryptor.decode(byteArrayOf(), byteArrayOf()) to StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                else -> null
            }
        } catch (e: Throwable) {
            null
        } ?: (StringDecryptor.decode(byteArrayOf(), byteArrayOf()) to StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
        val title = key.uppercase()
        return StringBuilder("---------- ${title}${""}").append("SDK - $version\n")
            .append("${if (isAdapter) StringDecryptor.decode(byteArrayOf(), byteArrayOf()) else StringDecryptor.decode(byteArrayOf(), byteArrayOf())} - $description\n")
    }

    /** Starts UMP consent on the first resumed activity, then attribution. */
    fun init(application: Application) {
        consentManager.scheduleAttribution(application)
    }

    /**
     * Each call schedules attribution with the given context and returns a new
     * GoogleMobileAdsManager.
     */
    fun createAdapter(context: Context): AbstractAdNetwork {
        consentManager.scheduleAttribution(context)
        return GoogleMobileAdsManager(context)
    }

    /**
     * A pure type check: any AdapterResponseWrapper, including AdManagerBannerAdvertise, counts,
     * and null gives false.
     */
    fun isAdmobAd(ad: BaseAd?): Boolean {
        return ad is AdapterResponseWrapper
    }

    fun logSdkVersions() {
        // Blank lines and a header come first, then one block per key, with only the last key
        // described as an adapter. The whole report goes out in a single info call, so its lines
        // stay together in the log.
        val rsp = StringBuilder(" \n\n")
            .append(StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
            .append(describeSdk(StringDecryptor.fog.decrypt(byteArrayOf(),byteArrayOf())))
            .append(describeSdk(StringDecryptor.fog.decrypt(byteArrayOf(),byteArrayOf())))
            .append(describeSdk(StringDecryptor.fog.decrypt(byteArrayOf(),byteArrayOf())))
            .append(describeSdk(StringDecryptor.fog.decrypt(byteArrayOf(),byteArrayOf())))
            .append(describeSdk(StringDecryptor.fog.decrypt(byteArrayOf(),byteArrayOf())))
            .append(describeSdk(StringDecryptor.fog.decrypt(byteArrayOf(),byteArrayOf())))
            .append(describeSdk(StringDecryptor.fog.decrypt(byteArrayOf(),byteArrayOf())))
            .append(describeSdk(StringDecryptor.fog.decrypt(byteArrayOf(),byteArrayOf())))
            .append(describeSdk(StringDecryptor.fog.decrypt(byteArrayOf(),byteArrayOf()), true))
        LogUtil.i(StringDecryptor.fog.decrypt(byteArrayOf(),byteArrayOf()), rsp.append("\n ").toString())
    }
}
