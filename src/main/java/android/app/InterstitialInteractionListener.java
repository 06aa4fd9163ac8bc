package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

/**
 * bigo interstitial interaction listener
 */
public final class InterstitialInteractionListener implements AdInteractionListener {


  private final InterstitialAdWrapper2 wrapper;
  private final AdCallback callback;

  public InterstitialInteractionListener(InterstitialAdWrapper2 wrapper, AdCallback callback) {
    this.wrapper = wrapper;
    this.callback = callback;
  }

  @Override
  public void onAdImpression() {
    // record advertise show
    wrapper.recordShow(null);
    AdFormat format = wrapper.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdImpression](id=" + (format != null ? format.getId() : null) + ",zoneId=" + wrapper.getAdUnitId() + ") " +
      wrapper.getPlacement() + " bigo interstitial advertise");

    if (callback != null) callback.onShowSuccess(wrapper);
  }

  @Override
  public void onAdClicked() {
    InterstitialAdWrapper2.forwardLoad(wrapper, wrapper);
    AdFormat format = wrapper.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + wrapper.getAdUnitId() + ") " +
      wrapper.getPlacement() + " bigo interstitial advertise");
    if (callback != null) callback.onClick(wrapper);
  }

  @Override
  public void onAdOpened() {
    AdFormat format = wrapper.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdOpened](id=" + (format != null ? format.getId() : null) + ",zoneId=" + wrapper.getAdUnitId() + ") " +
      wrapper.getPlacement() + " bigo interstitial advertise");
  }

  @Override
  public void onAdClosed() {
    InterstitialAdWrapper2.forwardCallback(wrapper, wrapper);
    AdFormat format = wrapper.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdClosed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + wrapper.getAdUnitId() + ") " +
      wrapper.getPlacement() + " bigo interstitial advertise");

    if (callback != null) callback.onAdClosed(wrapper);

    if (callback != null) callback.onDismissed();
  }

  @Override
  public void onAdError(AdError adError) {
    // event trace
    wrapper.logEventWithCode(wrapper, adError.getCode(), adError.getMessage(), null, null);
    AdFormat format = wrapper.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "" + (format != null ? format.getId() : null) + ",zoneId=" + wrapper.getAdUnitId() + ") " +
      wrapper.getPlacement() + " bigo interstitial advertise (" + adError.getCode() + "):" + adError.getMessage());

    if (callback != null) callback.onShowFail(adError.getCode(), adError.getMessage());
  }
}
