// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener (an ad network, not rebuilt).
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
