/*
 * Adapts MintegralRewardLoader to the BiddingAd base class, turning Mintegral SDK callbacks into
 * AdCallback calls and base-class logging. The constructor builds the loader in bidding or plain
 * mode according to isBidFirst(). createAd installs the listener, onLoad enables the ad and starts
 * loading, and doShow asks the loader to display it. createAd has to run before onLoad for load
 * results to reach the callback. An atomic flag in the listener ensures that a single listener
 * grants the reward at most once.
 */
package android.app;

import android.content.Context;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MintegralRewardVideo extends BiddingAd {
   
    public MintegralRewardLoader rewardLoader;
    
    public MintegralRewardVideo(AdRequestConfig config, Context context) {
        super(config.placementId, config.networkType);
        // The loader takes placementId first and unitId second, so the string read from config
        // becomes the Mintegral placement and config.placementId becomes the unit id.
        this.rewardLoader = new MintegralRewardLoader(context,JsonValueReader.getResultString(config),config.placementId, isBidFirst());
    }
    
    @Override
    public BidResponsed getBidResponse() {
        return this.rewardLoader.getBidResponse();
    }
    
    @Override
    public String getNetworkName() {
        return StringDecryptor.decode(new byte[0], new byte[0]);
    }

    @Override
    public boolean doShow() {
        this.rewardLoader.showAd();
        // Returns true whenever it is called; a failed show is reported later through onShowFail
        // rather than through this result.
        return true;
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        // Both the base class's own readiness check and the SDK handler's must pass; after
        // onDestroy the loader always answers false.
        if (super.isReady() && this.rewardLoader.isReady()) {
            isReady = true;
        }
        return isReady;
    }

    @Override
    public void onDestroy() {
        this.rewardLoader.clear();
    }

    @Override
    public BaseAd createAd(final AdCallback callback) {
        MintegralRewardLoader loader = this.rewardLoader;
        // Each createAd call builds a new listener with its own reward flag, and every event
        // checks the captured callback for null before forwarding to it.
        RewardVideoListener listener = new RewardVideoListener(){

            // Guards against delivering the reward twice (video complete and close with complete view)
            public final AtomicBoolean rewardPending = new AtomicBoolean(true);
            
            public final AtomicBoolean getRewardPending() {
                return this.rewardPending;
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                AdFormat format = MintegralRewardVideo.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[0], new byte[0]), "[onVideoLoadSuccess](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralRewardVideo.this.getAdUnitId() + ") " + MintegralRewardVideo.this.getPlacement() + " mintegral reward advertise");
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    // The caller is told the load succeeded only here, once the video itself has
                    // loaded; onLoadSuccess below just logs and informs the base class.
                    adCallback.onLoadSuccess(MintegralRewardVideo.this);
                }
            }

            @Override
            public void onLoadSuccess(MBridgeIds ids) {
                // Passes no bid response object to the base class, and does not touch the caller's
                // callback.
                MintegralRewardVideo.this.onBidResponse(null);
                AdFormat format = MintegralRewardVideo.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[0], new byte[0]), "[onLoadSuccess](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralRewardVideo.this.getAdUnitId() + ") " + MintegralRewardVideo.this.getPlacement() + " mintegral reward advertise");
            }

            @Override
            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                // Load failures, including auction failures forwarded by
                // MintegralRewardLoader.load, are logged and reported under code 801.
                MintegralRewardVideo.this.logEvent(MintegralRewardVideo.this, 801, errorMsg, null, null);
                AdFormat format = MintegralRewardVideo.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[0], new byte[0]), "[onVideoLoadFail](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralRewardVideo.this.getAdUnitId() + ") " + MintegralRewardVideo.this.getPlacement() + " mintegral reward advertise:" + errorMsg);
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onLoadFail(801, errorMsg);
                }
            }

            @Override
            public void onAdShow(MBridgeIds ids) {
                MintegralRewardVideo.this.recordShow(null);
                AdFormat format = MintegralRewardVideo.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[0], new byte[0]), "" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralRewardVideo.this.getAdUnitId() + ") " + MintegralRewardVideo.this.getPlacement() + " mintegral reward advertise");
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onShowSuccess(MintegralRewardVideo.this);
                }
            }

            @Override
            public void onShowFail(MBridgeIds ids, String errorMsg) {
                // Show failures are logged and reported under code 901, a separate code from load
                // failures.
                MintegralRewardVideo.this.logEventWithCode(MintegralRewardVideo.this, 901, errorMsg, null, null);
                AdFormat format = MintegralRewardVideo.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[0], new byte[0]), "[onShowFail](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralRewardVideo.this.getAdUnitId() + ") " + MintegralRewardVideo.this.getPlacement() + " mintegral reward advertise:" + errorMsg);
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onShowFail(901, errorMsg);
                }
            }

            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                MintegralRewardVideo.this.logLoaded(MintegralRewardVideo.this);
                AdFormat format = MintegralRewardVideo.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[0], new byte[0]), "[onVideoAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralRewardVideo.this.getAdUnitId() + ") " + MintegralRewardVideo.this.getPlacement() + " mintegral reward advertise");
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onClick(MintegralRewardVideo.this);
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds ids) {
                AdFormat format = MintegralRewardVideo.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[0], new byte[0]), "[onVideoComplete](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralRewardVideo.this.getAdUnitId() + ") " + MintegralRewardVideo.this.getPlacement() + " mintegral reward advertise");
                // Only the first of onVideoComplete and a completed onAdClose wins this
                // compareAndSet. For example, if completion fires first and then a close arrives
                // with isCompleteView true, the caller gets exactly one onRewarded, because the
                // close finds the flag already false.
                if (this.rewardPending.compareAndSet(true, false)) {
                    MintegralRewardVideo.this.logImpression(MintegralRewardVideo.this);
                    AdFormat rewardFormat = MintegralRewardVideo.this.getAdFormat();
                    LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[0], new byte[0]), "[onVideoComplete](id=" + (rewardFormat != null ? rewardFormat.getId() : null) + ",zoneId=" + MintegralRewardVideo.this.getAdUnitId() + ") " + MintegralRewardVideo.this.getPlacement() + " mintegral reward advertise, callback onReward");
                    AdCallback adCallback = callback;
                    if (adCallback != null) {
                        adCallback.onRewarded(MintegralRewardVideo.this);
                    }
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {
                AdFormat format = MintegralRewardVideo.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[0], new byte[0]), "[onEndcardShow](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralRewardVideo.this.getAdUnitId() + ") " + MintegralRewardVideo.this.getPlacement() + " mintegral reward advertise");
            }

            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo info) {
                // Grants the reward at close time when onVideoComplete never fired but the close
                // info says the video was fully viewed. A null info or an incomplete view grants
                // nothing here.
                if (info != null && info.isCompleteView() && this.rewardPending.compareAndSet(true, false)) {
                    MintegralRewardVideo.this.logImpression(MintegralRewardVideo.this);
                    AdFormat rewardFormat = MintegralRewardVideo.this.getAdFormat();
                    LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[0], new byte[0]), "" + (rewardFormat != null ? rewardFormat.getId() : null) + ",zoneId=" + MintegralRewardVideo.this.getAdUnitId() + ") " + MintegralRewardVideo.this.getPlacement() + " mintegral reward advertise, callback onReward");
                    AdCallback rewardCallback = callback;
                    if (rewardCallback != null) {
                        rewardCallback.onRewarded(MintegralRewardVideo.this);
                    }
                }
                MintegralRewardVideo.this.logFailed(MintegralRewardVideo.this);
                AdFormat format = MintegralRewardVideo.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[0], new byte[0]), "" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralRewardVideo.this.getAdUnitId() + ") " + MintegralRewardVideo.this.getPlacement() + " mintegral reward advertise");
                // Every close calls onAdClosed and then onDismissed, whether or not a reward was
                // granted above.
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onAdClosed(MintegralRewardVideo.this);
                }
                AdCallback adCallback2 = callback;
                if (adCallback2 != null) {
                    adCallback2.onDismissed();
                }
            }
        };

        // The loader keeps the listener and also passes it on to its active handler.
        loader.setRewardListener(listener);
        // The adapter itself serves as the BaseAd handed back to the caller.
        return this;
    }

    
    @Override
    public void onLoad(AdFormat adFormat) {
       // The enabled flag is set before loading starts.
       this.enabled = true;
       this.rewardLoader.load();
    }
    
}
