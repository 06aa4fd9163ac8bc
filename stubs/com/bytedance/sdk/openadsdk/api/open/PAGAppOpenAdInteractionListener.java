// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener (an ad network, not rebuilt).
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
