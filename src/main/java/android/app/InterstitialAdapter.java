/*
 * Adapts an SDK interstitial, held in an InterstitialAdHolder, to the BiddingAd contract used by
 * the rest of the ad code. The constructor builds the holder from the request config. createAd
 * then registers a NewInterstitialListener on the holder that turns SDK events into AdCallback
 * calls, logging calls and verbose log lines, and returns the adapter itself as the ad. onLoad and
 * doShow only drive the holder, so createAd has to run before them for any result to reach the
 * callback. Readiness needs both the base class and the holder to agree, and onDestroy releases
 * the holder.
 */
package android.app;

import android.content.Context;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterstitialAdapter extends BiddingAd {
   /**
    * Owns the SDK interstitial; it is created in the constructor and used by every lifecycle
    * method.
    */
   public InterstitialAdHolder holder;

   @Override
   public boolean isReady() {
      // The base check runs first, so the holder is only asked when the base class already reports
      // ready.
      return super.isReady() && this.holder.isReady();
   }

   @Override
   public void onDestroy() {
      this.holder.release();
   }

   @Override
   public boolean doShow() {
      // Always returns true because the outcome arrives later through onAdShow or onShowFail on
      // the listener set in createAd.
      this.holder.show();
      return true;
   }

   @Override
   public @Nullable BidResponsed getBidResponse() {
      return this.holder.bidResponse;
   }

   @Override
   public void onLoad(@Nullable AdFormat source) {
      // The source format is not used; the holder loads with the values it was given in the
      // constructor.
      this.enabled = true;
      this.holder.load();
   }

   @Override
   public @NotNull String getNetworkName() {
      return StringDecoder.decrypt(new byte[]{},
              new byte[]{});
   }

   @Override
   public @NotNull BaseAd createAd(@Nullable AdCallback listener) {
      // Every callback below captures the listener argument. When that argument is null, SDK
      // events are still logged but nothing is forwarded.
      this.holder.setListener(new NewInterstitialListener() {
         @Override
         public void onLoadCampaignSuccess(@NotNull MBridgeIds id) {
            // When campaign data arrives, this only records a null bid response and logs. The
            // caller is not told of success until onResourceLoadSuccess.
            InterstitialAdapter.this.onBidResponse(null);
            String tag = StringDecoder.decrypt(new byte[]{},
                    new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            // The log line shows the format id, or null when getAdFormat returns none, together
            // with the ad unit id and placement.
            LogUtil.INSTANCE.v(tag,
                    "[onLoadCampaignSuccess](id=" + (format != null ? format.getId() : null) + ",zoneId="
                    + InterstitialAdapter.this.getAdUnitId() + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
         }

         @Override
         public void onResourceLoadSuccess(@NotNull MBridgeIds id) {
            String tag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            LogUtil.INSTANCE.v(tag,
                    "[onResourceLoadSuccess](id=" + (format != null ? format.getId() : null) + ",zoneId="
                    + InterstitialAdapter.this.getAdUnitId() + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
            AdCallback callback = listener;
            if (callback != null) {
               callback.onLoadSuccess(InterstitialAdapter.this);
            }

         }

         @Override
         public void onResourceLoadFail(@NotNull MBridgeIds id, @Nullable String errorMsg) {
            InterstitialAdapter adapter = InterstitialAdapter.this;
            // Resource failures use code 801 both for logEvent and for the callback's onLoadFail.
            adapter.logEvent(adapter, 801, errorMsg, null, null);
            String tag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            LogUtil.INSTANCE.v(tag,
                    "[onResourceLoadFail](id=" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getAdUnitId()
                    + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise:" + errorMsg);
            AdCallback callback = listener;
            if (callback != null) {
               callback.onLoadFail(801, errorMsg);
            }

         }

         @Override
         public void onShowFail(@NotNull MBridgeIds id, @Nullable String errorMsg) {
            InterstitialAdapter adapter = InterstitialAdapter.this;
            // Show failures use code 901 in both logEventWithCode and onShowFail.
            adapter.logEventWithCode(adapter, 901, errorMsg, null, null);
            String tag = StringDecoder.decrypt(new byte[]{},
                    new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            LogUtil.INSTANCE.v(tag,
                    "[onShowFail](id=" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getAdUnitId() + ") "
                    + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise:" + errorMsg);
            AdCallback callback = listener;
            if (callback != null) {
               callback.onShowFail(901, errorMsg);
            }

         }

         @Override
         public void onAdShow(@NotNull MBridgeIds id) {
            // recordShow runs before the caller is told, so the base class has recorded the show
            // by the time onShowSuccess runs.
            InterstitialAdapter.this.recordShow(null);
            String tag = StringDecoder.decrypt(new byte[]{},
                    new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            LogUtil.INSTANCE.v(tag,
                    "" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getAdUnitId() + ") "
                    + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
            AdCallback callback = listener;
            if (callback != null) {
               callback.onShowSuccess(InterstitialAdapter.this);
            }

         }

         @Override
         public void onAdClose(@NotNull MBridgeIds id, @NotNull RewardInfo reward) {
            InterstitialAdapter adapter = InterstitialAdapter.this;
            adapter.logFailed(adapter);
            String tag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            LogUtil.INSTANCE.v(tag,
                    "" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getAdUnitId() + ") "
                    + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
            // onAdClosed is sent before onDismissed. Each one re-reads the captured listener,
            // which holds the same value both times.
            AdCallback callback = listener;
            if (callback != null) {
               callback.onAdClosed(InterstitialAdapter.this);
            }

            callback = listener;
            if (callback != null) {
               callback.onDismissed();
            }

         }

         @Override
         public void onAdClicked(@NotNull MBridgeIds id) {
            InterstitialAdapter adapter = InterstitialAdapter.this;
            // Clicks go to logLoaded before the caller's onClick.
            adapter.logLoaded(adapter);
            String tag = StringDecoder.decrypt(new byte[]{},
                    new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            LogUtil.INSTANCE.v(tag,
                    "[onAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getAdUnitId() + ") "
                    + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
            AdCallback callback = listener;
            if (callback != null) {
               callback.onClick(InterstitialAdapter.this);
            }

         }

         // This callback and the next two only log and send nothing to the caller, so a reward,
         // video completion or end card here has no effect beyond the log.
         @Override
         public void onAdCloseWithNIReward(@NotNull MBridgeIds id, @Nullable RewardInfo info) {
            String tag = StringDecoder.decrypt(new byte[]{},
                    new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            LogUtil.INSTANCE.v(tag,
                    "[onAdCloseWithNIReward](id=" + (format != null ? format.getId() : null) + ",zoneId="
                    + InterstitialAdapter.this.getAdUnitId() + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
         }

         @Override
         public void onVideoComplete(@NotNull MBridgeIds id) {
            String tag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            LogUtil.INSTANCE.v(tag,
                    "[onVideoComplete](id=" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getAdUnitId()
                    + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
         }

         @Override
         public void onEndcardShow(@NotNull MBridgeIds id) {
            String tag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            LogUtil.INSTANCE.v(tag,
                    "[onEndcardShow](id=" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getAdUnitId()
                    + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
         }
      });
      // Returns the adapter itself, so the BaseAd passed to callbacks and the one returned here
      // are the same object.
      return this;
   }

   public InterstitialAdapter(@NotNull AdRequestConfig config, @NotNull Context context) {
      super(config.placementId, config.networkType);
      // getAdUnitId and isBidFirst are read after the superclass constructor has run with the
      // config's placement id and network type.
      this.holder = new InterstitialAdHolder(context, JsonValueReader.getResultString(config), this.getAdUnitId(), this.isBidFirst());
   }
}
