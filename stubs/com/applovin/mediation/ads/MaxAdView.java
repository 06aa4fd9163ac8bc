// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAdView (an ad network, not rebuilt): a plain banner
// view. loadAd answers as standin.ads.AdStandIn says; a loaded banner is displayed when it is attached to a window,
// and a click on it reports onAdClicked.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import standin.ads.AdStandIn;

public final class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd loaded;
    private boolean displayed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setOnClickListener(v -> {
            if (loaded != null && listener != null) listener.onAdClicked(loaded);
        });
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Extra parameters tune the real network's requests; the stand-in has none to tune. */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        AdStandIn.load(() -> {
            loaded = new MaxAd(adUnitId);
            displayed = false;
            if (listener != null) listener.onAdLoaded(loaded);
            if (isAttachedToWindow()) display();
        }, () -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MESSAGE));
        }, adUnitId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        display();
    }

    private void display() {
        if (loaded == null || displayed) return;
        displayed = true;
        MaxAd ad = loaded;
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
        });
    }

    public void destroy() {
        loaded = null;
        listener = null;
    }
}
