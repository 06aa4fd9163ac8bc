// Stand-in for Mintegral's com.mbridge.msdk.newinterstitial.out.NewInterstitialListener (an ad network, not rebuilt):
// onAdShow, onShowFail, onVideoComplete and onAdClose come from StandInVideoHandler.VideoListener.
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.StandInVideoHandler;

public interface NewInterstitialListener extends StandInVideoHandler.VideoListener {
    void onLoadCampaignSuccess(MBridgeIds ids);

    void onResourceLoadSuccess(MBridgeIds ids);

    void onResourceLoadFail(MBridgeIds ids, String message);

    void onAdClicked(MBridgeIds ids);

    void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo info);

    void onEndcardShow(MBridgeIds ids);
}
