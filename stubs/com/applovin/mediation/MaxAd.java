// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd (an ad network, not rebuilt): the served ad, named by
// its unit id; revenue is the unit's price (standin.ads.AdStandIn) per impression, i.e. eCPM / 1000.
package com.applovin.mediation;

import standin.ads.AdStandIn;

public final class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public double getRevenue() {
        return AdStandIn.price(adUnitId) / 1000.0;
    }
}
