/*
 * Drives one Mintegral splash handler in one of two modes fixed at construction: a direct preload
 * and show, or a bid first, then a preload and show by the bid token. In bidding mode load stores
 * the BidResponsed on success, and isReady and show read its token, so before a bid succeeds they
 * pass a null token. A bid failure is sent to the stored load listener as a load failure, so
 * callers see a single failure path.
 */
package android.app;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

public final class SplashAdHelper {
    /**
     * Kept as well as handed to the handler so a bid failure, which the handler never sees, can
     * still be reported.
     */
    public MBSplashLoadListener loadListener;
    public BidResponsed bidResponse;
    public final String placementId;
    public final String unitId;
    /**
     * Fixed per helper; load, isReady and show each branch on it.
     */
    public final boolean bidding;
    public final MBSplashHandler handler;

    public SplashAdHelper(String placementId, String unitId, boolean withBidding) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.bidding = withBidding;
        this.handler = new MBSplashHandler(placementId, unitId);
    }

    public final BidResponsed getBidResponse() {
        return this.bidResponse;
    }

    public final void setBidResponse(BidResponsed response) {
        this.bidResponse = response;
    }

    public final void setLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
        this.handler.setSplashLoadListener(listener);
    }

    public final void setShowListener(MBSplashShowListener listener) {
        this.handler.setSplashShowListener(listener);
    }

    public final boolean isReady() {
        // In bidding mode with no successful bid yet, null is passed as the token.
        return this.bidding ? this.handler.isReady(this.bidResponse != null ? this.bidResponse.getBidToken() : null) : this.handler.isReady();
    }

    public final void load() {
        if (this.bidding) {
            // A new BidManager is made on each load, so repeated loads each run their own bid.
            BidManager bidManager = new BidManager(this.placementId, this.unitId);
            bidManager.setBidListener(new BidListennning() {
                @Override
                public void onSuccessed(BidResponsed response) {
                    SplashAdHelper.this.bidResponse = response;
                    // The response is stored before preloading so that isReady and show use the
                    // same token the preload used.
                    SplashAdHelper.this.handler.preLoadByToken(response != null ? response.getBidToken() : null);
                }

                @Override
                public void onFailed(String errorMessage) {
                    MBSplashLoadListener listener = SplashAdHelper.this.loadListener;
                    if (listener != null) {
                        // Concatenating with an empty string turns a null message into the text
                        // null; reqType is passed as 1.
                        listener.onLoadFailed(
                            new MBridgeIds(SplashAdHelper.this.placementId, SplashAdHelper.this.unitId),
                            "" + errorMessage,
                            1
                        );
                    }
                }
            });
            bidManager.bid();
        } else {
            this.handler.preLoad();
        }
    }

    public final void show(Activity activity) {
        if (this.bidding) {
            BidResponsed bidResponsed = this.bidResponse;
            // The token is null if no bid has succeeded.
            this.handler.show(activity, bidResponsed != null ? bidResponsed.getBidToken() : null);
        } else {
            this.handler.show(activity);
        }
    }

    public final void pause() {
        this.handler.onPause();
    }

    public final void resume() {
        this.handler.onResume();
    }

    public final void destroy() {
        // The handler goes first; clearing loadListener afterwards means a bid that fails later
        // finds no listener and reports nothing.
        this.handler.onDestroy();
        this.bidResponse = null;
        this.loadListener = null;
    }
}
