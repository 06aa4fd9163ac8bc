// Stand-in for Mintegral's com.mbridge.msdk.out.MBRewardVideoHandler (an ad network, not rebuilt): a load answers
// onLoadSuccess then onVideoLoadSuccess (or onVideoLoadFail), a click onVideoAdClicked; see StandInVideoHandler for
// loading and the show session.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends StandInVideoHandler<RewardVideoListener> {
    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        setListener(listener);
    }

    @Override
    protected void loaded(RewardVideoListener listener) {
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    @Override
    protected void loadFailed(RewardVideoListener listener, String message) {
        listener.onVideoLoadFail(ids, message);
    }

    @Override
    protected void clicked(RewardVideoListener listener) {
        listener.onVideoAdClicked(ids);
    }
}
