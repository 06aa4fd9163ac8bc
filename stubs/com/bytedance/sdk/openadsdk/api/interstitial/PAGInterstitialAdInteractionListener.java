// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener (an ad network, not rebuilt):
// onAdShowed, onAdClicked and onAdDismissed come from StandInPangleAd.Interaction.
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;

public interface PAGInterstitialAdInteractionListener extends StandInPangleAd.Interaction {
}
