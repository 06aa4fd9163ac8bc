/*
 * Tells whether a request's ad config turns on smart waterfall; a missing config counts as off.
 */
package android.app;

public final class SmartWaterfallCheck {

    public final static boolean isEnabled(AdRequestConfig request) {
        AdConfig adConfig = request.adConfig;
        return adConfig != null && adConfig.supportSmartWaterfall;
    }
}
