// Stand-in for Mintegral's com.mbridge.msdk.mbbid.out.BidManager (an ad network, not rebuilt): bid answers as
// standin.ads.AdStandIn says for the placement and unit ids; a won bid carries their price and a token.
package com.mbridge.msdk.mbbid.out;

import standin.ads.AdStandIn;

public final class BidManager {
    private final String placementId;
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        BidListennning answer = listener;
        if (answer == null) return;
        AdStandIn.load(
                () -> answer.onSuccessed(new BidResponsed("bid:" + placementId + ":" + unitId,
                        String.valueOf(AdStandIn.price(placementId, unitId)))),
                () -> answer.onFailed(AdStandIn.NO_FILL_MESSAGE), placementId, unitId);
    }
}
