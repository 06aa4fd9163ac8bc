// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest (an ad network, not rebuilt).
package com.bytedance.sdk.openadsdk.api.nativeAd;

public final class PAGNativeRequest {
}
