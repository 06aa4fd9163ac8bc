/*
 * Wraps one interstitial ad unit in one of two SDK handlers, chosen once by bidMode: a bidding
 * handler or a plain one. setListener, load, isReady and show each branch on bidMode, forward to
 * that handler, and do nothing while it is null. In bidding mode, load first runs a bid through
 * BidManager. On success it stores the BidResponsed and loads with its token; on failure it
 * reports the failure to the listener as a resource load failure. After release, every call is a
 * no-op and isReady returns false.
 */
package android.app;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterstitialAdHolder {
  /**
   * Final, so the holder never switches handlers; only the handler that matches this flag is ever
   * created.
   */
  public final boolean bidMode;

  @Nullable
  public NewInterstitialListener listener;

  @Nullable
  public MBNewInterstitialHandler interstitialHandler;

  @Nullable
  public MBBidNewInterstitialHandler bidHandler;

  @Nullable
  public BidResponsed bidResponse;

  @NotNull
  public final String placementId;

  @NotNull
  public final String unitId;

  public InterstitialAdHolder(Context context, String placementId, String unitId, boolean bidMode) {
    this.placementId = placementId;
    this.unitId = unitId;
    this.bidMode = bidMode;
    if (bidMode) {
      bidHandler = new MBBidNewInterstitialHandler(context, placementId, unitId);
    } else {
      interstitialHandler = new MBNewInterstitialHandler(context, placementId, unitId);
    }
  }

  @Nullable
  public static final MBBidNewInterstitialHandler getBidHandler(InterstitialAdHolder holder) {
    return holder.bidHandler;
  }

  @Nullable
  public final BidResponsed getBidResponse() {
    return this.bidResponse;
  }

  @Nullable
  public static final NewInterstitialListener getListener(InterstitialAdHolder holder) {
    return holder.listener;
  }

  /**
   * The listener is kept in the field as well as handed to the handler, because the bid failure
   * path in load reads it from the field.
   */
  public final void setListener(@Nullable NewInterstitialListener listener) {
    this.listener = listener;
    if (this.bidMode) {
      MBBidNewInterstitialHandler handler = this.bidHandler;
      if (handler != null) {
        handler.setInterstitialVideoListener(listener);
      }
    } else {
      MBNewInterstitialHandler handler = this.interstitialHandler;
      if (handler != null) {
        handler.setInterstitialVideoListener(listener);
      }
    }
  }

  public final void load() {
    if (this.bidMode) {
      // Bidding mode: request a bid first, then load the ad with its token
      BidManager manager = new BidManager(this.placementId, this.unitId);
      // The callbacks read the holder's fields when they fire, not when load is called, so a later
      // setListener or release changes who is notified and which handler loads.
      manager.setBidListener(new BidListennning() {
        @Override
        public void onFailed(@Nullable String message) {
          NewInterstitialListener listener = getListener(InterstitialAdHolder.this);
          if (listener != null) {
            // Appending the message to an empty StringBuilder turns a null message into the text
            // "null" instead of passing null on.
            listener.onResourceLoadFail(new MBridgeIds(getPlacementId(InterstitialAdHolder.this), getUnitId(InterstitialAdHolder.this)), (new StringBuilder()).append("").append(message).toString());
          }

        }

        @Override
        public void onSuccessed(@Nullable BidResponsed bidResponse) {
          InterstitialAdHolder holder = InterstitialAdHolder.this;
          holder.bidResponse = bidResponse;
          MBBidNewInterstitialHandler handler = holder.bidHandler;
          if (handler != null) {
            // A null bid response is forwarded as a null token rather than skipped.
            handler.loadFromBid(bidResponse != null ? bidResponse.getBidToken() : null);
          }

        }

      });
      manager.bid();
    } else {
      MBNewInterstitialHandler handler = this.interstitialHandler;
      if (handler != null) {
        handler.load();
      }
    }
  }

  public final boolean isReady() {
    Boolean ready;
    if (this.bidMode) {
      MBBidNewInterstitialHandler handler = this.bidHandler;
      if (handler != null) {
        ready = handler.isBidReady();
      } else {
        ready = null;
      }
    } else {
      MBNewInterstitialHandler handler = this.interstitialHandler;
      if (handler != null) {
        ready = handler.isReady();
      } else {
        ready = null;
      }
    }
    // With no handler (for example after release) ready stays null, and the method reports false.
    return ready != null ? ready.booleanValue() : false;
  }

  public final void show() {
    if (this.bidMode) {
      MBBidNewInterstitialHandler handler = this.bidHandler;
      if (handler != null) {
        handler.showFromBid();
      }
    } else {
      MBNewInterstitialHandler handler = this.interstitialHandler;
      if (handler != null) {
        handler.show();
      }
    }
  }

  /**
   * Only drops references; neither handler's own release method is called. The stored bidResponse
   * is also kept.
   */
  public final void release() {
    this.bidHandler = null;
    this.interstitialHandler = null;
    this.listener = null;
  }

  @NotNull
  public static final String getPlacementId(InterstitialAdHolder holder) {
    return holder.placementId;
  }

  @NotNull
  public static final String getUnitId(InterstitialAdHolder holder) {
    return holder.unitId;
  }

  public final void setBidResponse(@Nullable BidResponsed bidResponsed) {
    this.bidResponse = bidResponsed;
  }
}
