// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd (an ad network, not rebuilt): show plays
// showed, clicked, dismissed (see StandInPangleAd for loading and the session).
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;

public final class PAGAppOpenAd extends StandInPangleAd {
    private PAGAppOpenAdInteractionListener listener;

    private PAGAppOpenAd(String placementId) {
        super(placementId);
    }

    public static void loadAd(String placementId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        load(placementId, listener, PAGAppOpenAd::new);
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        playSession(() -> listener, null);
    }
}
