package android.app;

import com.android.content.BasementManager;
import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

public final class PangleRewardAd extends BiddingAdSource {
    public PAGRewardedAd rewardedAd;

    public PangleRewardAd(AdRequestConfig config) {
        super(config.placementId, config.networkType);
    }

    @Override
    public PangleAd getAd() {
        return rewardedAd;
    }

    @Override
    public PAGClientBidding getBidding() {
        return rewardedAd;
    }

    @Override
    public boolean doShow() {
        if (rewardedAd == null) return false;

        rewardedAd.show(BasementManager.INSTANCE.getTopActivity());
        return true;
    }

    @Override
    public void onLoad(final AdFormat format) {
        enabled = true;
        PAGRewardedAd.loadAd(getAdUnitId(), new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {

            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                rewardedAd = ad;
                PangleRewardAd.this.onBidResponse(null);
                LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdLoaded](id=" + format.getId() + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " pangle reward advertise");

                if (ad != null)
                    ad.setAdInteractionListener(new PangleRewardInteractionListener(PangleRewardAd.this, format));

                AdCallback adListener2 = listener;
                if (adListener2 != null)
                    adListener2.onLoadSuccess(PangleRewardAd.this);
            }

            @Override
            public void onError(int code, String message) {
                PangleRewardAd.this.logEvent(PangleRewardAd.this, code, message, null, null);
                LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onError](id=" + format.getId() + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " pangle reward advertise (" + code + "):" + message);

                AdCallback adListener2 = listener;
                if (adListener2 != null)
                    adListener2.onLoadFail(code, message);
            }
        });
    }

    public AdCallback listener;
    @Override
    public BaseAd createAd(AdCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroy() {
        rewardedAd = null;
        listener = null;
    }

    @Override
    public String getNetworkName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
