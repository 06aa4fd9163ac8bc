// Stand-in for InMobi's com.inmobi.sdk.InMobiSdk (an ad network, not rebuilt): only the version getter the app logs.
package com.inmobi.sdk;

import standin.ads.AdStandIn;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static String getVersion() {
        return AdStandIn.VERSION;
    }
}
