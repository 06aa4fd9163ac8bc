// Stand-in for AppLovin MAX's com.applovin.impl.sdk.AppLovinSdkInitializationConfigurationImpl (an ad network,
// not rebuilt): the SDK key and mediation provider handed to AppLovinSdk.initialize.
package com.applovin.impl.sdk;

/**
 * The Builder takes the SDK key and, optionally, a mediation provider, and build copies both into
 * this immutable object.
 */
public final class AppLovinSdkInitializationConfigurationImpl {
    private final String sdkKey;
    private final String mediationProvider;

    private AppLovinSdkInitializationConfigurationImpl(String sdkKey, String mediationProvider) {
        this.sdkKey = sdkKey;
        this.mediationProvider = mediationProvider;
    }

    public static Builder builder(String sdkKey) {
        return new Builder(sdkKey);
    }

    public static final class Builder {
        private final String sdkKey;
        private String mediationProvider;

        private Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public Builder setMediationProvider(String mediationProvider) {
            this.mediationProvider = mediationProvider;
            return this;
        }

        public AppLovinSdkInitializationConfigurationImpl build() {
            return new AppLovinSdkInitializationConfigurationImpl(sdkKey, mediationProvider);
        }
    }
}
