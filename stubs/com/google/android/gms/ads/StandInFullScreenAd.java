// Part of the Google Mobile Ads stand-in (an ad network, not rebuilt), no Google API: what InterstitialAd and
// RewardedAd share. A load answers as standin.ads.AdStandIn says; a show plays one whole session on the main Looper,
// one post per step: showed, impression with its paid event (valueMicros = price * 1000), clicked, (reward), dismissed.
// Showing an ad a second time fails with NOT_READY.
package com.google.android.gms.ads;

import standin.ads.AdStandIn;

public abstract class StandInFullScreenAd {
    public static final int NOT_READY = 3;
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = new ResponseInfo(new AdapterResponseInfo(getClass().getName()));
    }

    /** What InterstitialAdLoadCallback and RewardedAdLoadCallback answer. */
    public interface LoadAnswer<T> {
        void onAdLoaded(T ad);

        void onAdFailedToLoad(LoadAdError error);
    }

    protected static <T> void load(String adUnitId, LoadAnswer<T> answer, java.util.function.Function<String, T> create) {
        AdStandIn.load(() -> answer.onAdLoaded(create.apply(adUnitId)),
                () -> answer.onAdFailedToLoad(new LoadAdError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MESSAGE)), adUnitId);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    protected void playSession(Runnable reward) {
        if (shown) {
            AdStandIn.post(() -> {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(NOT_READY, "ad not ready"));
            });
            return;
        }
        shown = true;
        AdStandIn.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
        });
        AdStandIn.post(() -> {
            if (callback != null) callback.onAdImpression();
            if (paidListener != null) paidListener.onPaidEvent(new AdValue((long) (AdStandIn.price(adUnitId) * 1000), "USD"));
        });
        AdStandIn.post(() -> {
            if (callback != null) callback.onAdClicked();
        });
        if (reward != null) AdStandIn.post(reward);
        AdStandIn.post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
