/*
 * Loads and shows a Pangle interstitial through the bidding base class. createAd only stores the
 * callback, so it must run before onLoad for load results to reach anyone. onLoad runs the base
 * load and then starts a static Pangle load for the ad unit id. Success stores the ad, reports a
 * bid response and calls onLoadSuccess. doShow attaches an interaction listener that records the
 * show and forwards show, click and dismiss events, then shows the ad on the top activity.
 */
package android.app;

import com.android.content.BasementManager;
import com.android.content.advertise.AdFormat;
import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

/** Pangle interstitial (PangleAdapter.createInterstitialAd). */
public final class InterstitialAdWrapper extends BiddingAdSource {
    /**
     * Also returned as the bidding object; null until a load succeeds and again after onDestroy.
     */
    public PAGInterstitialAd interstitialAd;
    public AdCallback listener;

    public InterstitialAdWrapper(AdRequestConfig cfg) {
        super(cfg.placementId, cfg.networkType);
    }

    @Override
    public PangleAd getAd() {
        return interstitialAd;
    }

    @Override
    public PAGClientBidding getBidding() {
        return interstitialAd;
    }

    @Override
    public String getNetworkName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public BaseAd createAd(AdCallback adListener) {
        this.listener = adListener;
        return this;
    }

    @Override
    public void onLoad(AdFormat format) {
        // The base onLoad runs before the Pangle request starts.
        super.onLoad(format);
        PAGInterstitialAd.loadAd(getAdUnitId(), new PAGInterstitialRequest(), new PAGInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                interstitialAd = ad;
                onBidResponse(null);
                if (listener != null) listener.onLoadSuccess(InterstitialAdWrapper.this);
            }

            @Override
            public void onError(int code, String message) {
                logEvent(InterstitialAdWrapper.this, code, message, null, null);
                if (listener != null) listener.onLoadFail(code, message);
            }
        });
    }

    @Override
    public boolean doShow() {
        PAGInterstitialAd ad = interstitialAd;
        if (ad == null) return false;
        // The interaction callbacks read listener when they fire, so events after onDestroy find
        // it null and are dropped.
        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
            @Override
            public void onAdShowed() {
                // The show is recorded before onShowSuccess is sent.
                recordShow(null);
                if (listener != null) listener.onShowSuccess(InterstitialAdWrapper.this);
            }

            @Override
            public void onAdClicked() {
                if (listener != null) listener.onClick(InterstitialAdWrapper.this);
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    listener.onAdClosed(InterstitialAdWrapper.this);
                    listener.onDismissed();
                }
            }
        });
        // Shown on whichever activity BasementManager reports as top. doShow returns true right
        // after requesting the show, not after it appears.
        ad.show(BasementManager.INSTANCE.getTopActivity());
        return true;
    }

    @Override
    public void onDestroy() {
        // Drops both references without calling anything on the Pangle ad; a later dismiss reaches
        // no callback.
        interstitialAd = null;
        listener = null;
    }
}
