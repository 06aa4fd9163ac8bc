// Stand-in for Alx's com.alxad.api.AlxAdSDK (an ad network, not rebuilt): only the version getter the app logs.
package com.alxad.api;

import standin.ads.AdStandIn;

public final class AlxAdSDK {
    private AlxAdSDK() {
    }

    public static String getNetWorkVersion() {
        return AdStandIn.VERSION;
    }
}
