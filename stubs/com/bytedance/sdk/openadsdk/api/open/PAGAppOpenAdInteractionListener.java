// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener (an ad network, not rebuilt):
// onAdShowed, onAdClicked and onAdDismissed come from StandInPangleAd.Interaction.
package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.StandInPangleAd;

public interface PAGAppOpenAdInteractionListener extends StandInPangleAd.Interaction {
}
