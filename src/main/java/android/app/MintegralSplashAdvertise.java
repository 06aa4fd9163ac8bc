/*
 * Adapts a Mintegral splash ad to the BiddingAd contract: the constructor builds a SplashAdHelper
 * from the request config, createAd wires Mintegral load and show callbacks into an AdCallback,
 * onLoad starts the load and doShow presents the ad on the top activity. Pause, resume and destroy
 * go to the helper or its handler. createAd must run before onLoad so the load result reaches the
 * listener, and it returns this, so the adapter is itself the ad.
 */
package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

public final class MintegralSplashAdvertise extends BiddingAd {
    /**
     * Owns the Mintegral handler and any bid response; every readiness check and lifecycle call in
     * this class goes through it.
     */
    public SplashAdHelper splashHelper;

    public MintegralSplashAdvertise(AdRequestConfig config) {
        super(config.placementId, config.networkType);
        // The first argument is read from the config by JsonValueReader and the second is the
        // config's placementId; isBidFirst decides whether loading runs a bid before the preload.
        splashHelper = new SplashAdHelper(
            JsonValueReader.getResultString(config),
            config.placementId,
            isBidFirst()
        );
    }

    @Override
    public boolean isReady() {
        // Ready only when both the base ad and the Mintegral handler agree, so the base flag alone
        // cannot report a splash as showable.
        return super.isReady() && splashHelper.isReady();
    }

    @Override
    public void onDestroy() {
        // The helper destroys the handler, then clears its bid response and load listener.
        splashHelper.destroy();
    }

    @Override
    public void onPause() {
        splashHelper.handler.onPause();
    }

    @Override
    public void onResume() {
        splashHelper.handler.onResume();
    }

    @Override
    public boolean doShow() {
        // A splash needs an activity to attach to; with none the show is refused and false is
        // returned without touching the handler.
        Activity activity = getTopActivity();
        if (activity == null) {
            LogUtil.INSTANCE.e(StringDecryptor.decode(new byte[]{}, new byte[]{}),
                    "show(" + getAdUnitId() + ") " + getPlacement() + " mintegral splash advertise failed: activity is null");
            return false;
        }
        // Returning true only means the show was requested; the real outcome arrives later through
        // onShowSuccessed or onShowFailed.
        splashHelper.show(activity);
        return true;
    }

    @Override
    public BidResponsed getBidResponse() {
        return splashHelper.getBidResponse();
    }

    @Override
    public void onLoad(AdFormat format) {
        // Marks the ad enabled before asking the helper to load, whether that load then bids first
        // or preloads directly.
        enabled = true;
        splashHelper.load();
    }

    @Override
    public String getNetworkName() {
        return StringDecryptor.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public BaseAd createAd(AdCallback listener) {
        // Load callbacks: success calls onBidResponse with null and reports success; failure logs
        // code 801 with the message and reports the same code.
        splashHelper.setLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds ids, int reqType) {
                MintegralSplashAdvertise.this.onBidResponse(null);
                AdFormat format = MintegralSplashAdvertise.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onLoadSuccessed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralSplashAdvertise.this.getAdUnitId() + ") " + getPlacement() + " mintegral splash advertise");
                
                if (listener != null) {
                    listener.onLoadSuccess(MintegralSplashAdvertise.this);
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds ids, String message, int reqType) {
                // A failed bid in SplashAdHelper also lands here, because the helper calls this
                // same listener, so bid and load failures share code 801.
                MintegralSplashAdvertise.this.logEvent(MintegralSplashAdvertise.this, 801, message, null, null);
                AdFormat format = MintegralSplashAdvertise.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onLoadFailed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralSplashAdvertise.this.getAdUnitId() + ") " + getPlacement() + " mintegral splash advertise:" + message);
                
                if (listener != null) {
                    listener.onLoadFail(801, message);
                }
            }

            @Override
            public void isSupportZoomOut(MBridgeIds ids, boolean isSupported) {
                AdFormat format = MintegralSplashAdvertise.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[isSupportZoomOut](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralSplashAdvertise.this.getAdUnitId() + ") " + getPlacement() + " mintegral splash advertise");
            }
        });

        // Show callbacks turn Mintegral events into AdCallback calls; a null listener only
        // suppresses notification, the log line is still written.
        splashHelper.setShowListener(new MBSplashShowListener() {
            @Override
            public void onDismiss(MBridgeIds ids, int type) {
                MintegralSplashAdvertise.this.logFailed(MintegralSplashAdvertise.this);
                AdFormat format = MintegralSplashAdvertise.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onDismiss](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralSplashAdvertise.this.getAdUnitId() + ") " + getPlacement() + " mintegral splash advertise");

                // On dismiss the listener gets onAdClosed first and then onDismissed.
                if (listener != null) {
                    listener.onAdClosed(MintegralSplashAdvertise.this);
                }
                if (listener != null) {
                    listener.onDismissed();
                }
            }

            @Override
            public void onAdClicked(MBridgeIds ids) {
                MintegralSplashAdvertise.this.logLoaded(MintegralSplashAdvertise.this);
                AdFormat format = MintegralSplashAdvertise.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralSplashAdvertise.this.getAdUnitId() + ") " + getPlacement() + " mintegral splash advertise");

                if (listener != null) {
                    listener.onClick(MintegralSplashAdvertise.this);
                }
            }

            @Override
            public void onShowSuccessed(MBridgeIds ids) {
                // recordShow is called with null before the listener hears of the show.
                MintegralSplashAdvertise.this.recordShow(null);
                AdFormat format = MintegralSplashAdvertise.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onShowSuccessed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralSplashAdvertise.this.getAdUnitId() + ") " + getPlacement() + " mintegral splash advertise");

                if (listener != null) {
                    listener.onShowSuccess(MintegralSplashAdvertise.this);
                }
            }

            @Override
            public void onShowFailed(MBridgeIds ids, String message) {
                // 901 marks a show failure, kept apart from the 801 used for load failures; the
                // same code goes to the log and to onShowFail.
                MintegralSplashAdvertise.this.logEventWithCode(MintegralSplashAdvertise.this, 901, message, null, null);
                AdFormat format = MintegralSplashAdvertise.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onShowFailed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralSplashAdvertise.this.getAdUnitId() + ") " + getPlacement() + " mintegral splash advertise:" + message);

                if (listener != null) {
                    listener.onShowFail(901, message);
                }
            }

            @Override
            public void onAdTick(MBridgeIds ids, long remainingTime) {
                AdFormat format = MintegralSplashAdvertise.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralSplashAdvertise.this.getAdUnitId() + ") " + getPlacement() + " mintegral splash advertise");
            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds ids) {
                AdFormat format = MintegralSplashAdvertise.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onZoomOutPlayStart](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralSplashAdvertise.this.getAdUnitId() + ") " + getPlacement() + " mintegral splash advertise");
            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds ids) {
                AdFormat format = MintegralSplashAdvertise.this.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onZoomOutPlayFinish](id=" + (format != null ? format.getId() : null) + ",zoneId=" + MintegralSplashAdvertise.this.getAdUnitId() + ") " + getPlacement() + " mintegral splash advertise");
            }
        });

        // The adapter returns itself, now with both listeners set on its helper.
        return this;
    }
}
