// Stand-in for ironSource's com.ironsource.mediationsdk.utils.IronSourceUtils (an ad network, not rebuilt): only the version getter the app logs.
package com.ironsource.mediationsdk.utils;

import standin.ads.AdStandIn;

public final class IronSourceUtils {
    private IronSourceUtils() {
    }

    public static String getSDKVersion() {
        return AdStandIn.VERSION;
    }
}
