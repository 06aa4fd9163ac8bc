/*
 * Forwards banner interaction events for one BigoBannerAd to its AdCallback, logging each event
 * with the format id, zone id and placement. Clicks, impressions and errors also update the ad's
 * own records through logLoaded, recordShow and logEventWithCode. They then reach the callback as
 * onClick, onShowSuccess and onShowFail. Close and open events go to no callback; a close
 * additionally calls logFailed.
 */
package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

public final class BigoBannerInteractionListener implements AdInteractionListener {
    public final BigoBannerAd ad;
    /**
     * This is a separate reference from BigoBannerAd.listener, so it still holds the callback
     * after onDestroy clears that field. It may be null, and every forward checks for that.
     */
    public final AdCallback listener;

    public BigoBannerInteractionListener(BigoBannerAd ad, AdCallback listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        ad.logLoaded(ad);
        AdFormat format = ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") "
                + ad.getPlacement() + " bigo banner advertise");

        if (listener != null) {
            listener.onClick(ad);
        }
    }

    @Override
    public void onAdClosed() {
        ad.logFailed(ad);
        AdFormat format = ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdClosed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") "
                + ad.getPlacement() + " bigo banner advertise");
    }

    @Override
    public void onAdError(AdError error) {
        // Only the error code and message are recorded; there are no mediated-network details.
        ad.logEventWithCode(ad, error.getCode(), error.getMessage(), null, null);
        AdFormat format = ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") " + ad.getPlacement()
                + " bigo banner advertise (" + error.getCode() + "):" + error.getMessage());

        if (listener != null) {
            listener.onShowFail(error.getCode(), error.getMessage());
        }
    }

    @Override
    public void onAdImpression() {
        // The show is counted here, at impression time, not when onShowIn adds the view.
        // onShowSuccess also fires from this point.
        ad.recordShow(null);
        AdFormat format = ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdImpression](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") "
                + ad.getPlacement() + " bigo banner advertise");

        if (listener != null) {
            listener.onShowSuccess(ad);
        }
    }

    @Override
    public void onAdOpened() {
        AdFormat format = ad.getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "[onAdOpened](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") "
                + ad.getPlacement() + " bigo banner advertise");
    }
}
