// Part of the Mintegral stand-in (an ad network, not rebuilt), no Mintegral API: what MBNewInterstitialHandler and
// MBRewardVideoHandler share; each names its own listener's answers to a load, a failed load and a click. load
// answers as standin.ads.AdStandIn says for the placement and unit ids; show plays one whole session on the main
// Looper, one post per step: shown, clicked, video complete, closed (watched to the end); showing an ad that is not
// ready reports onShowFail.
package com.mbridge.msdk.out;

import java.util.function.Consumer;

import standin.ads.AdStandIn;

public abstract class StandInVideoHandler<L extends StandInVideoHandler.VideoListener> {
    /** The answers that both handlers' listeners give under the same names. */
    public interface VideoListener {
        void onAdShow(MBridgeIds ids);

        void onShowFail(MBridgeIds ids, String message);

        void onVideoComplete(MBridgeIds ids);

        void onAdClose(MBridgeIds ids, RewardInfo info);
    }

    private final String placementId;
    private final String unitId;
    protected final MBridgeIds ids;
    private L listener;
    private boolean ready;

    protected StandInVideoHandler(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    protected abstract void loaded(L listener);

    protected abstract void loadFailed(L listener, String message);

    protected abstract void clicked(L listener);

    protected void setListener(L listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(() -> {
            ready = true;
            answer(this::loaded);
        }, () -> answer(l -> loadFailed(l, AdStandIn.NO_FILL_MESSAGE)), placementId, unitId);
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
        AdStandIn.post(() -> answer(this::clicked));
        AdStandIn.post(() -> answer(l -> l.onVideoComplete(ids)));
        AdStandIn.post(() -> answer(l -> l.onAdClose(ids, new RewardInfo(true))));
    }

    protected void failLoad(String message) {
        AdStandIn.post(() -> answer(l -> loadFailed(l, message)));
    }

    private void answer(Consumer<L> call) {
        if (listener != null) call.accept(listener);
    }
}
