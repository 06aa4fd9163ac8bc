// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (an ad service, not rebuilt): the AdError
// of a failed load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    @Override
    public String toString() {
        return "LoadAdError(" + getCode() + "): " + getMessage();
    }
}
