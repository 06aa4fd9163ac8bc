// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener (an ad network, not
// rebuilt): onAdLoaded(PAGNativeAd) and onError(int, String).
package com.bytedance.sdk.openadsdk.api.nativeAd;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;

public interface PAGNativeAdLoadListener extends StandInPangleAd.LoadAnswer<PAGNativeAd> {
}
