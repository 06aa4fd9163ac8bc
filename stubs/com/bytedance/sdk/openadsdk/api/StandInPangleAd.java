// Part of the Pangle stand-in (an ad network, not rebuilt), no Pangle API: what PAGBannerAd, PAGRewardedAd and
// PAGAppOpenAd share. Loads answer as standin.ads.AdStandIn says, once PAGSdk.init has answered (before that they
// fail with NOT_INITIALIZED). The ad's media extra info holds its price (eCPM) under "price". Win and loss notices
// go to the real network's server: here, nowhere. A full-screen show plays one whole session on the main Looper,
// one post per step; a second show of the same ad does nothing.
package com.bytedance.sdk.openadsdk.api;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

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

    /** Posts each step in turn, once per ad. */
    protected void playSession(Runnable... steps) {
        if (shown) return;
        shown = true;
        for (Runnable step : steps) AdStandIn.post(step);
    }
}
