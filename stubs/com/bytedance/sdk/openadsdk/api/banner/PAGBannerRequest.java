// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest (an ad network, not rebuilt).
package com.bytedance.sdk.openadsdk.api.banner;

public final class PAGBannerRequest {
    public PAGBannerRequest(PAGBannerSize size) {
    }
}
