// Stand-in for PubMatic OpenWrap's com.pubmatic.sdk.common.OpenWrapSDK (an ad network, not rebuilt): only the version getter the app logs.
package com.pubmatic.sdk.common;

import standin.ads.AdStandIn;

public final class OpenWrapSDK {
    private OpenWrapSDK() {
    }

    public static String getVersion() {
        return AdStandIn.VERSION;
    }
}
