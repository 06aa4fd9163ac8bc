// Stand-in for Mintegral's com.mbridge.msdk.widget.MBAdChoice (an ad network, not rebuilt): a plain view for the
// campaign's ad-choice mark.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;

public final class MBAdChoice extends FrameLayout {
    public MBAdChoice(Context context) {
        super(context);
    }

    public void setCampaign(Campaign campaign) {
    }
}
