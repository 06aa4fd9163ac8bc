/*
 * Wraps one MBBannerView for a single unit and placement, loading it either directly or through a
 * header bid whose token is then fed to the view. The constructor initialises the view with a
 * fixed BannerSize, hides the close button and turns auto refresh on. load starts a request, and
 * results reach the host through the BannerAdListener given to setListener, which should be set
 * before load so bid failures have a receiver. destroy detaches and releases the view.
 */
package android.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerAdWrapper {
   public final @NotNull MBBannerView bannerView;
   public final @NotNull String unitId;
   public final @NotNull String placementId;
   public final @NotNull BannerSize bannerSize;
   public final boolean bidMode;
   /**
    * Kept here as well as on the view because bid failures are reported by this class, not by the
    * view. Assigning the field directly skips setListener, so the view itself would not receive
    * the listener.
    */
   public @Nullable BannerAdListener listener;
   public @Nullable BidResponsed bidResponse;

   public BannerAdWrapper(@NotNull Context context, @NotNull String unitId, @NotNull String placementId, boolean bidMode) {
      this.unitId = unitId;
      this.placementId = placementId;
      this.bidMode = bidMode;
      this.bannerView = new MBBannerView(context);
      this.bannerSize = new BannerSize(4, 0, 0);
      this.bannerView.init(this.bannerSize, unitId, placementId);
      this.bannerView.setAllowShowCloseBtn(false);
      this.setAutoRefresh(true);
   }

   public final @NotNull View getView() {
      ViewGroup.LayoutParams lp = this.bannerView.getLayoutParams();
      // Layout params are filled in only when the view has none, so a size set earlier or by a
      // parent is kept. The banner size is in dp and is converted to pixels.
      if (lp == null) {
         int widthPx = android.content.DensityUtils.dpToPx(this.bannerSize.getWidth());
         int heightPx = android.content.DensityUtils.dpToPx(this.bannerSize.getHeight());
         this.bannerView.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
      }

      return this.bannerView;
   }

   public final @Nullable BidResponsed getBidResponse() {
      return this.bidResponse;
   }

   public final void resume() {
      this.bannerView.onResume();
   }

   public final void pause() {
      this.bannerView.onPause();
   }

   public final void destroy() {
      // The view is detached from its parent before release so the released view is not left in
      // the hierarchy. A parent that is not a ViewGroup is ignored.
      ViewParent p = this.bannerView.getParent();
      ViewGroup parent = p instanceof ViewGroup ? (ViewGroup) p : null;
      if (parent != null) {
         parent.removeView(this.bannerView);
      }

      this.bannerView.release();
   }

   public final void load() {
      if (this.bidMode) {
         BidManager manager = new BidManager(new BannerBidRequestParams(this.unitId, this.placementId, this.bannerSize.getWidth(), this.bannerSize.getHeight()));
         manager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(@Nullable String message) {
               BannerAdListener listener = BannerAdWrapper.this.listener;
               if (listener != null) {
                  // Concatenating with an empty string turns a null message into the text "null"
                  // instead of passing null.
                  listener.onLoadFailed(new MBridgeIds(BannerAdWrapper.this.unitId, BannerAdWrapper.this.placementId), message + "");
               }

            }

            @Override
            public void onSuccessed(@Nullable BidResponsed response) {
               BannerAdWrapper.this.bidResponse = response;
               // A null response still triggers loadFromBid, with a null token.
               BannerAdWrapper.this.bannerView.loadFromBid(response != null ? response.getBidToken() : null);
            }
         });
         manager.bid();
      } else {
         this.bannerView.load();
      }

   }

   // 30 seconds when enabled, 0 turns auto refresh off
   public final void setAutoRefresh(boolean enable) {
      int refreshTime;
      if (enable) {
         refreshTime = 30;
      } else {
         refreshTime = 0;
      }

      this.bannerView.setRefreshTime(refreshTime);
   }

   public final void setListener(@Nullable BannerAdListener listener) {
      this.listener = listener;
      this.bannerView.setBannerAdListener(listener);
   }

   public final void setBidResponse(@Nullable BidResponsed bidResponse) {
      this.bidResponse = bidResponse;
   }
}
