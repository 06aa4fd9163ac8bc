// Stand-in for Google Ad Manager's com.google.android.gms.ads.admanager.AdManagerAdView (an ad service, not
// rebuilt): a plain banner view. loadAd answers as standin.ads.AdStandIn says for the ad unit id (a failure is
// LoadAdError NO_FILL); a loaded banner makes its impression when it is attached to a window: onAdImpression, then
// the paid event with its value (the unit's price, standin.ads.AdStandIn, per impression: eCPM * 1000 micros, USD).
// A click on it reports onAdClicked. pause/resume stop and start the network's refresh, which the stand-in does not do.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import standin.ads.AdStandIn;

public final class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean impressed;

    public AdManagerAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (responseInfo != null && adListener != null) adListener.onAdClicked();
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize size) {
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /** Null until an ad has loaded. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdManagerAdRequest request) {
        AdStandIn.load(() -> {
            responseInfo = new ResponseInfo(new AdapterResponseInfo(AdManagerAdView.class.getName()));
            impressed = false;
            if (adListener != null) adListener.onAdLoaded();
            if (isAttachedToWindow()) impress();
        }, () -> {
            if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MESSAGE));
        }, adUnitId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impress();
    }

    private void impress() {
        if (responseInfo == null || impressed) return;
        impressed = true;
        long micros = Math.round(AdStandIn.price(adUnitId) * 1000);
        AdStandIn.post(() -> {
            if (adListener != null) adListener.onAdImpression();
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(micros, "USD"));
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        responseInfo = null;
        adListener = null;
        onPaidEventListener = null;
    }
}
