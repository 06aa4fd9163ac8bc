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
   public InterstitialAdHolder bridge;

   @Override
   public boolean isReady() {
      return super.isReady() && this.bridge.isReady();
   }

   @Override
   public void onDestroy() {
      this.bridge.release();
   }

   @Override
   public boolean doShow() {
      this.bridge.show();
      return true;
   }

   @Override
   public @Nullable BidResponsed getBidResponse() {
      return this.bridge.bidResponse;
   }

   @Override
   public void onLoad(@Nullable AdFormat source) {
      this.enabled = true;
      this.bridge.load();
   }

   @Override
   public @NotNull String getNetworkName() {
      return StringDecoder.decrypt(new byte[]{},
              new byte[]{});
   }

   @Override
   public @NotNull BaseAd createAd(@Nullable AdCallback listener) {
      this.bridge.setListener(new NewInterstitialListener() {
         @Override
         public void onLoadCampaignSuccess(@NotNull MBridgeIds id) {
            BaseAd.markLoaded$default(InterstitialAdapter.this, null, 1, null);
            LogUtil log = LogUtil.INSTANCE;
            String tag = StringDecoder.decrypt(new byte[]{},
                    new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            log.v(tag,
                    "[onLoadCampaignSuccess](id=" + (format != null ? format.getId() : null) + ",zoneId="
                    + InterstitialAdapter.this.getUnitId() + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
         }

         @Override
         public void onResourceLoadSuccess(@NotNull MBridgeIds id) {
            LogUtil log = LogUtil.INSTANCE;
            String tag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            log.v(tag,
                    "[onResourceLoadSuccess](id=" + (format != null ? format.getId() : null) + ",zoneId="
                    + InterstitialAdapter.this.getUnitId() + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
            AdCallback callback = listener;
            if (callback != null) {
               callback.onClicked(InterstitialAdapter.this);
            }

         }

         @Override
         public void onResourceLoadFail(@NotNull MBridgeIds id, @Nullable String errorMsg) {
            InterstitialAdapter adapter = InterstitialAdapter.this;
            AdEvent.logEvent$default(adapter, adapter, 801, errorMsg, null, null, 24, null);
            LogUtil log = LogUtil.INSTANCE;
            String tag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            log.v(tag,
                    "[onResourceLoadFail](id=" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getUnitId()
                    + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise:" + errorMsg);
            AdCallback callback = listener;
            if (callback != null) {
               callback.onShowFailed(801, errorMsg);
            }

         }

         @Override
         public void onShowFail(@NotNull MBridgeIds id, @Nullable String errorMsg) {
            InterstitialAdapter adapter = InterstitialAdapter.this;
            AdEvent.logEventWithCode$default(adapter, adapter, 901, errorMsg, null, null, 24, null);
            LogUtil log = LogUtil.INSTANCE;
            String tag = StringDecoder.decrypt(new byte[]{},
                    new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            log.v(tag,
                    "[onShowFail](id=" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getUnitId() + ") "
                    + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise:" + errorMsg);
            AdCallback callback = listener;
            if (callback != null) {
               callback.onLoadFailed(901, errorMsg);
            }

         }

         @Override
         public void onAdShow(@NotNull MBridgeIds id) {
            BaseAd.markShown$default(InterstitialAdapter.this, null, 1, null);
            LogUtil log = LogUtil.INSTANCE;
            String tag = StringDecoder.decrypt(new byte[]{},
                    new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            log.v(tag,
                    "" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getUnitId() + ") "
                    + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
            AdCallback callback = listener;
            if (callback != null) {
               callback.onImpressed(InterstitialAdapter.this);
            }

         }

         @Override
         public void onAdClose(@NotNull MBridgeIds id, @NotNull RewardInfo reward) {
            InterstitialAdapter adapter = InterstitialAdapter.this;
            adapter.reportClose(adapter);
            LogUtil log = LogUtil.INSTANCE;
            String tag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            log.v(tag,
                    "" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getUnitId() + ") "
                    + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
            AdCallback callback = listener;
            if (callback != null) {
               callback.onLoaded(InterstitialAdapter.this);
            }

            callback = listener;
            if (callback != null) {
               callback.onDismissed();
            }

         }

         @Override
         public void onAdClicked(@NotNull MBridgeIds id) {
            InterstitialAdapter adapter = InterstitialAdapter.this;
            adapter.reportClick(adapter);
            LogUtil log = LogUtil.INSTANCE;
            String tag = StringDecoder.decrypt(new byte[]{},
                    new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            log.v(tag,
                    "[onAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getUnitId() + ") "
                    + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
            AdCallback callback = listener;
            if (callback != null) {
               callback.onClosed(InterstitialAdapter.this);
            }

         }

         @Override
         public void onAdCloseWithNIReward(@NotNull MBridgeIds id, @Nullable RewardInfo info) {
            LogUtil log = LogUtil.INSTANCE;
            String tag = StringDecoder.decrypt(new byte[]{},
                    new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            log.v(tag,
                    "[onAdCloseWithNIReward](id=" + (format != null ? format.getId() : null) + ",zoneId="
                    + InterstitialAdapter.this.getUnitId() + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
         }

         @Override
         public void onVideoComplete(@NotNull MBridgeIds id) {
            LogUtil log = LogUtil.INSTANCE;
            String tag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            log.v(tag,
                    "[onVideoComplete](id=" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getUnitId()
                    + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
         }

         @Override
         public void onEndcardShow(@NotNull MBridgeIds id) {
            LogUtil log = LogUtil.INSTANCE;
            String tag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            AdFormat format = InterstitialAdapter.this.getAdFormat();
            log.v(tag,
                    "[onEndcardShow](id=" + (format != null ? format.getId() : null) + ",zoneId=" + InterstitialAdapter.this.getUnitId()
                    + ") " + InterstitialAdapter.this.getPlacement() + " mintegral interstitial advertise");
         }
      });
      return this;
   }

   public InterstitialAdapter(@NotNull AdUnitConfig ability, @NotNull Context ctx) {
      super(ability.unitId, ability.bidMode);
      this.bridge = new InterstitialAdHolder(ctx, JsonValueReader.getResultString(ability), this.unitId, this.isBidMode());
   }
}
