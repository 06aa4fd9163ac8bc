// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize (an ad network, not rebuilt).
package com.bytedance.sdk.openadsdk.api.banner;

public final class PAGBannerSize {
    public static final PAGBannerSize BANNER_W_320_H_50 = new PAGBannerSize();

    private PAGBannerSize() {
    }
}
