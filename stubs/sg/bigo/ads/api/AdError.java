// Stand-in for Bigo Ads' sg.bigo.ads.api.AdError (an ad network, not rebuilt): a code and a message
// (standin.ads.StandInError).
package sg.bigo.ads.api;

import standin.ads.StandInError;

public final class AdError extends StandInError {
    public static final int NOT_INITIALIZED = 1000;
    public static final int NOT_READY = 1001;

    public AdError(int code, String message) {
        super(code, message);
    }
}
