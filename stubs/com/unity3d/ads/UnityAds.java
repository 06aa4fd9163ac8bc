// Stand-in for Unity Ads' com.unity3d.ads.UnityAds (an ad network, not rebuilt): only the version getter the app logs.
package com.unity3d.ads;

import standin.ads.AdStandIn;

public final class UnityAds {
    private UnityAds() {
    }

    public static String getVersion() {
        return AdStandIn.VERSION;
    }
}
