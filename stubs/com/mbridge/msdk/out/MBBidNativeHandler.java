// Stand-in for Mintegral's com.mbridge.msdk.out.MBBidNativeHandler (an ad network, not rebuilt): the bidding form
// of MBNativeHandler; loading without a bid token fails.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

import standin.ads.AdStandIn;

public final class MBBidNativeHandler extends MBNativeHandler {
    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String token) {
        if (token == null) AdStandIn.post(() -> failLoad("no bid token"));
        else load();
    }

    public void bidRelease() {
        release();
    }
}
