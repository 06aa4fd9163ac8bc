// Stand-in for Mintegral's com.mbridge.msdk.out.RewardVideoListener (an ad network, not rebuilt): onAdShow,
// onShowFail, onVideoComplete and onAdClose come from StandInVideoHandler.VideoListener.
package com.mbridge.msdk.out;

public interface RewardVideoListener extends StandInVideoHandler.VideoListener {
    void onLoadSuccess(MBridgeIds ids);

    void onVideoLoadSuccess(MBridgeIds ids);

    void onVideoLoadFail(MBridgeIds ids, String message);

    void onVideoAdClicked(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);
}
