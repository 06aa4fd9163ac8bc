// Stand-in for Amazon Publisher Services' com.amazon.aps.ads.Aps (an ad network, not rebuilt): only the version getter the app logs.
package com.amazon.aps.ads;

import standin.ads.AdStandIn;

public final class Aps {
    private Aps() {
    }

    public static String getSdkVersion() {
        return AdStandIn.VERSION;
    }
}
