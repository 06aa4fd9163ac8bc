// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener (an ad network, not rebuilt):
// onAdLoaded(PAGBannerAd) and onError(int, String).
package com.bytedance.sdk.openadsdk.api.banner;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;

public interface PAGBannerAdLoadListener extends StandInPangleAd.LoadAnswer<PAGBannerAd> {
}
