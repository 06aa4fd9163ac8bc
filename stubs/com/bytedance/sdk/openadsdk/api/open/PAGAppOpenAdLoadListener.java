// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener (an ad network, not rebuilt):
// onAdLoaded(PAGAppOpenAd) and onError(int, String).
package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;

public interface PAGAppOpenAdLoadListener extends StandInPangleAd.LoadAnswer<PAGAppOpenAd> {
}
