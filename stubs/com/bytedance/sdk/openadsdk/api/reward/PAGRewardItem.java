// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem (an ad network, not rebuilt): the
// reward handed to onUserEarnedReward; the project reads nothing from it.
package com.bytedance.sdk.openadsdk.api.reward;

public final class PAGRewardItem {
}
