// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest (an ad network, not rebuilt).
package com.bytedance.sdk.openadsdk.api.reward;

public final class PAGRewardedRequest {
}
