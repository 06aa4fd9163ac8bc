// Stand-in for Mintegral's com.mbridge.msdk.mbbid.out.BidResponsed (an ad network, not rebuilt): a won bid, with
// the token the ad is then loaded by and its price (eCPM, as a string). Win and loss notices go to the real
// network's server: here, nowhere.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public final class BidResponsed {
    private final String bidToken;
    private final String price;

    BidResponsed(String bidToken, String price) {
        this.bidToken = bidToken;
        this.price = price;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getPrice() {
        return price;
    }

    public void sendWinNotice(Context context) {
    }

    public void sendLossNotice(Context context, BidLossCode code) {
    }
}
