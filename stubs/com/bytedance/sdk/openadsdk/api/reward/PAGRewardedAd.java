// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd (an ad network, not rebuilt): show
// plays showed, clicked, reward earned, dismissed (see StandInPangleAd for loading and the session).
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;

public final class PAGRewardedAd extends StandInPangleAd {
    private PAGRewardedAdInteractionListener listener;

    private PAGRewardedAd(String placementId) {
        super(placementId);
    }

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        load(placementId, listener, PAGRewardedAd::new);
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        playSession(() -> listener, l -> l.onUserEarnedReward(new PAGRewardItem()));
    }
}
