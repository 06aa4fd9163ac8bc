/*
 * Adapts an AppLovin MaxInterstitialAd to the MaxBaseAd lifecycle. The constructor builds and
 * configures the SDK ad from AdRequestConfig, onLoad asks the AppLovin adapter to load it, and
 * doShow displays it. Readiness requires both the base state and the SDK ad to be ready. createAd
 * installs the MaxAdListener that turns each SDK event into bookkeeping on this wrapper, a verbose
 * log line and a call on the optional AdCallback, so it has to run before a load for those events
 * to be routed here.
 */
package android.app;

import android.content.Context;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import kotlin.text.StringsKt;

public final class MaxInterstitialAdWrapper extends MaxBaseAd {
    /**
     * Kept so onLoad can pass its adConfig to the loader.
     */
    public final AdRequestConfig config;
    /**
     * Created once in the constructor and reused for every load and show until onDestroy destroys
     * it.
     */
    public MaxInterstitialAd ad;
    public MaxInterstitialAdWrapper( AdRequestConfig config, Context context) {
        super(config.placementId, config.networkType);
        this.config = config;
        // The SDK ad is created for the placement ID and configured by AppLovinAdParams before it
        // is stored in the field.
        MaxInterstitialAd newMaxInterstitialAd = new MaxInterstitialAd(config.placementId, context);
        AppLovinAdParams.applyInterstitialConfig(newMaxInterstitialAd, config);
        ad = newMaxInterstitialAd;

    }

    /**
     * Short-circuits: the SDK ad is only asked once MaxBaseAd reports ready.
     */
    @Override
    public boolean isReady() {
        return super.isReady() && ad.isReady();
    }
    /**
     * Runs the base teardown first, then destroys the SDK ad held in the field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ad.destroy();
    }

    /**
     * A blank debug-info string selects the no-argument showAd; any other value is passed as the
     * placement name. Returns true once showAd has been called, with no readiness check here.
     */
    @Override
    public boolean doShow() {
        String maxPlacement = getAdDebugInfo();
        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onShow] maxPlacement=" + maxPlacement);
        if (!StringsKt.isBlank(maxPlacement)) {
            this.ad.showAd(maxPlacement);
        } else {
            this.ad.showAd();
        }

