// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (an ad service, not rebuilt): its version,
// and an initialize that answers on the main Looper with no mediation adapters.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import standin.ads.AdStandIn;

public final class MobileAds {
    private MobileAds() {
    }

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(InitializationStatus status);
    }

    public interface InitializationStatus {
        Map<String, AdapterStatus> getAdapterStatusMap();
    }

    public static String getVersion() {
        return AdStandIn.VERSION;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdStandIn.post(() -> {
            if (listener != null) listener.onInitializationComplete(Collections::emptyMap);
        });
    }
}
