// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.init.PAGSdk (an ad network, not rebuilt): its version, and
// an init that keeps the application context (banner views are made in it) and answers success on the main Looper.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import standin.ads.AdStandIn;

public final class PAGSdk {
    private static volatile Context context;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    private PAGSdk() {
    }

    public static String getSDKVersion() {
        return AdStandIn.VERSION;
    }

    public static void init(Context appContext, PAGConfig config, PAGInitCallback callback) {
        Context app = appContext.getApplicationContext();
        AdStandIn.post(() -> {
            context = app;
            if (callback != null) callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return context != null;
    }

    /** The context init was given; null before it answered. */
    public static Context getContext() {
        return context;
    }
}
