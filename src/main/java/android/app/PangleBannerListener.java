/*
 * Forwards Pangle banner interaction events for one PangleBannerAd: each event is logged with the
 * format id and zone id, runs a hook on the banner and, for clicks and shows, notifies the
 * banner's current listener.
 */
package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;

public final class PangleBannerListener implements PAGBannerAdInteractionListener {
    public final PangleBannerAd banner;
    public final AdFormat format;

    public PangleBannerListener(
            PangleBannerAd pangleBannerAd, AdFormat adFormat
    ) {
        this.banner = pangleBannerAd;
        this.format = adFormat;
    }

    @Override
    public void onAdClicked() {
        // The click hook is notifyClick, which forwards to the banner's logLoaded.
        PangleBannerAd.notifyClick(banner, banner);
        LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdClicked](id=" + format.getId() + ",zoneId=" +
                banner.getAdUnitId() + ") " + banner.getPlacement() + " pangle banner advertise");
        AdCallback listener = PangleBannerAd.getListener(banner);
        if (listener != null) {
            listener.onClick(banner);
        }
    }

    @Override
    public void onAdDismissed() {
        // Dismissal only runs notifyClose and logs; the listener is not told here.
        PangleBannerAd.notifyClose(banner, banner);
        LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdDismissed](id=" + format.getId() + ",zoneId=" +
                banner.getAdUnitId() + ") " + banner.getPlacement() + " pangle banner advertise");
    }

    @Override
    public void onAdShowed() {
        // recordShow runs before the listener's onShowSuccess; a null listener just skips the
        // notification.
        banner.recordShow(null);
        LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdShowed](id=" + format.getId() + ",zoneId=" +
                banner.getAdUnitId() + ") " + banner.getPlacement() + " pangle banner advertise");
        AdCallback listener = PangleBannerAd.getListener(banner);
        if (listener != null) {
            listener.onShowSuccess(banner);
        }
    }
}
