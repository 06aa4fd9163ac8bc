// Stand-in for Mintegral's com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler (an ad network, not
// rebuilt): the bidding form of MBNewInterstitialHandler; loading without a bid token fails.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public final class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {
    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        if (token == null) failLoad("no bid token");
        else load();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}
