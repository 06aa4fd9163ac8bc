// Stand-in for AppLovin MAX's com.applovin.sdk.AppLovinSdk (an ad network, not rebuilt): one instance with its
// settings; initialize answers on the main Looper (see standin.ads.AdStandIn for the stand-ins' conventions).
package com.applovin.sdk;

import android.content.Context;

import com.applovin.impl.sdk.AppLovinSdkInitializationConfigurationImpl;

import standin.ads.AdStandIn;

public final class AppLovinSdk {
    public static final String VERSION = AdStandIn.VERSION;

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private volatile boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(AppLovinSdkInitializationConfigurationImpl configuration, SdkInitializationListener listener) {
        AdStandIn.post(() -> {
            initialized = true;
            if (listener != null) listener.onSdkInitialized();
        });
    }
}
