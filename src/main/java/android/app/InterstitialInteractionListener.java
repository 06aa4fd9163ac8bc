/*
 * Relays interstitial ad events from the Bigo SDK to the app's own ad object and to an optional
 * callback. Each event logs the ad's format id, unit id and placement. An impression records a
 * show and reports success. Clicks and closes notify the ad through static helpers before the
 * callback hears of them. Errors are traced with their code and message, then reported as a show
 * failure. The callback may be null, so each callback call is guarded.
 */
package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

/**
 * bigo interstitial interaction listener
 */
public final class InterstitialInteractionListener implements AdInteractionListener {


  /**
   * The ad whose events are reported; it must be non-null, because every method reads its format,
   * unit id and placement.
   */
  private final BigoInterstitialAd ad;
  private final AdCallback callback;

  /**
   * Both references are kept as given; only the callback is ever checked for null.
   */
  public InterstitialInteractionListener(BigoInterstitialAd ad, AdCallback callback) {
    this.ad = ad;
    this.callback = callback;
  }

  @Override
  public void onAdImpression() {
    // record advertise show
    ad.recordShow(null);
    AdFormat format = ad.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdImpression](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") " +
      ad.getPlacement() + " bigo interstitial advertise");

    if (callback != null) callback.onShowSuccess(ad);
  }

  @Override
  public void onAdClicked() {
    BigoInterstitialAd.notifyClick(ad, ad);
    AdFormat format = ad.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") " +
      ad.getPlacement() + " bigo interstitial advertise");
    if (callback != null) callback.onClick(ad);
  }

  @Override
  public void onAdOpened() {
    AdFormat format = ad.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdOpened](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") " +
      ad.getPlacement() + " bigo interstitial advertise");
  }

  @Override
  public void onAdClosed() {
    BigoInterstitialAd.notifyClose(ad, ad);
    AdFormat format = ad.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdClosed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") " +
      ad.getPlacement() + " bigo interstitial advertise");

    // On close the callback first gets onAdClosed with the ad, then onDismissed with no argument,
    // in that order.
    if (callback != null) callback.onAdClosed(ad);

    if (callback != null) callback.onDismissed();
  }

  @Override
  public void onAdError(AdError adError) {
    // event trace
    ad.logEventWithCode(ad, adError.getCode(), adError.getMessage(), null, null);
    AdFormat format = ad.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "" + (format != null ? format.getId() : null) + ",zoneId=" + ad.getAdUnitId() + ") " +
      ad.getPlacement() + " bigo interstitial advertise (" + adError.getCode() + "):" + adError.getMessage());

    // The SDK error's code and message go both to the event trace above and to onShowFail; adError
    // itself must be non-null.
    if (callback != null) callback.onShowFail(adError.getCode(), adError.getMessage());
  }
}
