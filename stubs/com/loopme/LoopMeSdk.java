// Stand-in for LoopMe's com.loopme.LoopMeSdk (an ad network, not rebuilt): only the version getter the app logs.
package com.loopme;

import standin.ads.AdStandIn;

public final class LoopMeSdk {
    private LoopMeSdk() {
    }

    public static String getVersion() {
        return AdStandIn.VERSION;
    }
}