        return true;
    }

    public final AdRequestConfig getConfig() {
        return config;
    }

    /**
     * Base onLoad runs first. The load request then goes to the AppLovin adapter with the unit ID,
     * this SDK ad and config.adConfig, and results arrive through the listener set by createAd.
     */
    @Override
    public void onLoad(AdFormat adFormat) {
        super.onLoad(adFormat);
        getAppLovinAdapter().loadInterstitialAd(getAdUnitId(), this.ad, config.adConfig);
    }

    /**
     * The network name comes from StringDecryptor.decode, not from the loaded MaxAd.
     */
    @Override
    public String getNetworkName() {
        return StringDecryptor.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Exposes the underlying MaxInterstitialAd itself.
     */
    @Override
    public Object getExtraInfo() {
        return this.ad;
    }

    /**
     * Each call replaces the SDK ad's listener with a new one bound to adCallback and returns this
     * wrapper. adCallback may be null; every handler then still does its bookkeeping and logging
     * but notifies no one.
     */
    @Override
    public BaseAd createAd(AdCallback adCallback) {
        this.ad.setListener(new MaxAdListener() {
            // Runs logLoaded and countClick before logging and forwarding onClick.
            @Override
            public void onAdClicked(MaxAd ad) {
                MaxInterstitialAdWrapper.this.logLoaded(MaxInterstitialAdWrapper.this);
                MaxInterstitialAdWrapper.this.countClick();
                // Every handler builds the same log line: format ID, unit ID, network name,
                // getName and getEcpm, plus the error code and message on the two failure paths.
                String tag = StringDecryptor.decode(new byte[]{}, new byte[]{});
                AdFormat format = MaxInterstitialAdWrapper.this.getAdFormat();
                StringBuilder sb = new StringBuilder().append("[onAdClicked](id=");
                sb.append(format != null ? format.getId() : null);
                sb.append(",zoneId=");
                sb.append(MaxInterstitialAdWrapper.this.getAdUnitId());
                sb.append(") ");
                sb.append(MaxInterstitialAdWrapper.this.getNetworkName());
                sb.append(" max interstitial advertise sourcePlatform=");
                sb.append(MaxInterstitialAdWrapper.this.getName());
                sb.append("");
                sb.append(MaxInterstitialAdWrapper.this.getEcpm());
                LogUtil.INSTANCE.v(tag, sb.toString());
                if (adCallback != null) {
                    adCallback.onClick(MaxInterstitialAdWrapper.this);
                }

            }

            // Stores the displayed MaxAd, records the show with a null argument and counts it,
            // then reports onShowSuccess.
            @Override
            public void onAdDisplayed(MaxAd ad) {
                MaxInterstitialAdWrapper.this.setMaxAd(ad);
                MaxInterstitialAdWrapper.this.recordShow(null);
                MaxInterstitialAdWrapper.this.countShow();
                String tag = StringDecryptor.decode(new byte[]{}, new byte[]{});
                AdFormat format = MaxInterstitialAdWrapper.this.getAdFormat();
                StringBuilder sb = new StringBuilder().append("[onAdDisplayed](id=");
                sb.append(format != null ? format.getId() : null);
                sb.append(",zoneId=");
                sb.append(MaxInterstitialAdWrapper.this.getAdUnitId());
                sb.append(") ");
                sb.append(MaxInterstitialAdWrapper.this.getNetworkName());
                sb.append(" max interstitial advertise sourcePlatform=");
                sb.append(MaxInterstitialAdWrapper.this.getName());
                sb.append("");
                sb.append(MaxInterstitialAdWrapper.this.getEcpm());
                LogUtil.INSTANCE.v(tag, sb.toString());
                if (adCallback != null) {
                    adCallback.onShowSuccess(MaxInterstitialAdWrapper.this);
                }

            }

            // Passes the SDK error code and message, plus the mediated network's boxed code and
            // its message, to logEventWithCode. Only the SDK code and message are forwarded to
            // onShowFail.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                MaxInterstitialAdWrapper.this.logEventWithCode(MaxInterstitialAdWrapper.this, error.getCode(), error.getMessage(), Integer.valueOf(error.getMediatedNetworkErrorCode()), error.getMediatedNetworkErrorMessage());
                String tag = StringDecryptor.decode(new byte[]{}, new byte[]{});
                AdFormat format = MaxInterstitialAdWrapper.this.getAdFormat();
                StringBuilder sb = new StringBuilder().append("[onAdDisplayFailed](id=");
                sb.append(format != null ? format.getId() : null);
                sb.append(",zoneId=");
                sb.append(MaxInterstitialAdWrapper.this.getAdUnitId());
                sb.append(") ");
                sb.append(MaxInterstitialAdWrapper.this.getNetworkName());
                sb.append(" max interstitial advertise  sourcePlatform=");
                sb.append(MaxInterstitialAdWrapper.this.getName());
                sb.append("");
                sb.append(MaxInterstitialAdWrapper.this.getEcpm());
                sb.append(" (");
                sb.append(error.getCode());
                sb.append("):");
                sb.append(error.getMessage());
                LogUtil.INSTANCE.v(tag, sb.toString());
                if (adCallback != null) {
                    adCallback.onShowFail(error.getCode(), error.getMessage());
                }

            }

            // Stores the loaded MaxAd and calls onBidResponse with null before the log line reads
            // getName and getEcpm, then reports onLoadSuccess.
            @Override
            public void onAdLoaded(MaxAd ad) {
                MaxInterstitialAdWrapper.this.setMaxAd(ad);
                MaxInterstitialAdWrapper.this.onBidResponse(null);
                String tag = StringDecryptor.decode(new byte[]{}, new byte[]{});
                AdFormat format = MaxInterstitialAdWrapper.this.getAdFormat();
                StringBuilder sb = new StringBuilder().append("[onAdLoaded](id=");
                sb.append(format != null ? format.getId() : null);
                sb.append(",zoneId=");
                sb.append(MaxInterstitialAdWrapper.this.getAdUnitId());
                sb.append(") ");
                sb.append(MaxInterstitialAdWrapper.this.getNetworkName());
                sb.append(" max interstitial advertise sourcePlatform=");
                sb.append(MaxInterstitialAdWrapper.this.getName());
                sb.append("");
                sb.append(MaxInterstitialAdWrapper.this.getEcpm());
                LogUtil.INSTANCE.v(tag, sb.toString());
                if (adCallback != null) {
                    adCallback.onLoadSuccess(MaxInterstitialAdWrapper.this);
                }

            }

            // After logFailed runs, calls onAdClosed and then onDismissed, each guarded by its own
            // null check.
            @Override
            public void onAdHidden(MaxAd ad) {
                MaxInterstitialAdWrapper.this.logFailed(MaxInterstitialAdWrapper.this);
                String tag = StringDecryptor.decode(new byte[]{}, new byte[]{});
                AdFormat format = MaxInterstitialAdWrapper.this.getAdFormat();
                StringBuilder sb = new StringBuilder().append("[onAdHidden](id=");
                sb.append(format != null ? format.getId() : null);
                sb.append(",zoneId=");
                sb.append(MaxInterstitialAdWrapper.this.getAdUnitId());
                sb.append(") ");
                sb.append(MaxInterstitialAdWrapper.this.getNetworkName());
                sb.append(" max interstitial advertise sourcePlatform=");
                sb.append(MaxInterstitialAdWrapper.this.getName());
                sb.append("");
                sb.append(MaxInterstitialAdWrapper.this.getEcpm());
                LogUtil.INSTANCE.v(tag, sb.toString());
                if (adCallback != null) {
                    adCallback.onAdClosed(MaxInterstitialAdWrapper.this);
                }

                if (adCallback != null) {
                    adCallback.onDismissed();
                }
            }

            // The failure is logged through logEvent only when hasNoRetries is true. onLoadFail is
            // always forwarded, and scheduleRetry runs last on every failure, after the callback.
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (MaxInterstitialAdWrapper.this.hasNoRetries()) {
                    MaxInterstitialAdWrapper.this.logEvent(MaxInterstitialAdWrapper.this, error.getCode(), error.getMessage(), Integer.valueOf(error.getMediatedNetworkErrorCode()), error.getMediatedNetworkErrorMessage());
                }

                String tag = StringDecryptor.decode(new byte[]{}, new byte[]{});
                AdFormat format = MaxInterstitialAdWrapper.this.getAdFormat();
                StringBuilder sb = new StringBuilder().append("[onAdLoadFailed](id=");
                sb.append(format != null ? format.getId() : null);
                sb.append(",zoneId=");
                sb.append(MaxInterstitialAdWrapper.this.getAdUnitId());
                sb.append(") ");
                sb.append(MaxInterstitialAdWrapper.this.getNetworkName());
                sb.append(" max interstitial advertise  sourcePlatform=");
                sb.append(MaxInterstitialAdWrapper.this.getName());
                sb.append("");
                sb.append(MaxInterstitialAdWrapper.this.getEcpm());
                sb.append(" (");
                sb.append(error.getCode());
                sb.append("):");
                sb.append(error.getMessage());
                LogUtil.INSTANCE.v(tag, sb.toString());
                if (adCallback != null) {
                    adCallback.onLoadFail(error.getCode(), error.getMessage());
                }

                MaxInterstitialAdWrapper.this.scheduleRetry();
            }
        });
        return this;
    }

}
