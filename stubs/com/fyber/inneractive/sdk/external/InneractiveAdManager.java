// Stand-in for Fyber (DT Exchange)'s com.fyber.inneractive.sdk.external.InneractiveAdManager (an ad network, not rebuilt): only the version getter the app logs.
package com.fyber.inneractive.sdk.external;

import standin.ads.AdStandIn;

public final class InneractiveAdManager {
    private InneractiveAdManager() {
    }

    public static String getVersion() {
        return AdStandIn.VERSION;
    }
}
