// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd (an ad network, not rebuilt): a plain
// banner view, made in the context PAGSdk.init kept. It is shown (onAdShowed) when the view is attached to a window,
// and a click on it reports onAdClicked. Loading: see StandInPangleAd.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import standin.ads.AdStandIn;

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
        if (view == null) view = new BannerView(PAGSdk.getContext());
        return view;
    }

    public void destroy() {
        listener = null;
    }

    private final class BannerView extends FrameLayout {
        private boolean showed;

        BannerView(Context context) {
            super(context);
            setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (showed) return;
            showed = true;
            AdStandIn.post(() -> {
                if (listener != null) listener.onAdShowed();
            });
        }
    }
}
