package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

public final class BigoBannerInteractionListener implements AdInteractionListener {
    public final BigoBannerAd var$ad;
    public final AdListener2 var$listener;

    public BigoBannerInteractionListener(BigoBannerAd ad, AdListener2 listener) {
        this.var$ad = ad;
        this.var$listener = listener;
    }

    @Override
    public void onAdClicked() {
        var$ad.notifyLoaded(var$ad);
        AdFormat format = var$ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + var$ad.getZoneId() + ") "
                + var$ad.getDisplayName() + " bigo banner advertise");

        AdListener2 listener = var$listener;
        if (listener != null) {
            listener.onClosed(var$ad);
        }
    }

    @Override
    public void onAdClosed() {
        var$ad.notifyFailed(var$ad);
        AdFormat format = var$ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdClosed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + var$ad.getZoneId() + ") "
                + var$ad.getDisplayName() + " bigo banner advertise");
    }

    @Override
    public void onAdError(AdError error) {
        AdErrorReporter.reportInteractionError(var$ad, var$ad, error.getCode(), error.getMessage(), null, null, 24, null);
        AdFormat format = var$ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "" + (format != null ? format.getId() : null) + ",zoneId=" + var$ad.getZoneId() + ") " + var$ad.getDisplayName()
                + " bigo banner advertise (" + error.getCode() + "):" + error.getMessage());

        AdListener2 listener = var$listener;
        if (listener != null) {
            listener.onLoadFailed(error.getCode(), error.getMessage());
        }
    }

    @Override
    public void onAdImpression() {
        BaseAd.recordImpression(var$ad, null, 1, null);
        AdFormat format = var$ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdImpression](id=" + (format != null ? format.getId() : null) + ",zoneId=" + var$ad.getZoneId() + ") "
                + var$ad.getDisplayName() + " bigo banner advertise");

        AdListener2 listener = var$listener;
        if (listener != null) {
            listener.onImpressed(var$ad);
        }
    }

    @Override
    public void onAdOpened() {
        AdFormat format = var$ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdOpened](id=" + (format != null ? format.getId() : null) + ",zoneId=" + var$ad.getZoneId() + ") "
                + var$ad.getDisplayName() + " bigo banner advertise");
    }
}
