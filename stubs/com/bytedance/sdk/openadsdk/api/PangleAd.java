// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.PangleAd (an ad network, not rebuilt).
package com.bytedance.sdk.openadsdk.api;

import java.util.Map;

public interface PangleAd {
    Map<String, Object> getMediaExtraInfo();
}
