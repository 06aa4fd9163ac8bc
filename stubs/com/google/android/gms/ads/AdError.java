// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdError (an ad network, not rebuilt): a code and a
// message (standin.ads.StandInError).
package com.google.android.gms.ads;

import standin.ads.StandInError;

public class AdError extends StandInError {
    public AdError(int code, String message) {
        super(code, message);
    }
}
