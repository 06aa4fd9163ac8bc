// Stand-in for Mintegral's com.mbridge.msdk.out.MBRewardVideoHandler (an ad network, not rebuilt). load answers
// as standin.ads.AdStandIn says for the placement and unit ids; show plays one whole session on the main Looper,
// one post per step: shown, clicked, video complete, closed (watched to the end); showing an ad that is not
// ready reports onShowFail.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.function.Consumer;

import standin.ads.AdStandIn;

public class MBRewardVideoHandler {
    private final String placementId;
    private final String unitId;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(() -> {
            ready = true;
            answer(l -> l.onLoadSuccess(ids));
            answer(l -> l.onVideoLoadSuccess(ids));
        }, () -> answer(l -> l.onVideoLoadFail(ids, AdStandIn.NO_FILL_MESSAGE)), placementId, unitId);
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
        AdStandIn.post(() -> answer(l -> l.onVideoAdClicked(ids)));
        AdStandIn.post(() -> answer(l -> l.onVideoComplete(ids)));
        AdStandIn.post(() -> answer(l -> l.onAdClose(ids, new RewardInfo(true))));
    }

    void failLoad(String message) {
        AdStandIn.post(() -> answer(l -> l.onVideoLoadFail(ids, message)));
    }

    private void answer(Consumer<RewardVideoListener> call) {
        if (listener != null) call.accept(listener);
    }
}
