// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd (an ad network, not rebuilt): a plain
// banner view (standin.ads.StandInBannerView), made in the context PAGSdk.init kept. It is shown (onAdShowed) when
// the view is attached to a window, and a click on it reports onAdClicked. Loading: see StandInPangleAd.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import standin.ads.StandInBannerView;

public final class PAGBannerAd extends StandInPangleAd {
    private PAGBannerAdInteractionListener listener;
    private View view;

    private PAGBannerAd(String placementId) {
        super(placementId);
    }

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        load(placementId, listener, PAGBannerAd::new);
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        if (view == null) view = new StandInBannerView(PAGSdk.getContext(), () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) listener.onAdShowed();
        });
        return view;
    }

    public void destroy() {
        listener = null;
    }
}
