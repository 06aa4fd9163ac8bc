// Stand-in for Chartboost's com.chartboost.sdk.Chartboost (an ad network, not rebuilt): only the version getter the app logs.
package com.chartboost.sdk;

import standin.ads.AdStandIn;

public final class Chartboost {
    private Chartboost() {
    }

    public static String getSDKVersion() {
        return AdStandIn.VERSION;
    }
}
