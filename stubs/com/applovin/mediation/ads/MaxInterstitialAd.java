// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd (an ad network, not rebuilt); its
// load and show are MaxFullscreenAd's.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

public final class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Extra parameters tune the real network's requests; the stand-in has none to tune. */
    public void setExtraParameter(String key, String value) {
    }
}
