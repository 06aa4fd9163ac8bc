// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener (an ad network, not rebuilt):
// onAdLoaded(PAGRewardedAd) and onError(int, String).
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;

public interface PAGRewardedAdLoadListener extends StandInPangleAd.LoadAnswer<PAGRewardedAd> {
}
