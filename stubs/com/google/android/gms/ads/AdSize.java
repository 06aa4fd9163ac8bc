// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (an ad service, not rebuilt): a banner size in
// dp; the anchored adaptive banner is the given width by 50.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
