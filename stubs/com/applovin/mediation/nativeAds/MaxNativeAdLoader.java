// Stand-in for AppLovin MAX's com.applovin.mediation.nativeAds.MaxNativeAdLoader (an ad network, not rebuilt).
// loadAd answers as standin.ads.AdStandIn says; the ad is rendered into the given view (none when loadAd() is
// called without one), and a click on that view reports onNativeAdClicked.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import standin.ads.AdStandIn;

public final class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /** Names the show placement for the real network's reports; the stand-in reports nothing. */
    public void setPlacement(String placement) {
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(MaxNativeAdView view) {
        AdStandIn.load(() -> {
            MaxAd ad = new MaxAd(adUnitId);
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onNativeAdClicked(ad);
                });
            }
            if (listener != null) listener.onNativeAdLoaded(view, ad);
        }, () -> {
            if (listener != null) listener.onNativeAdLoadFailed(adUnitId, new MaxError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MESSAGE));
        }, adUnitId);
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
    }
}
