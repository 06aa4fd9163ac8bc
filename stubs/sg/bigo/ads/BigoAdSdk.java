// Stand-in for Bigo Ads' sg.bigo.ads.BigoAdSdk (an ad network, not rebuilt): its version, and an initialize that
// keeps the application context (banner views are made in it) and answers on the main Looper. Loads made before
// initialize has answered fail with sg.bigo.ads.api.AdError NOT_INITIALIZED.
package sg.bigo.ads;

import android.content.Context;

import standin.ads.AdStandIn;

public final class BigoAdSdk {
    private static volatile Context context;

    public interface InitListener {
        void onInitialized();
    }

    private BigoAdSdk() {
    }

    public static String getSDKVersionName() {
        return AdStandIn.VERSION;
    }

    public static void initialize(Context appContext, String appId, InitListener listener) {
        Context app = appContext.getApplicationContext();
        AdStandIn.post(() -> {
            context = app;
            if (listener != null) listener.onInitialized();
        });
    }

    public static boolean isInitialized() {
        return context != null;
    }

    /** The context initialize was given; null before it answered. */
    public static Context getContext() {
        return context;
    }
}
