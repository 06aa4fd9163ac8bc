// Stand-in for Mintegral's com.mbridge.msdk.out.RewardInfo (an ad network, not rebuilt): whether the ad was
// watched to the end when it closed.
package com.mbridge.msdk.out;

public final class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}
