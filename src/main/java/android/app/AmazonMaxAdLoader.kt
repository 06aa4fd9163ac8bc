package android.app

import android.content.Context
import com.android.content.log.LogUtil
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * Loads the MAX ads of AppLovinAdapter. With an Amazon app id in the ad config the requests would
 * first take an Amazon (APS) bid; that SDK is not part of the build, so every ad loads through MAX.
 */
class AmazonMaxAdLoader(private val context: Context) {
    private var amazonAppId: String? = null

    fun initialize(appId: String) {
        amazonAppId = appId
        LogUtil.v(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), "[initialize](appId=$appId) amazon for ${context.packageName}")
    }

    fun loadBanner(placementId: String, adView: MaxAdView?, config: AdConfig?) {
        LogUtil.v(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), "[load](zoneId=$placementId) max banner, amazon slot=${config?.amazonSlotId}")
        adView?.loadAd()
    }

    fun loadInterstitial(placementId: String, ad: MaxInterstitialAd?, config: AdConfig?) {
        LogUtil.v(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), "[load](zoneId=$placementId) max interstitial, amazon slot=${config?.amazonSlotId}")
        ad?.loadAd()
    }

    fun loadRewarded(placementId: String, ad: MaxRewardedAd?, config: AdConfig?) {
        LogUtil.v(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), "[load](zoneId=$placementId) max rewarded, amazon slot=${config?.amazonSlotId}")
        ad?.loadAd()
    }
}
