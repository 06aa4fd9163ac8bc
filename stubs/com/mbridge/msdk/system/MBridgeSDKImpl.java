// Stand-in for Mintegral's com.mbridge.msdk.system.MBridgeSDKImpl (an ad network, not rebuilt): init answers
// success on the main Looper (see standin.ads.AdStandIn).
package com.mbridge.msdk.system;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

import standin.ads.AdStandIn;

public final class MBridgeSDKImpl {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> configuration = new HashMap<>();
        configuration.put("appId", appId);
        configuration.put("appKey", appKey);
        return configuration;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        AdStandIn.post(() -> {
            if (listener != null) listener.onInitSuccess();
        });
    }
}
