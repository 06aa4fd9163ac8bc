// Stand-in for AppLovin MAX's com.applovin.mediation.MaxError (an ad network, not rebuilt): a code and a message
// (standin.ads.StandInError). The stand-in mediates no other network, so the mediated code is -1 and its message empty.
package com.applovin.mediation;

import standin.ads.StandInError;

public final class MaxError extends StandInError {
    public MaxError(int code, String message) {
        super(code, message);
    }

    public int getMediatedNetworkErrorCode() {
        return -1;
    }

    public String getMediatedNetworkErrorMessage() {
        return "";
    }
}
