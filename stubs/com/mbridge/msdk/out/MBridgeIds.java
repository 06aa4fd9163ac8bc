// Stand-in for Mintegral's com.mbridge.msdk.out.MBridgeIds (an ad network, not rebuilt): the placement and unit
// ids an answer is about.
package com.mbridge.msdk.out;

public final class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
