/*
 * Gathers version details from the app's own modules, the configured ad slots and many bundled ad
 * libraries, and writes them to the log as three info reports, then calls into AdSdkManager.
 * startLogging checks the log switch, moves the work off the caller's thread, and runs
 * logApiVersions, logAdapterConfig, logSdkVersions and dumpAll one after another in a single
 * coroutine. Each report is built in its own StringBuilder and logged with one call.
 * formatSdkVersion turns a network key into a two-line entry for the third report.
 */
package android.app

import com.alxad.api.AlxAdSDK
import com.amazon.aps.ads.Aps
import com.android.content.BasementManager
import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil
import com.android.promotion.PromotionSdk
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.chartboost.sdk.Chartboost
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.inmobi.sdk.InMobiSdk
import com.loopme.LoopMeSdk
import com.pubmatic.sdk.common.OpenWrapSDK
import com.sdk.user.model.UserModelSdk
import com.dorvebex.Bridge
import com.unity3d.ads.UnityAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sg.bigo.ads.BigoAdSdk

/**
 * Holds no fields, and every report is rebuilt on each call, so calling startLogging twice logs
 * everything twice.
 */
object SdkVersionLogger {

    /** 异步在 Default 调度器后台输出所有日志，不影响主流程 */
    fun startLogging(application: Application) {
        // When the switch is off nothing is launched, so none of the library version calls below
        // are made.
        if (!ConfigSettings.LOG_ENABLE) return

        // The four steps run in sequence inside one coroutine on the Default dispatcher, so their
        // reports appear in this order, and an exception escaping one step stops the steps after
        // it.
        AppScope.launch(Dispatchers.Default) {
            logApiVersions()
            logAdapterConfig()
            logSdkVersions()
            dumpAll()
        }
    }

