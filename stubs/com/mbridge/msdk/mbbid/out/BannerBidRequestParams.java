// Stand-in for Mintegral's com.mbridge.msdk.mbbid.out.BannerBidRequestParams (an ad network, not rebuilt).
package com.mbridge.msdk.mbbid.out;

public final class BannerBidRequestParams {
    final String placementId;
    final String unitId;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
