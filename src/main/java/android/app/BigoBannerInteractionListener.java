package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

public final class BigoBannerInteractionListener implements AdInteractionListener {
    public final BigoBannerAd var$ad;
    public final AdCallback var$listener;

    public BigoBannerInteractionListener(BigoBannerAd ad, AdCallback listener) {
        this.var$ad = ad;
        this.var$listener = listener;
    }

    @Override
    public void onAdClicked() {
        var$ad.logLoaded(var$ad);
        AdFormat format = var$ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + var$ad.getAdUnitId() + ") "
                + var$ad.getPlacement() + " bigo banner advertise");

        AdCallback listener = var$listener;
        if (listener != null) {
            listener.onClick(var$ad);
        }
    }

    @Override
    public void onAdClosed() {
        var$ad.logFailed(var$ad);
        AdFormat format = var$ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdClosed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + var$ad.getAdUnitId() + ") "
                + var$ad.getPlacement() + " bigo banner advertise");
    }

    @Override
    public void onAdError(AdError error) {
        var$ad.logEventWithCode(var$ad, error.getCode(), error.getMessage(), null, null);
        AdFormat format = var$ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "" + (format != null ? format.getId() : null) + ",zoneId=" + var$ad.getAdUnitId() + ") " + var$ad.getPlacement()
                + " bigo banner advertise (" + error.getCode() + "):" + error.getMessage());

        AdCallback listener = var$listener;
        if (listener != null) {
            listener.onShowFail(error.getCode(), error.getMessage());
        }
    }

    @Override
    public void onAdImpression() {
        var$ad.recordShow(null);
        AdFormat format = var$ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdImpression](id=" + (format != null ? format.getId() : null) + ",zoneId=" + var$ad.getAdUnitId() + ") "
                + var$ad.getPlacement() + " bigo banner advertise");

        AdCallback listener = var$listener;
        if (listener != null) {
            listener.onShowSuccess(var$ad);
        }
    }

    @Override
    public void onAdOpened() {
        AdFormat format = var$ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdOpened](id=" + (format != null ? format.getId() : null) + ",zoneId=" + var$ad.getAdUnitId() + ") "
                + var$ad.getPlacement() + " bigo banner advertise");
    }
}
