// Stand-in for Mintegral's com.mbridge.msdk.nativex.view.MBMediaView (an ad network, not rebuilt): a plain view
// that a native campaign is bound to.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;

public final class MBMediaView extends FrameLayout {
    public MBMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(Campaign campaign) {
    }
}
