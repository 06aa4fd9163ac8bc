package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

/**
 * bigo native interaction listener
 */
public final class NativeInteractionListener implements AdInteractionListener {


  private final NativeAdWrapper2 wrapper;
  private final AdCallback callback;

  public NativeInteractionListener(NativeAdWrapper2 wrapper, AdCallback callback) {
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
      wrapper.getPlacement() + " bigo native advertise");
  }

  @Override
  public void onAdClicked() {
    NativeAdWrapper2.forwardLoad(wrapper, wrapper);
    AdFormat format = wrapper.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + wrapper.getAdUnitId() + ") " +
      wrapper.getPlacement() + " bigo native advertise");
    if (callback != null) callback.onClick(wrapper);
  }

  @Override
  public void onAdOpened() {
    AdFormat format = wrapper.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdOpened](id=" + (format != null ? format.getId() : null) + ",zoneId=" + wrapper.getAdUnitId() + ") " +
      wrapper.getPlacement() + " bigo native advertise");
  }

  @Override
  public void onAdClosed() {
    NativeAdWrapper2.forwardCallback(wrapper, wrapper);
    AdFormat format = wrapper.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "[onAdClosed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + wrapper.getAdUnitId() + ") " +
      wrapper.getPlacement() + " bigo native advertise");
  }

  @Override
  public void onAdError(AdError adError) {
    // event trace
    wrapper.logEventWithCode(wrapper, adError.getCode(), adError.getMessage(), null, null);
    AdFormat format = wrapper.getAdFormat();
    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
      new byte[]{}), "" + (format != null ? format.getId() : null) + ",zoneId=" + wrapper.getAdUnitId() + ") " +
      wrapper.getPlacement() + " bigo native advertise (" + adError.getCode() + "):" + adError.getMessage());
  }
}
