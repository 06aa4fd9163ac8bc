// Stand-in for Mintegral's com.mbridge.msdk.mbbid.out.BidLossCode (an ad network, not rebuilt).
package com.mbridge.msdk.mbbid.out;

public final class BidLossCode {
    private static final BidLossCode PRICE_NOT_HIGHEST = new BidLossCode();

    private BidLossCode() {
    }

    public static BidLossCode bidPriceNotHighest() {
        return PRICE_NOT_HIGHEST;
    }
}
