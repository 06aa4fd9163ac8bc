/*
 * Loads a Bigo native ad and renders it into a container the caller provides. createAd stores the
 * callback and attaches a load listener to the loader builder. onLoad builds the loader once and
 * requests an ad for the ad unit id; a successful load stores the ad in nativeAd. onShowIn clears
 * the container and calls bindAdViews, which inflates the NativeLayout template, fills its views
 * and registers them with the SDK. Any throw during binding is reported as onShowFail with code
 * 902. onDestroy notifies the callback, destroys the ad and drops the callback.
 */
package android.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.content.advertise.AdFormat;
import com.android.content.advertise.widget.NativeLayout;
import com.android.content.config.ConfigSettings;
import com.android.content.log.LogUtil;

import kotlin.collections.CollectionsKt;

import sg.bigo.ads.R;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.VideoController;

/**
 * bigo native ad
 */
public final class BigoNativeAd extends BidAd {
  public final NativeAdLoader.Builder adLoaderBuilder;
  public NativeAdLoader adLoader;
  /**
   * Template naming the layout resource and the view ids that bindAdViews looks up; when it is
   * null, nothing can be inflated.
   */
  public final NativeLayout layout;
  /**
   * The listener given to createAd; onShowIn and onDestroy use it, and onDestroy clears it so
   * closing is reported once.
   */
  public AdCallback callback;
  /**
   * Set by a successful load and cleared by onDestroy; onShowIn refuses to show while it is null.
   */
  public NativeAd nativeAd;

  public BigoNativeAd(AdRequestConfig config, NativeLayout layout) {
    super(config.placementId, config.networkType);
    this.layout = layout;
    adLoaderBuilder = new NativeAdLoader.Builder();
  }

  public static final void notifyClick(BigoNativeAd ad, BaseAd baseAd) {
    ad.logLoaded(baseAd);
  }

  public static final void notifyClose(BigoNativeAd ad, BaseAd baseAd) {
    ad.logFailed(baseAd);
  }

  @Override
  public void onLoad(AdFormat adFormat) {
    enabled = true;
    (adLoader != null ? adLoader : (adLoader = adLoaderBuilder.build())).loadAd(
      new NativeAdRequest.Builder().withSlotId(getAdUnitId()).build()
    );
  }

  @Override
  public String getNetworkName() {
    return StringDecryptor.decode(new byte[]{},
      new byte[]{});
  }
@Override
public Ad getAd() {
  return nativeAd;
}
  @Override
  public boolean onShowIn(ViewGroup parentView) {
    // check load state, if null return false
    if (nativeAd == null) return false;

    // Clears old content first, since the inflate below attaches the new layout to this same
    // parent.
    parentView.removeAllViews();
    Object result;
    // Any exception or error from binding is caught, including the IllegalArgumentException that
    // bindAdViews throws for a missing template when logging is on. The caller then gets a show
    // failure instead of a crash.
    try {
      bindAdViews(nativeAd, parentView);
      result = null;
    } catch (Throwable ignore) {
      result = ignore;
    }
    if (!(result instanceof Throwable)) {
      // when bind view success, we can consider show ad is success.
      if (callback != null) callback.onShowSuccess(this);
    }
    Throwable throwable = (result instanceof Throwable ? (Throwable) result : null);
    if (throwable != null && callback != null) {
      // 902 is the fixed code for a binding failure; the throwable's message may be null.
      callback.onShowFail(902, throwable.getMessage());
    }
    // Returns true exactly when binding did not throw, whether or not a callback is set.
    return throwable == null;
  }

