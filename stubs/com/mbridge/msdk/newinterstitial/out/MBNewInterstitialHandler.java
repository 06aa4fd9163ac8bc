// Stand-in for Mintegral's com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler (an ad network, not
// rebuilt). load answers as standin.ads.AdStandIn says for the placement and unit ids; show plays one whole session
// on the main Looper, one post per step: shown, clicked, video complete, closed; showing an ad that is not ready
// reports onShowFail.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.function.Consumer;

import standin.ads.AdStandIn;

public class MBNewInterstitialHandler {
    private final String placementId;
    private final String unitId;
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(() -> {
            ready = true;
            answer(l -> l.onLoadCampaignSuccess(ids));
            answer(l -> l.onResourceLoadSuccess(ids));
        }, () -> answer(l -> l.onResourceLoadFail(ids, AdStandIn.NO_FILL_MESSAGE)), placementId, unitId);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            AdStandIn.post(() -> answer(l -> l.onShowFail(ids, "ad not ready")));
            return;
        }
        ready = false;
        AdStandIn.post(() -> answer(l -> l.onAdShow(ids)));
        AdStandIn.post(() -> answer(l -> l.onAdClicked(ids)));
        AdStandIn.post(() -> answer(l -> l.onVideoComplete(ids)));
        AdStandIn.post(() -> answer(l -> l.onAdClose(ids, new RewardInfo(true))));
    }

    void failLoad(String message) {
        AdStandIn.post(() -> answer(l -> l.onResourceLoadFail(ids, message)));
    }

    private void answer(Consumer<NewInterstitialListener> call) {
        if (listener != null) call.accept(listener);
    }
}
