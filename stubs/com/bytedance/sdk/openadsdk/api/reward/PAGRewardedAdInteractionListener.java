// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener (an ad network, not rebuilt).
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onUserEarnedReward(PAGRewardItem item);

    void onUserEarnedRewardFail(int code, String message);
}
