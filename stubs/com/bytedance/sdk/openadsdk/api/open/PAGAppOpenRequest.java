// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest (an ad network, not rebuilt).
package com.bytedance.sdk.openadsdk.api.open;

public final class PAGAppOpenRequest {
}
