// Part of the AppLovin MAX stand-in (an ad network, not rebuilt): what MaxInterstitialAd, MaxRewardedAd and
// MaxAppOpenAd share. loadAd answers as standin.ads.AdStandIn says; showAd plays one whole session on the main
// Looper, one post per step: displayed, clicked, (rewarded), hidden. Showing an ad that is not ready fails the display.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import standin.ads.AdStandIn;

abstract class MaxFullscreenAd {
    static final int NOT_READY = -24;

    private final String adUnitId;
    MaxAdListener listener;
    private MaxAd ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        AdStandIn.load(() -> {
            ready = new MaxAd(adUnitId);
            if (listener != null) listener.onAdLoaded(ready);
        }, () -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MESSAGE));
        }, adUnitId);
    }

    public boolean isReady() {
        return ready != null;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        MaxAd ad = ready;
        ready = null;
        if (ad == null) {
            AdStandIn.post(() -> {
                if (listener != null) listener.onAdDisplayFailed(new MaxAd(adUnitId), new MaxError(NOT_READY, "ad not ready"));
            });
            return;
        }
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
        });
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdClicked(ad);
        });
        AdStandIn.post(() -> reward(ad));
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    void reward(MaxAd ad) {
    }

    public void destroy() {
        ready = null;
        listener = null;
    }
}
