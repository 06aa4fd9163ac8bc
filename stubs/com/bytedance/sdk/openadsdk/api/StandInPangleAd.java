// Part of the Pangle stand-in (an ad network, not rebuilt), no Pangle API: what PAGBannerAd, PAGInterstitialAd,
// PAGRewardedAd, PAGAppOpenAd and PAGNativeAd share. Loads answer as standin.ads.AdStandIn says, once PAGSdk.init
// has answered (before that they fail with NOT_INITIALIZED). The ad's media extra info holds its price (eCPM) under
// "price". Win and loss notices go to the real network's server: here, nowhere. A full-screen show plays one whole
// session on the main Looper, one post per step: showed, clicked, (reward), dismissed; a second show of the same ad
// does nothing.
package com.bytedance.sdk.openadsdk.api;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import standin.ads.AdStandIn;

public abstract class StandInPangleAd implements PangleAd, PAGClientBidding {
    public static final int NOT_INITIALIZED = 4000;

    protected final String placementId;
    private boolean shown;

    protected StandInPangleAd(String placementId) {
        this.placementId = placementId;
    }

    public interface LoadAnswer<T> {
        void onAdLoaded(T ad);

        void onError(int code, String message);
    }

    /** What the full-screen ads' interaction listeners share. */
    public interface Interaction {
        void onAdShowed();

        void onAdClicked();

        void onAdDismissed();
    }

    protected static <T> void load(String placementId, LoadAnswer<T> answer, Function<String, T> create) {
        if (!PAGSdk.isInitSuccess()) {
            AdStandIn.post(() -> answer.onError(NOT_INITIALIZED, "sdk not initialized"));
            return;
        }
        AdStandIn.load(() -> answer.onAdLoaded(create.apply(placementId)),
                () -> answer.onError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MESSAGE), placementId);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", AdStandIn.price(placementId));
        return info;
    }

    @Override
    public void win(Double auctionPrice) {
    }

    @Override
    public void loss(Double auctionPrice, String lossReason, String winBidder) {
    }

    /** Posts showed, clicked, the reward (if any) and dismissed, once per ad, each to the listener set when it runs. */
    protected <L extends Interaction> void playSession(Supplier<L> listener, Consumer<L> reward) {
        if (shown) return;
        shown = true;
        answer(listener, Interaction::onAdShowed);
        answer(listener, Interaction::onAdClicked);
        if (reward != null) answer(listener, reward);
        answer(listener, Interaction::onAdDismissed);
    }

    private static <L> void answer(Supplier<L> listener, Consumer<? super L> step) {
        AdStandIn.post(() -> {
            L l = listener.get();
            if (l != null) step.accept(l);
        });
    }
}
