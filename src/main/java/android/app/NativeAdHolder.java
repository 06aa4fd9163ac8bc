/*
 * Wraps one native ad unit in one of two SDK handlers, chosen once by bidMode and both built from
 * the same native properties map. setListener, load and the two registerView methods branch on
 * bidMode and forward to the existing handler, doing nothing when it is null. In bidding mode,
 * load runs a BidManager bid. Success stores the BidResponsed and loads by its token, while
 * failure reaches the listener as onAdLoadError. release releases whichever handler exists and
 * drops it and the listener, after which all calls are no-ops.
 */
package android.app;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeAdHolder {
  public final boolean bidMode;

  @Nullable
  public MBBidNativeHandler bidHandler;

  @Nullable
  public MBNativeHandler handler;

  @Nullable
  public NativeListener.NativeAdListener listener;

  @Nullable
  public BidResponsed bidResponse;

  @NotNull
  public final String placementId;

  @NotNull
  public final String unitId;

  public NativeAdHolder(String placementId, String unitId, Context context, boolean bidMode) {
    this.placementId = placementId;
    this.unitId = unitId;
    this.bidMode = bidMode;
    // One properties map is built for the placement and unit ids and given to whichever handler is
    // created.
    Map<String, Object> properties = MBNativeHandler.getNativeProperties(placementId, unitId);
    if (bidMode) {
      this.bidHandler = new MBBidNativeHandler(properties, context);
    } else {
      this.handler = new MBNativeHandler(properties, context);
    }

  }

  @Nullable
  public static final MBBidNativeHandler getBidHandler(NativeAdHolder holder) {
    return holder.bidHandler;
  }

  @Nullable
  public static final NativeListener.NativeAdListener getListener(NativeAdHolder holder) {
    return holder.listener;
  }

  /**
   * Kept in the field as well, because the bid failure path in load reads the listener from there
   * rather than from a handler.
   */
  public final void setListener(@Nullable NativeListener.NativeAdListener listener) {
    this.listener = listener;
    if (this.bidMode) {
      MBBidNativeHandler handler = this.bidHandler;
      if (handler != null) {
        handler.setAdListener(listener);
      }
    } else {
      MBNativeHandler handler = this.handler;
      if (handler != null) {
        handler.setAdListener(listener);
      }
    }
  }

  public final void load() {
    if (this.bidMode) {
      // Bidding mode: request a bid first, then load the ad with its token
      BidManager manager = new BidManager(this.placementId, this.unitId);
      manager.setBidListener(new BidListennning() {
        @Override
        public void onFailed(@Nullable String message) {
          NativeListener.NativeAdListener listener = getListener(NativeAdHolder.this);
          if (listener != null) {
            // A null message becomes the text "null" through the append, so the listener always
            // receives a non-null string.
            listener.onAdLoadError((new StringBuilder()).append("").append(message).toString());
          }

        }

        @Override
        public void onSuccessed(@Nullable BidResponsed bidResponse) {
          NativeAdHolder holder = NativeAdHolder.this;
          // The response is stored before loading, so getBidResponse returns it even if the bid
          // load then fails.
          holder.bidResponse = bidResponse;
          MBBidNativeHandler handler = holder.bidHandler;
          if (handler != null) {
            // A null bid response still triggers bidLoad, with a null token.
            handler.bidLoad(bidResponse != null ? bidResponse.getBidToken() : null);
          }

        }

      });
      manager.bid();
    } else {
      MBNativeHandler handler = this.handler;
      if (handler != null) {
        handler.load();
      }
    }
  }

  public final void registerView(@NotNull View container, @NotNull Campaign campaign) {
    if (this.bidMode) {
      MBBidNativeHandler handler = this.bidHandler;
      if (handler != null) {
        handler.registerView(container, campaign);
      }
    } else {
      MBNativeHandler handler = this.handler;
      if (handler != null) {
        handler.registerView(container, campaign);
      }
    }
  }

  /**
   * Registers the container together with an explicit list of views for the campaign. The raw List
   * cast passes the wildcard-typed list to the handlers' registerView overload.
   */
  public final void registerViewWithList(@NotNull View container, @NotNull List<? extends View> lists, @NotNull Campaign campaign) {
    if (this.bidMode) {
      MBBidNativeHandler handler = this.bidHandler;
      if (handler != null) {
        handler.registerView(container, (List) lists, campaign);
      }
    } else {
      MBNativeHandler handler = this.handler;
      if (handler != null) {
        handler.registerView(container, (List) lists, campaign);
      }
    }
  }

  /**
   * Each handler's own release runs before its reference is dropped, and only one of them is ever
   * non-null. The stored bidResponse is kept.
   */
  public final void release() {
    MBBidNativeHandler bidHandler = this.bidHandler;
    if (bidHandler != null) {
      bidHandler.bidRelease();
    }
    this.bidHandler = null;

    MBNativeHandler handler = this.handler;
    if (handler != null) {
      handler.release();
    }
    this.handler = null;
    this.listener = null;
  }

  @Nullable
  public final BidResponsed getBidResponse() {
    return this.bidResponse;
  }

  public final void setBidResponse(@Nullable BidResponsed bidResponsed) {
    this.bidResponse = bidResponsed;
  }
}
