// Stand-in for Mintegral's com.mbridge.msdk.out.MBBidRewardVideoHandler (an ad network, not rebuilt): the bidding
// form of MBRewardVideoHandler; loading without a bid token fails.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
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
