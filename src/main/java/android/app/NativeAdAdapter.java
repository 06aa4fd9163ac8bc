/*
 * Adapts a native ad from the SDK to BiddingAd. The constructor builds a NativeAdHolder, choosing
 * bidding mode from isBidFirst. createAd installs a NativeAdListener that turns SDK callbacks into
 * logs and AdCallback calls, and onLoad starts the holder's load, so load results reach the
 * callback only if createAd ran first. The first loaded Campaign is kept, and onShowIn renders it
 * by inflating the NativeLayout into a caller's ViewGroup, filling its views and registering them
 * with the holder for tracking. onDestroy reports close and dismissal and releases the holder.
 */
package android.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.content.advertise.AdFormat;
import com.android.content.advertise.widget.NativeLayout;
import com.android.content.log.LogUtil;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeAdAdapter extends BiddingAd {
  @Nullable
  public final NativeLayout layout;

  @Nullable
  public AdCallback listener;

  @NotNull
  public NativeAdHolder holder;

  @Nullable
  public Campaign campaign;

  @Override
  public BidResponsed getBidResponse() {
    return this.holder.bidResponse;
  }

  public NativeAdAdapter(@NotNull AdRequestConfig config, @NotNull Context context, @Nullable NativeLayout layout) {
    super(config.placementId, config.networkType);
    this.layout = layout;
    // The holder's mode is fixed here, so bidding versus plain loading cannot change for this
    // adapter later.
    this.holder = new NativeAdHolder(JsonValueReader.getResultString(config), getAdUnitId(), context, this.isBidFirst());
  }

  @Override
  public void onLoad(@NotNull AdFormat format) {
    this.enabled = true;
    this.holder.load();
  }

  @NotNull
  @Override
  public String getNetworkName() {
    return StringDecryptor.decode(new byte[]{}, new byte[]{});
  }

  @Override
  public boolean onShowIn(@NotNull ViewGroup parent) {
    // With no campaign loaded yet, the method returns false without touching parent or the
    // callback.
    Campaign campaign = this.campaign;
    if (campaign == null) {
      return false;
    } else {
      // Children are cleared before rendering, so a render that throws still leaves parent empty.
      parent.removeAllViews();
      Object result;

      // Any Throwable from rendering is caught, not rethrown. It is reported as show failure 902
      // with its message, and the method then returns false.
      try {
        this.renderAdView(campaign, parent);
        result = null;
      } catch (Throwable error) {
        result = error;
      }

      if (!(result instanceof Throwable)) {
        AdCallback listener = this.listener;
        if (listener != null) {
          listener.onShowSuccess(this);
        }
      }

      Throwable failure = (result instanceof Throwable ? (Throwable) result : null);
      if (failure != null) {
        AdCallback listener = this.listener;
        if (listener != null) {
          listener.onShowFail(902, failure.getMessage());
        }
      }

      return failure == null;
    }
  }

  public final void renderAdView(Campaign campaign, ViewGroup parent) {
    NativeLayout layout = this.layout;
    // Without a layout, nothing is rendered, yet onShowIn still reports show success with an empty
    // parent.
    if (layout == null) {
      return;
    }
    // With attachToRoot set to true, inflate returns parent itself. Every findViewById below
    // therefore searches all of parent, and parent is what gets registered with the holder.
    View nativeView = LayoutInflater.from(parent.getContext()).inflate(layout.getId(), parent, true);
    ViewGroup labelView = nativeView.findViewById(layout.getAdvertiserLabelContainerId());
    MBAdChoice adchoice = new MBAdChoice(parent.getContext());
    adchoice.setCampaign(campaign);
    CharSequence actionText = null;
    ViewGroup.LayoutParams labelParams;
    if (labelView != null) {
      labelParams = labelView.getLayoutParams();
    } else {
      labelParams = null;
    }

    // Use the campaign's ad choice size only where the container does not fix one
    int labelWidth;
    // A width of 0, WRAP_CONTENT (-2) or MATCH_PARENT (-1) takes the campaign's ad choice width. A
    // fixed 120 px width gives MATCH_PARENT, so the ad choice fills the container. Height follows
    // the same rule. With no container, both become MATCH_PARENT.
    if (labelParams != null && labelParams.width <= 0) {
      labelWidth = campaign.getAdchoiceSizeWidth();
    } else {
      labelWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    int labelHeight;
    if (labelParams != null && labelParams.height <= 0) {
      labelHeight = campaign.getAdchoiceSizeHeight();
    } else {
      labelHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    // MATCH_PARENT is -1, not 0, so only a zero campaign size falls back to adding the ad choice
    // with default layout params.
    if (labelWidth != 0 && labelHeight != 0) {
      if (labelView != null) {
        labelView.addView(adchoice, labelWidth, labelHeight);
      }
    } else if (labelView != null) {
      labelView.addView(adchoice);
    }

    ViewGroup mediaContainer = nativeView.findViewById(layout.getMediaContainerId());
    MBMediaView mediaView = new MBMediaView(parent.getContext());
    mediaView.setNativeAd(campaign);
    if (mediaContainer != null) {
      mediaContainer.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    String iconUrl = campaign.getIconUrl();
    // The icon load and the first registration happen only for a non-null, non-empty icon URL;
    // registerViewWithList at the end runs either way.
    if (iconUrl != null && iconUrl.length() != 0) {
      ImageView iconImageView = nativeView.findViewById(layout.getIconImageViewId());
      AdManager.instance.loadIcon(iconImageView, iconUrl);
      this.holder.registerView(nativeView, campaign);
    }

    TextView titleTextView = nativeView.findViewById(layout.getTitleTextViewId());
    if (titleTextView != null) {
      titleTextView.setText(campaign.getAppName());
    }

    TextView descriptionView = nativeView.findViewById(layout.getDescriptionTextViewId());
    if (descriptionView != null) {
      descriptionView.setText(campaign.getAppDesc());
    }

    Button actionButton = nativeView.findViewById(layout.getActionButtonId());
    if (actionButton != null) {
      actionText = campaign.getAdCall();
      actionButton.setText(actionText);
    }

    // The button is hidden when the call-to-action text is null or empty, e.g. a campaign with no
    // ad call.
    if (actionButton != null && (actionText == null || actionText.length() == 0)) {
      actionButton.setVisibility(View.GONE);
    }

    // The warning, option and advertiser views get no content from a campaign, so they are hidden
    // whenever the layout has them.
    View warningView = nativeView.findViewById(layout.getWarningTextViewId());
    if (warningView != null) {
      warningView.setVisibility(View.GONE);
    }

    View adchoiceView = nativeView.findViewById(layout.getOptionContainerId());
    if (adchoiceView != null) {
      adchoiceView.setVisibility(View.GONE);
    }

    View advertiserView = nativeView.findViewById(layout.getAdvertiserTextViewId());
    if (advertiserView != null) {
      advertiserView.setVisibility(View.GONE);
    }

    // listOfNotNull drops the title or button when the layout lacks them; the list always holds at
    // least the root view.
    this.holder.registerViewWithList(nativeView, CollectionsKt.listOfNotNull(new View[]{nativeView, titleTextView, actionButton}), campaign);
  }

  @NotNull
  @Override
  public BaseAd createAd(@Nullable AdCallback listener) {
    this.listener = listener;
    // The callbacks below use the listener parameter captured here, not the field. Clearing the
    // field in onDestroy therefore does not stop them from notifying the callback.
    this.holder.setListener(new NativeListener.NativeAdListener() {
      @Override
      public void onAdLoadError(@NotNull String message) {
        NativeAdAdapter adapter = NativeAdAdapter.this;
        // The same code, 801, is logged and passed to onLoadFail.
        adapter.logEvent(adapter, 801, message, null, null);
        String tag = StringDecryptor.decode(new byte[]{}, new byte[]{});
        AdFormat format = NativeAdAdapter.this.getAdFormat();
        LogUtil.INSTANCE.v(tag, "[onAdLoadError](id=" + (format != null ? format.getId() : null) + ",zoneId=" + NativeAdAdapter.this.getAdUnitId()
            + ") " + NativeAdAdapter.this.getPlacement() + " mintegral native advertise:" + message);
        AdCallback callback = listener;
        if (callback != null) {
          callback.onLoadFail(801, message);
        }
      }

      @Override
      public void onAdLoaded(@Nullable List<Campaign> campaigns, int templateType) {
        // Only the first campaign is kept. A null or empty list stores null, so onLoadSuccess is
        // still reported but a later onShowIn returns false.
        NativeAdAdapter.setCampaign(NativeAdAdapter.this, campaigns != null ? CollectionsKt.getOrNull(campaigns, 0) : null);
        NativeAdAdapter.this.onBidResponse(null);
        String tag = StringDecryptor.decode(new byte[]{}, new byte[]{});
        AdFormat format = NativeAdAdapter.this.getAdFormat();
        LogUtil.INSTANCE.v(tag, "[onAdLoaded](id=" + (format != null ? format.getId() : null) + ",zoneId=" + NativeAdAdapter.this.getAdUnitId() + ") "
            + NativeAdAdapter.this.getPlacement() + " mintegral native advertise");
        AdCallback callback = listener;
        if (callback != null) {
          callback.onLoadSuccess(NativeAdAdapter.this);
        }
      }

      @Override
      public void onLoggingImpression(int type) {
        // An impression is recorded and logged only; the AdCallback is not notified of it.
        NativeAdAdapter.this.recordShow(null);
        String tag = StringDecryptor.decode(new byte[]{}, new byte[]{});
        AdFormat format = NativeAdAdapter.this.getAdFormat();
        LogUtil.INSTANCE.v(tag, "[onLoggingImpression](id=" + (format != null ? format.getId() : null) + ",zoneId="
            + NativeAdAdapter.this.getAdUnitId() + ") " + NativeAdAdapter.this.getPlacement() + " mintegral native advertise");
      }

      @Override
      public void onAdClick(@NotNull Campaign campaign) {
        NativeAdAdapter adapter = NativeAdAdapter.this;
        // notifyClick forwards the click to the base class's logLoaded with this adapter before
        // the callback's onClick.
        NativeAdAdapter.notifyClick(adapter, adapter);
        String tag = StringDecryptor.decode(new byte[]{}, new byte[]{});
        AdFormat format = NativeAdAdapter.this.getAdFormat();
        LogUtil.INSTANCE.v(tag, "" + (format != null ? format.getId() : null) + ",zoneId=" + NativeAdAdapter.this.getAdUnitId() + ") "
            + NativeAdAdapter.this.getPlacement() + " mintegral native advertise");
        AdCallback callback = listener;
        if (callback != null) {
          callback.onClick(NativeAdAdapter.this);
        }
      }

      @Override
      public void onAdFramesLoaded(List<Frame> frames) {
        String tag = StringDecryptor.decode(new byte[]{}, new byte[]{});
        AdFormat format = NativeAdAdapter.this.getAdFormat();
        LogUtil.INSTANCE.v(tag, "[onAdFramesLoaded](id=" + (format != null ? format.getId() : null) + ",zoneId=" + NativeAdAdapter.this.getAdUnitId()
            + ") " + NativeAdAdapter.this.getPlacement() + " mintegral native advertise");
      }
    });
    return this;
  }

  /**
   * Static helpers that let the anonymous listener reach these members through an explicit adapter
   * reference.
   */
  public static final void notifyClick(NativeAdAdapter adapter, BaseAd ad) {
    adapter.logLoaded(ad);
  }

  public static final void setCampaign(NativeAdAdapter adapter, Campaign campaign) {
    adapter.campaign = campaign;
  }

  /**
   * onAdClosed fires before the holder is released, and onDismissed fires after it; the field is
   * then cleared. A second call notifies nothing, since the field is already null.
   */
  @Override
  public void onDestroy() {
    AdCallback listener = this.listener;
    if (listener != null) {
      listener.onAdClosed(this);
    }

    this.holder.release();
    AdCallback current = this.listener;
    if (current != null) {
      current.onDismissed();
      this.listener = null;
    }
  }
}
