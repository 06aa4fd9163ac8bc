// Stand-in for Mintegral's com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler (an ad network, not
// rebuilt): a load answers onLoadCampaignSuccess then onResourceLoadSuccess (or onResourceLoadFail), a click
// onAdClicked; see com.mbridge.msdk.out.StandInVideoHandler for loading and the show session.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.StandInVideoHandler;

public class MBNewInterstitialHandler extends StandInVideoHandler<NewInterstitialListener> {
    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        setListener(listener);
    }

    @Override
    protected void loaded(NewInterstitialListener listener) {
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    @Override
    protected void loadFailed(NewInterstitialListener listener, String message) {
        listener.onResourceLoadFail(ids, message);
    }

    @Override
    protected void clicked(NewInterstitialListener listener) {
        listener.onAdClicked(ids);
    }
}
