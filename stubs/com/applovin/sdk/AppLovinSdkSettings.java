// Stand-in for AppLovin MAX's com.applovin.sdk.AppLovinSdkSettings (an ad network, not rebuilt): keeps the
// extra parameters it is given; verbose logging has nothing to log here.
package com.applovin.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();

    public void setVerboseLogging(boolean verbose) {
    }

    public Map<String, String> getExtraParameters() {
        return Collections.unmodifiableMap(extraParameters);
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
