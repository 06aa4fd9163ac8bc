package android.app;

import com.android.content.BasementManager;
import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

public final class PangleRewardAd extends BaseBannerAd {
    public PAGRewardedAd rewardedAd;

    public PangleRewardAd(AdInstanceParams instance) {
        super(instance.placementId, instance.tag);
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
        loading = true;
        PAGRewardedAd.loadAd(placementId, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {

            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                rewardedAd = ad;
                BaseAd.reportLoaded(PangleRewardAd.this, null, 1, null);
                LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdLoaded](id=" + format.getId() + ",zoneId=" + getZoneId() + ") " + getDisplayName() + " pangle reward advertise");

                if (ad != null)
                    ad.setAdInteractionListener(new PangleRewardInteractionListener(PangleRewardAd.this, format));

                AdListener2 adListener2 = listener;
                if (adListener2 != null)
                    adListener2.onLoaded(PangleRewardAd.this);
            }

            @Override
            public void onError(int code, String message) {
                AdEvent.logEvent(PangleRewardAd.this, PangleRewardAd.this, code, message, null, null, 24, null);
                LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onError](id=" + format.getId() + ",zoneId=" + getZoneId() + ") " + getDisplayName() + " pangle reward advertise (" + code + "):" + message);

                AdListener2 adListener2 = listener;
                if (adListener2 != null)
                    adListener2.onShowFailed(code, message);
            }
        });
    }

    public AdListener2 listener;
    @Override
    public BaseAd createAd(AdListener2 listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroy() {
        rewardedAd = null;
        listener = null;
    }

    @Override
    public String getKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
