package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;

public final class PangleRewardInteractionListener implements PAGRewardedAdInteractionListener {
    public final PangleRewardAd rewardAd;
    public final AdFormat format;

    public PangleRewardInteractionListener(PangleRewardAd rewardAd, AdFormat format) {
        this.rewardAd = rewardAd;
        this.format = format;
    }

    @Override
    public void onAdClicked() {
        rewardAd.logLoaded(rewardAd);
        LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdClicked](id=" + format.getId() + ",zoneId=" + rewardAd.getAdUnitId() + ") " + rewardAd.getPlacement() + " pangle reward advertise");

        AdCallback adListener2 = rewardAd.listener;
        if (adListener2 != null)
            adListener2.onClick(rewardAd);
    }

    @Override
    public void onAdDismissed() {
        rewardAd.logFailed(rewardAd);
        LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdDismissed](id=" + format.getId() + ",zoneId=" + rewardAd.getAdUnitId() + ") " + rewardAd.getPlacement() + " pangle reward advertise");

        AdCallback adListener2 = rewardAd.listener;
        if (adListener2 != null)
            adListener2.onAdClosed(rewardAd);

        adListener2 = rewardAd.listener;
        if (adListener2 != null)
            adListener2.onDismissed();
    }

    @Override
    public void onAdShowed() {
        rewardAd.recordShow(null);
        LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdShowed](id=" + format.getId() + ",zoneId=" + rewardAd.getAdUnitId() + ") " + rewardAd.getPlacement() + " pangle reward advertise");

        AdCallback adListener2 = rewardAd.listener;
        if (adListener2 != null)
            adListener2.onShowSuccess(rewardAd);
    }

    @Override
    public void onUserEarnedReward(PAGRewardItem rewardItem) {
        rewardAd.logImpression(rewardAd);
        LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onUserEarnedReward](id=" + format.getId() + ",zoneId=" + rewardAd.getAdUnitId() + ") " + rewardAd.getPlacement() + " pangle reward advertise");

        AdCallback adListener2 = rewardAd.listener;
        if (adListener2 != null)
            adListener2.onRewarded(rewardAd);
    }

    @Override
    public void onUserEarnedRewardFail(int code, String message) {
        LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onUserEarnedRewardFail](id=" + format.getId() + ",zoneId=" + rewardAd.getAdUnitId() + ") " + rewardAd.getPlacement() + " pangle reward advertise (" + code + "):" + message);
    }
}