    // 1） 自己接口的版本号
    private fun logApiVersions() {
        // Only the two decoded version values are wrapped in runCatching. If one of them fails,
        // getOrNull yields null and string concatenation prints it as text, for example "Dynamic
        // Api Version - null". The other version reads are not guarded, so a throw from one of
        // them escapes to the coroutine.
        LogUtil.i(
            StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
            StringBuilder(" \n\n")
                .append(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                )
                .append("Dynamic Api Version - " + runCatching { StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                ) }.getOrNull() + "\n")
                .append("Promotion Version - " + PromotionSdk.VERSION_NAME + "\n")
                .append("Service Attr Version - " + runCatching { StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                ) }.getOrNull() + "\n")
                .append("Unity Bridge Version - " + Bridge.VERSION_NAME + "\n")
                .append("User Model Version - " + UserModelSdk.getVersionName() + "\n")
                .append("Basement Version - " + BasementManager.VERSION_NAME + "\n")
                .append(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                )
                .append(AppsFlyerInfo.appsFlyerAttribute + " Version - " + AppsFlyerInfo.INSTANCE.getSdkVersion() + "\n")
                .append(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                )
                .append(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                )
                .append("\n ").toString()
        )
    }

    // 2） 各广告位名称及支持的类型
    fun logAdapterConfig() {
        val adapterBuilder = StringBuilder(" \n\n")
        adapterBuilder.append(
            StringDecryptor.decode(byteArrayOf(), byteArrayOf())
        )
        // Each slot entry is destructured into its key and adapter. With no slots, the report
        // holds only the header and the trailing "\n ".
        for ((key, value) in AdManager.instance.getSlots()) {
            // Each slot adds its uppercased key, directly followed by the adapter's SDK version
            // and a line break.
            adapterBuilder.append("" + key.uppercase() + "")
            adapterBuilder.append("" + value.getSdkVersion() + "\n")
            // getSupportedTypes is read as a bit mask, and bits 1, 2 and 4 are tested
            // independently, each adding its own decoded line. For example, a mask of 5 (binary
            // 101) adds the lines for 1 and 4 and skips the one for 2, and a mask of 0 adds none.
            // The mask is read again for each test.
            if ((value.getSupportedTypes() and 1) != 0) {
                adapterBuilder.append(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                )
            }
            if ((value.getSupportedTypes() and 2) != 0) {
                adapterBuilder.append(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                )
            }
            if ((value.getSupportedTypes() and 4) != 0) {
                adapterBuilder.append(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                )
            }
        }
        // The report is logged only after every slot is appended, so an exception inside the loop
        // means nothing from this step is logged.
        LogUtil.i(
            StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
            adapterBuilder.append("\n ").toString()
        )
    }

    // 3) 所有广告 sdk 版本号
    fun logSdkVersions() {
        // Section headers come from StringDecryptor.decode, while network keys and the log tag
        // come from stringFog.decrypt. Each key goes through formatSdkVersion, which falls back to
        // a fixed entry instead of failing when the key is unknown or its lookup throws.
        val builder = StringBuilder(" \n\n")
        val stringFog = StringDecryptor.stringFog
        // Entries are appended in the order written. Only the last two pass isAdapter = true,
        // which changes the label printed before their description line.
        builder
            .append(
                StringDecryptor.decode(byteArrayOf(), byteArrayOf())
            )
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf()), true))
            .append(formatSdkVersion(stringFog.decrypt(byteArrayOf(), byteArrayOf()), true))
        LogUtil.i(
            stringFog.decrypt(byteArrayOf(), byteArrayOf()),
            builder.append("\n ").toString()
        )
    }

    /**
     * Calls AdSdkManager's logSdkVersions, a method on another object that only shares a name with
     * the one above. It runs last in startLogging.
     */
    fun dumpAll() {
        AdSdkManager.logSdkVersions()
    }

    /**
     * Produces two lines per network: the uppercased key followed by a version, then a label
     * chosen by isAdapter followed by a description.
     */
    fun formatSdkVersion(networkKey: String, isAdapter: Boolean = false): CharSequence {
        // The when yields a (version, description) pair for the matching key, and an unmatched key
        // gives null. runCatching catches any Throwable from a library call. In both cases
        // getOrNull leaves null, and the elvis operator substitutes the fixed decoded pair.
        val version = runCatching {
            return@runCatching when (networkKey) {
                // Keys are compared by equality from top to bottom, and the first equal one wins.
                // Most branches pair a library's own version call with a decoded description.
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> InMobiSdk.getVersion() to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> LoopMeSdk.getVersion() to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                // This branch calls no library and builds both halves from decoded strings, so its
                // entry shows fixed text rather than a value read at run time.
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                ) to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> PAGSdk.getSDKVersion() to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> InneractiveAdManager.getVersion() to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                ) to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                // This branch and a later one both take the version and description from
                // BundledSdkInfo instead of a decoded description.
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> BundledSdkInfo.getVersion() to BundledSdkInfo.getDescription()
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> Chartboost.getSDKVersion() to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                ) to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                ) to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> BigoAdSdk.getSDKVersionName() to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                ) to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> BundledSdkInfo.getVersion() to BundledSdkInfo.getDescription()
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> UnityAds.getVersion() to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                ) to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                ) to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> AlxAdSDK.getNetWorkVersion() to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> OpenWrapSDK.getVersion() to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                ) to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                StringDecryptor.decode(byteArrayOf(), byteArrayOf()) -> Aps.getSdkVersion() to StringDecryptor.decode(
                    byteArrayOf(),
                    byteArrayOf(),
                )
                else -> null
            }
        }.getOrNull()
            ?: (StringDecryptor.decode(
                byteArrayOf(),
                byteArrayOf(),
            ) to StringDecryptor.decode(byteArrayOf(), byteArrayOf()))

        // For example, key "abc" with pair ("1.2", "d") and isAdapter false gives "ABC1.2\n", then
        // the non-adapter label, then "d\n". The StringBuilder is returned as a CharSequence, so
        // the caller's append copies it directly.
        return StringBuilder("" + networkKey.uppercase() + "")
            .append("" + version.first + "\n")
            .append((if (isAdapter) StringDecryptor.decode(
                byteArrayOf(),
                byteArrayOf(),
            ) else StringDecryptor.decode(
                byteArrayOf(),
                byteArrayOf(),
            )) + "" + version.second + "\n")
    }
}
