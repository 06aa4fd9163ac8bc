/*
 * Helpers that push an AdRequestConfig into AppLovin MAX ads and SDK settings through extra
 * parameters, gated by SmartWaterfallCheck.isEnabled(config). For banner, interstitial and
 * rewarded ads, an enabled check sets one fixed extra parameter and a disabled check leaves the ad
 * untouched. applySettingsConfig adds the placement id to a comma-separated list in the SDK
 * settings when enabled and removes it when not. Both list helpers write the result back under the
 * same key and log key=value.
 */
@file:JvmName("AppLovinAdParams")

package android.app

import com.android.content.log.LogUtil
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdkSettings

/**
 * Sets one fixed extra parameter on the banner view; applyBannerConfig calls it when the check is
 * enabled.
 */
fun disableBannerRetries(view: MaxAdView) {
    view.setExtraParameter(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()))
}

fun resetBannerRetries(view: MaxAdView) {
    view.setExtraParameter(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()))
}

// Appends the value to a comma-separated extra parameter unless it is already listed.
fun addExtraParameter(settings: AppLovinSdkSettings, param: String?) {
    // Null or empty ids are ignored, so this call never appends an empty entry.
    if (param.isNullOrEmpty()) return
    val key = StringDecryptor.decode(byteArrayOf(), byteArrayOf())
    val value = settings.extraParameters[key]
    if (value.isNullOrEmpty()) {
        settings.setExtraParameter(key, param)
        LogUtil.d(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), key + "=" + param)
    } else {
        // Compares whole entries after splitting, so with "ab,c" a param "b" is still appended,
        // while "c" returns without change.
        if (value.split(",").contains(param)) return
        // For example "a,b" plus "c" gives "a,b,c".
        val placements = value + "," + param
        settings.setExtraParameter(key, placements)
        LogUtil.d(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), key + "=" + placements)
    }
}

// Removes the value from a comma-separated extra parameter and tidies up the leftover separators.
fun removeExtraParameter(settings: AppLovinSdkSettings, param: String?) {
    if (param.isNullOrEmpty()) return
    val key = StringDecryptor.decode(byteArrayOf(), byteArrayOf())
    var value = settings.extraParameters[key]
    // Nothing is written when the key is unset or the id is not one of its entries.
    if (value.isNullOrEmpty() || !value.split(",").contains(param)) return
    // Matching entries become empty strings but keep their separators: removing "b" from "a,b,c"
    // gives "a,,c", and removing "a" gives ",b,c".
    value = value.split(",").joinToString(",") { if (it == param) "" else it }
    // Only one branch applies: ",b,c" becomes "b,c", "a,b," becomes "a,b", and a gap in the middle
    // goes to the replace call.
    value = when {
        value.firstOrNull() == ',' -> value.substring(1)
        value.lastOrNull() == ',' -> value.substring(0, value.length - 1)
        else -> value.replace(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
    }
    // Writes the tidied list back under the same key it was read from.
    settings.setExtraParameter(key, value)
    LogUtil.d(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), key + "=" + value)
}

fun applyBannerConfig(view: MaxAdView, config: AdRequestConfig) {
    // isEnabled is evaluated a second time just for the log text.
    if (SmartWaterfallCheck.isEnabled(config)) {
        disableBannerRetries(view)
        LogUtil.d(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), "disable_auto_retries=" + SmartWaterfallCheck.isEnabled(config))
    }
}

fun applyInterstitialConfig(ad: MaxInterstitialAd, config: AdRequestConfig) {
    if (SmartWaterfallCheck.isEnabled(config)) {
        ad.setExtraParameter(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
        LogUtil.d(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), "disable_auto_retries=" + SmartWaterfallCheck.isEnabled(config))
    }
}

fun applyRewardedConfig(ad: MaxRewardedAd, config: AdRequestConfig) {
    if (SmartWaterfallCheck.isEnabled(config)) {
        ad.setExtraParameter(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
        LogUtil.d(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), "disable_auto_retries=" + SmartWaterfallCheck.isEnabled(config))
    }
}

/**
 * A null placementId makes either helper return early, so the settings stay unchanged.
 */
fun applySettingsConfig(settings: AppLovinSdkSettings, config: AdRequestConfig) {
    if (SmartWaterfallCheck.isEnabled(config)) {
        addExtraParameter(settings, config.placementId)
    } else {
        removeExtraParameter(settings, config.placementId)
    }
}
