// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdapterStatus (an ad service, not rebuilt): the state
// of one mediation adapter after MobileAds.initialize (the stand-in has none).
package com.google.android.gms.ads;

public final class AdapterStatus {
    public enum State {
        NOT_READY,
        READY
    }

    private final State state;

    public AdapterStatus(State state) {
        this.state = state;
    }

    public State getInitializationState() {
        return state;
    }
}
