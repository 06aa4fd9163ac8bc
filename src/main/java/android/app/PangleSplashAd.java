package android.app;

import com.android.content.BasementManager;
import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

public final class PangleSplashAd extends BaseBannerAd {
    public PAGAppOpenAd appOpenAd;

    public PangleSplashAd(AdInstanceParams instance) {
        super(instance.placementId, instance.tag);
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
        loading = true;
        PAGAppOpenAd.loadAd(placementId, new PAGAppOpenRequest(), new PAGAppOpenAdLoadListener() {
            @Override
            public void onAdLoaded(PAGAppOpenAd ad) {
                appOpenAd = ad;
                BaseAd.reportLoaded(PangleSplashAd.this, null, 1, null);
                LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdLoaded](id=" + format.getId() + ",zoneId=" + getZoneId() + ") " + getDisplayName() + " pangle splash advertise");

                if (ad != null)
                    ad.setAdInteractionListener(new PangleSplashInteractionListener(PangleSplashAd.this, format));

                AdListener2 adListener2 = listener;
                if (adListener2 != null)
                    adListener2.onLoaded(PangleSplashAd.this);
            }

            @Override
            public void onError(int code, String message) {
                AdEvent.logEvent(PangleSplashAd.this, PangleSplashAd.this, code, message, null, null, 24, null);
                LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onError](id=" + format.getId() + ",zoneId=" + getZoneId() + ") " + getDisplayName() + " pangle splash advertise (" + code + "):" + message);

                AdListener2 adListener2 = listener;
                if (adListener2 != null)
                    adListener2.onShowFailed(code, message);
            }
        });
    }

    @Override
    public String getKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public AdListener2 listener;
    @Override
    public BaseAd createAd(AdListener2 listener) {
        this.listener = listener;
        return this;
    }
}
