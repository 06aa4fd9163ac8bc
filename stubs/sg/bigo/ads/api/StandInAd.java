// Part of the Bigo Ads stand-in (an ad network, not rebuilt): what BannerAd, InterstitialAd, SplashAd and NativeAd
// share. Loads go through load(...): they answer as standin.ads.AdStandIn says (after BigoAdSdk.initialize).
// A full-screen show plays one whole session on the main Looper, one post per step: impression, clicked, closed;
// showing an ad that is destroyed or already shown reports onAdError(NOT_READY).
package sg.bigo.ads.api;

import java.util.function.Function;

import sg.bigo.ads.BigoAdSdk;
import standin.ads.AdStandIn;

abstract class StandInAd implements Ad {
    final String slotId;
    private final AdBid bid;
    AdInteractionListener listener;
    private boolean shown;
    private boolean destroyed;

    StandInAd(String slotId) {
        this.slotId = slotId;
        this.bid = new AdBid(AdStandIn.price(slotId));
    }

    static <T extends Ad> void load(String slotId, AdLoadListener<T> listener, Function<String, T> create) {
        if (listener == null) return;
        if (!BigoAdSdk.isInitialized()) {
            AdStandIn.post(() -> listener.onError(new AdError(AdError.NOT_INITIALIZED, "sdk not initialized")));
            return;
        }
        AdStandIn.load(() -> listener.onAdLoaded(create.apply(slotId)),
                () -> listener.onError(new AdError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MESSAGE)), slotId);
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public AdBid getBid() {
        return bid;
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    void playSession() {
        if (shown || destroyed) {
            AdStandIn.post(() -> {
                if (listener != null) listener.onAdError(new AdError(AdError.NOT_READY, "ad not ready"));
            });
            return;
        }
        shown = true;
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdImpression();
        });
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdClicked();
        });
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdClosed();
        });
    }
}
