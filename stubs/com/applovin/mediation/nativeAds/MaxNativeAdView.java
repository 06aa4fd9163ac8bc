// Stand-in for AppLovin MAX's com.applovin.mediation.nativeAds.MaxNativeAdView (an ad network, not rebuilt):
// a plain view that MaxNativeAdLoader renders a native ad into.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public final class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
    }
}
