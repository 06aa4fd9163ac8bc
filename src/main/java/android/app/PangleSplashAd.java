package android.app;

import com.android.content.BasementManager;
import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

public final class PangleSplashAd extends BiddingAdSource {
    public PAGAppOpenAd appOpenAd;

    public PangleSplashAd(AdRequestConfig config) {
        super(config.placementId, config.networkType);
    }

    @Override
    public void onDestroy() {
        appOpenAd = null;
        listener = null;
    }

    @Override
    public PangleAd getAd() {
        return appOpenAd;
    }

    @Override
    public PAGClientBidding getBidding() {
        return appOpenAd;
    }

    @Override
    public boolean doShow() {
        if (appOpenAd == null) return false;

        appOpenAd.show(BasementManager.INSTANCE.getTopActivity());
        return true;
    }

    @Override
    public void onLoad(final AdFormat format) {
        enabled = true;
        PAGAppOpenAd.loadAd(getAdUnitId(), new PAGAppOpenRequest(), new PAGAppOpenAdLoadListener() {
            @Override
            public void onAdLoaded(PAGAppOpenAd ad) {
                appOpenAd = ad;
                PangleSplashAd.this.onBidResponse(null);
                LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdLoaded](id=" + format.getId() + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " pangle splash advertise");

                if (ad != null)
                    ad.setAdInteractionListener(new PangleSplashInteractionListener(PangleSplashAd.this, format));

                AdCallback adListener2 = listener;
                if (adListener2 != null)
                    adListener2.onLoadSuccess(PangleSplashAd.this);
            }

            @Override
            public void onError(int code, String message) {
                PangleSplashAd.this.logEvent(PangleSplashAd.this, code, message, null, null);
                LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onError](id=" + format.getId() + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " pangle splash advertise (" + code + "):" + message);

                AdCallback adListener2 = listener;
                if (adListener2 != null)
                    adListener2.onLoadFail(code, message);
            }
        });
    }

    @Override
    public String getNetworkName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public AdCallback listener;
    @Override
    public BaseAd createAd(AdCallback listener) {
        this.listener = listener;
        return this;
    }
}
