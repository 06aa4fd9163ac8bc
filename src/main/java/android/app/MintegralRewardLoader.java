/*
 * Wraps Mintegral rewarded video so callers see one object, whichever of the two SDK modes is in
 * use. The constructor picks, once, either a bidding handler or a plain handler, and every later
 * call goes to whichever of the two exists. In bidding mode load() first runs a BidManager
 * auction; on success it stores the response and loads the bid handler with its token, and on
 * failure it reports through the stored rewardListener. Set the listener before load() so that bid
 * failures and handler events have somewhere to go. After clear(), every call is skipped and
 * isReady() returns false.
 */
package android.app;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardVideoListener;

public final class MintegralRewardLoader {

   /**
    * Set only when useBidding is true; rewardHandler is set only otherwise, so at most one of the
    * two is non-null.
    */
   public MBBidRewardVideoHandler bidHandler;
   public RewardVideoListener rewardListener;

   public MBRewardVideoHandler rewardHandler;

   /**
    * Result of the latest auction, written by the bid success callback or by setBidResponse; null
    * until one of those runs.
    */
   public BidResponsed bidResponse;
   public final String placementId;
   public final String unitId;
   public final boolean useBidding;


   /**
    * isBidding never changes after this, and it decides both which handler is built and which
    * branch every later method takes.
    */
   public MintegralRewardLoader(Context context, String placementId, String unitId, boolean isBidding) {
      this.placementId = placementId;
      this.unitId = unitId;
      this.useBidding = isBidding;
      
      if (isBidding) {
         bidHandler = new MBBidRewardVideoHandler(context,placementId,unitId);
      } else {
         rewardHandler = new MBRewardVideoHandler(context,placementId,unitId);
      }
   }


   public void showAd() {
      if (this.useBidding) {
         MBBidRewardVideoHandler bidHandler = this.bidHandler;
          if (bidHandler != null) {
              bidHandler.showFromBid();
          }
      }else {
         MBRewardVideoHandler rewardHandler = this.rewardHandler;
         if (rewardHandler != null) {
            rewardHandler.show();
         }
      }
   }

    
   public BidResponsed getBidResponse() {
       return this.bidResponse;
   }
    
   public boolean isReady() {
      // Boxed so that a missing handler, as after clear(), gives null, which the end of the method
      // turns into false.
      Boolean isBidReady;
      if (this.useBidding) {
         MBBidRewardVideoHandler bidHandler = this.bidHandler;
          if (bidHandler != null) {
            isBidReady = bidHandler.isBidReady();
          }else {
            isBidReady = null;
         }
      } else {
         MBRewardVideoHandler rewardHandler = this.rewardHandler;
          if (rewardHandler != null) {
            isBidReady = rewardHandler.isReady();
          }else {
            isBidReady = null;
         }
      }
      if (isBidReady != null) {
         return isBidReady.booleanValue();
      }else {
         return false;

      }
   }

   public void load() {
      if (useBidding) {
         // A new BidManager is made on each load call, and its result arrives later through the
         // listener set below.
         BidManager bidManager = new BidManager(placementId,unitId);
         bidManager.setBidListener(
            new BidListennning(){
             
             @Override
             public void onFailed(String msg) {
                 // The listener is read when the callback runs, not when load() was called, so
                 // after clear() a failure is dropped.
                 RewardVideoListener listener = MintegralRewardLoader.this.rewardListener;
                  if (listener != null) {
                     // The empty-string concatenation turns a null message into the text "null"
                     // rather than passing null on.
                     listener.onVideoLoadFail(new MBridgeIds(placementId,unitId),""+msg);
                  }
             }
         
             @Override
             public void onSuccessed(BidResponsed responsed) {
                 // Stored even when null, so getBidResponse always reflects the most recent
                 // auction.
                 MintegralRewardLoader.this.bidResponse = responsed;
                 MBBidRewardVideoHandler bidHandler = MintegralRewardLoader.this.bidHandler;
                  if (bidHandler != null) {
                     // A null response still triggers loadFromBid, with a null token, so the
                     // handler reports the outcome through its own listener.
                     if (responsed !=null ) {
                        bidHandler.loadFromBid(responsed.getBidToken());
                     }else {
                        bidHandler.loadFromBid(null);

                     }
                  }
             }
         }
        );
       bidManager.bid();
      } else {
         MBRewardVideoHandler rewardHandler = this.rewardHandler;
          if (rewardHandler != null) {
            rewardHandler.load();
         }
      }
   }

   /**
    * Only the references are dropped; the methods above test for null, so they quietly do nothing
    * afterwards.
    */
   public void clear() {
      bidHandler = null;
      rewardHandler = null;
      rewardListener = null;
   }

   public void setBidResponse(BidResponsed bidResponse) {
      this.bidResponse = bidResponse;
   }

   public void setRewardListener(RewardVideoListener rewardListener) {
      // Kept here for reporting bid failures in load(), and also handed to the active handler,
      // which delivers load, show and close events.
      this.rewardListener = rewardListener;
      if (useBidding) {
          MBBidRewardVideoHandler bidHandler = this.bidHandler;
          if (bidHandler != null) {
            bidHandler.setRewardVideoListener(rewardListener);
         }

      } else {
         MBRewardVideoHandler rewardHandler = this.rewardHandler;
          if (rewardHandler != null) {
            rewardHandler.setRewardVideoListener(rewardListener);
         }

      }
   }
}