  public final void bindAdViews(NativeAd ad, ViewGroup viewGroup) {
    NativeLayout layout = this.layout;
    // With no template and LOG_ENABLE on, this throws, and onShowIn turns the throw into
    // onShowFail. With logging off, it only logs and returns.
    if (layout == null) {
      LogUtil.INSTANCE
        .e(StringDecryptor.decode(new byte[]{},
          new byte[]{}), "show(" + getAdUnitId() + ") " +
          getPlacement() + " bigo native advertise failed un support template");
      if (ConfigSettings.INSTANCE.getLOG_ENABLE()) {
        throw new IllegalArgumentException(StringDecryptor.decode(new byte[]{},
          new byte[]{}));
      }
      return;
    }
    // Inflating with attachToRoot true returns the parent itself, not the inflated child, so the
    // lookups below search the whole parent.
    View bindingView = LayoutInflater.from(viewGroup.getContext()).inflate(layout.getId(), viewGroup, true);
    // bind advertise label container view
    ViewGroup advertiseLabelContainer = bindingView.findViewById(layout.getAdvertiserLabelContainerId());
    ImageView advertiseLabel = new ImageView(viewGroup.getContext());
    advertiseLabel.setImageResource(R.drawable.bigo_ad_ic_ad_label);
    ViewGroup.LayoutParams params = advertiseLabelContainer != null ? advertiseLabelContainer.getLayoutParams() : null;
    // A side is 24dp when the container's layout params give it zero or less, such as WRAP_CONTENT
    // (-2) or MATCH_PARENT (-1); otherwise that side fills the container. For example, width 48
    // and height WRAP_CONTENT give a label MATCH_PARENT wide and 24dp tall.
    int labelWidth = params != null && params.width <= 0 ? android.content.DensityUtils.dpToPx(24) : ViewGroup.LayoutParams.MATCH_PARENT;
    int labelHeight = params != null && params.height <= 0 ? android.content.DensityUtils.dpToPx(24) : ViewGroup.LayoutParams.MATCH_PARENT;
    if (advertiseLabelContainer != null) advertiseLabelContainer.addView(advertiseLabel, labelWidth, labelHeight);

    // bind advertise media view
    ViewGroup mediaViewContainer = bindingView.findViewById(layout.getMediaContainerId());
    // Created even when the layout has no media container, because registerViewForInteraction
    // takes the media view either way.
    MediaView mediaView = new MediaView(viewGroup.getContext());
    if (mediaViewContainer != null) mediaViewContainer.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // bind advertise icon view
    ImageView adIconView = bindingView.findViewById(layout.getIconImageViewId());
    // bind advertise option view
    ViewGroup advertiseOptionContainer = bindingView.findViewById(layout.getOptionContainerId());
    // Created unconditionally, like the media view, because registration also takes the options
    // view either way.
    AdOptionsView adOptionsView = new AdOptionsView(viewGroup.getContext());
    if (advertiseOptionContainer != null) advertiseOptionContainer.addView(adOptionsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // bind advertise clickable views
    TextView adTitle = bindingView.findViewById(layout.getTitleTextViewId());
    // Title, description, action and warning views get the fixed integer tags 2, 6, 7 and 8 before
    // their text is set; the advertiser view gets none. Only the first three form the clickable
    // list passed to registration.
    if (adTitle != null) adTitle.setTag(Integer.valueOf(2));
    if (adTitle != null) adTitle.setText(ad.getTitle());
    TextView adDesc = bindingView.findViewById(layout.getDescriptionTextViewId());
    if (adDesc != null) adDesc.setTag(Integer.valueOf(6));
    if (adDesc != null) adDesc.setText(ad.getDescription());
    Button adCallAction = bindingView.findViewById(layout.getActionButtonId());
    if (adCallAction != null) adCallAction.setTag(Integer.valueOf(7));
    if (adCallAction != null) adCallAction.setText(ad.getCallToAction());
    // bind ad warning
    TextView adWarning = bindingView.findViewById(layout.getWarningTextViewId());
    if (adWarning != null) adWarning.setTag(Integer.valueOf(8));
    if (adWarning != null) adWarning.setText(ad.getWarning());

    // bind ad advertiser
    TextView adAdvertiser = bindingView.findViewById(layout.getAdvertiserTextViewId());
    if (adAdvertiser != null) adAdvertiser.setText(ad.getAdvertiser());

    // ad view binding
    ad.registerViewForInteraction(viewGroup, mediaView, adIconView, adOptionsView, CollectionsKt.listOfNotNull(new TextView[]{adTitle, adDesc, adCallAction}));
    // ad bind video ad controller
    if (ad.getCreativeType() == NativeAd.CreativeType.VIDEO) {
      // Video creatives start playing muted; a null controller skips both steps.
      VideoController videoController = ad.getVideoController();
      if (videoController != null) {
        // mute video sound
        videoController.mute(true);
        // request play ad video
        videoController.play();
      }
    }
  }

  @Override
  public void onDestroy() {
    // Order matters: onAdClosed is sent before the ad is destroyed, then onDismissed. Clearing the
    // callback means a second onDestroy sends nothing.
    if (callback != null) callback.onAdClosed(this);

    if (nativeAd != null) {
      nativeAd.destroy();
      nativeAd = null;
    }
    if (callback != null) {
      callback.onDismissed();
      callback = null;
    }
  }

  @Override
  public BaseAd createAd(final AdCallback listener) {
    // Stored for onShowIn and onDestroy; the load listener captures the same reference.
    callback = listener;
    adLoaderBuilder.withAdLoadListener(new AdLoadListener<NativeAd>() {
      @Override
      public void onAdLoaded(NativeAd nativeAd) {
        AdFormat format = getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
          new byte[]{}), "[onAdLoaded](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") " +
          getPlacement() + " bigo native advertise");

        nativeAd.setAdInteractionListener(new NativeInteractionListener(BigoNativeAd.this, listener));
        // The ad is stored before onBidResponse and onLoadSuccess, so getAd and onShowIn already
        // see it from inside those calls.
        BigoNativeAd.this.nativeAd = nativeAd;
        BigoNativeAd.this.onBidResponse(null);
        if (listener != null) listener.onLoadSuccess(BigoNativeAd.this);
      }

      @Override
      public void onError(AdError adError) {
        // event trace
        BigoNativeAd.this.logEvent(BigoNativeAd.this, adError.getCode(), adError.getMessage(), null, null);
        AdFormat format = getAdFormat();
        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},
          new byte[]{}), "[onError](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") " +
          getPlacement() + " bigo native advertise (" + adError.getCode() + "):" + adError.getMessage());

        if (listener != null) listener.onLoadFail(adError.getCode(), adError.getMessage());
      }
    });
    // Returns this instance, so loading and showing go through the object just configured.
    return this;
  }
}
