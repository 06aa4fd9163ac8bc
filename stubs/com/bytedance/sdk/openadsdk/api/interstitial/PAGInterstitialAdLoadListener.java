// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener (an ad network,
// not rebuilt): onAdLoaded(PAGInterstitialAd) and onError(int, String).
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;

public interface PAGInterstitialAdLoadListener extends StandInPangleAd.LoadAnswer<PAGInterstitialAd> {
}
