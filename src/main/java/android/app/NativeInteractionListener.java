/*
 * Relays native ad events from the Bigo SDK to the app's native ad object and to an optional
 * callback. Every event is logged with the format id, unit id and placement. An impression records
 * a show, and clicks and closes go through the ad class's static notifiers. Errors are traced with
 * their code and message. Unlike the interstitial listener, only clicks reach the callback.
 */
package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

/**
 * bigo native interaction listener
 */
public final class NativeInteractionListener implements AdInteractionListener {


  /**
   * Must be non-null: each event reads its format, unit id and placement.
   */
  private final BigoNativeAd ad;
  private final AdCallback callback;

  public NativeInteractionListener(BigoNativeAd ad, AdCallback callback) {
    this.ad = ad;
    this.callback = callback;
  }

  /**
   * An impression records the show, but unlike interstitials no success callback is sent.
   */
  @Override
  public void onAdImpression() {
    // record advertise show
    ad.recordShow(null);
    AdFormat format = ad.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdImpression](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") " +
      ad.getPlacement() + " bigo native advertise");
  }

  @Override
  public void onAdClicked() {
    BigoNativeAd.notifyClick(ad, ad);
    AdFormat format = ad.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") " +
      ad.getPlacement() + " bigo native advertise");
    if (callback != null) callback.onClick(ad);
  }

  @Override
  public void onAdOpened() {
    AdFormat format = ad.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdOpened](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") " +
      ad.getPlacement() + " bigo native advertise");
  }

  @Override
  public void onAdClosed() {
    // Closing only notifies the ad and logs; no callback is invoked for native closes.
    BigoNativeAd.notifyClose(ad, ad);
    AdFormat format = ad.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdClosed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") " +
      ad.getPlacement() + " bigo native advertise");
  }

  @Override
  public void onAdError(AdError adError) {
    // event trace
    ad.logEventWithCode(ad, adError.getCode(), adError.getMessage(), null, null);
    // The error is traced on the ad but is not passed to the callback here.
    AdFormat format = ad.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") " +
      ad.getPlacement() + " bigo native advertise (" + adError.getCode() + "):" + adError.getMessage());
  }
}
