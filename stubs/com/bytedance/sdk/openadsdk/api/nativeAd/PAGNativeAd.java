// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd (an ad network, not rebuilt): its data
// is plain text; registerViewForInteraction posts the impression, and a click on a registered click view reports the
// click (see StandInPangleAd for loading).
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;

import java.util.List;

import standin.ads.AdStandIn;

public final class PAGNativeAd extends StandInPangleAd {
    private PAGNativeAd(String placementId) {
        super(placementId);
    }

    public static void loadAd(String placementId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        load(placementId, listener, PAGNativeAd::new);
    }

    public PAGNativeAdData getNativeAdData() {
        return new PAGNativeAdData(placementId);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
        }
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdShowed();
        });
    }
}
