package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;

public final class PangleSplashInteractionListener implements PAGAppOpenAdInteractionListener {
    public final PangleSplashAd splashAd;
    public final AdFormat format;

    public PangleSplashInteractionListener(PangleSplashAd splashAd, AdFormat format) {
        this.splashAd = splashAd;
        this.format = format;
    }

    @Override
    public void onAdClicked() {
        splashAd.logLoaded(splashAd);
        LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdClicked](id=" + format.getId() + ",zoneId=" + splashAd.getAdUnitId() + ") " + splashAd.getPlacement() + " pangle splash advertise");

        AdCallback adListener2 = splashAd.listener;
        if (adListener2 != null)
            adListener2.onClick(splashAd);
    }

    @Override
    public void onAdDismissed() {
        splashAd.logFailed(splashAd);
        LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdDismissed](id=" + format.getId() + ",zoneId=" + splashAd.getAdUnitId() + ") " + splashAd.getPlacement() + " pangle splash advertise");

        AdCallback adListener2 = splashAd.listener;
        if (adListener2 != null)
            adListener2.onAdClosed(splashAd);

        adListener2 = splashAd.listener;
        if (adListener2 != null)
            adListener2.onDismissed();
    }

    @Override
    public void onAdShowed() {
        splashAd.recordShow(null);
        LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdShowed](id=" + format.getId() + ",zoneId=" + splashAd.getAdUnitId() + ") " + splashAd.getPlacement() + " pangle splash advertise");

        AdCallback adListener2 = splashAd.listener;
        if (adListener2 != null)
            adListener2.onShowSuccess(splashAd);
    }
}
