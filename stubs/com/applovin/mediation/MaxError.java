// Stand-in for AppLovin MAX's com.applovin.mediation.MaxError (an ad network, not rebuilt). The stand-in mediates
// no other network, so the mediated code is -1 and its message empty.
package com.applovin.mediation;

public final class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getMediatedNetworkErrorCode() {
        return -1;
    }

    public String getMediatedNetworkErrorMessage() {
        return "";
    }
}
