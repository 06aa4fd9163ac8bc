// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener (an ad network, not rebuilt):
// onAdShowed, onAdClicked and onAdDismissed come from StandInPangleAd.Interaction.
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;

public interface PAGRewardedAdInteractionListener extends StandInPangleAd.Interaction {
    void onUserEarnedReward(PAGRewardItem item);

    void onUserEarnedRewardFail(int code, String message);
}
