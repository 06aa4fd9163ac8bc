// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData (an ad network, not rebuilt): plain text.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public final class PAGNativeAdData {
    private final String placementId;

    PAGNativeAdData(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Stand-in ad " + placementId;
    }

    public String getDescription() {
        return "A native ad of the Pangle stand-in";
    }

    public String getButtonText() {
        return "Open";
    }
}
