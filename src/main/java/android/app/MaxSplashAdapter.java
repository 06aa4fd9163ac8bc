package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import kotlin.text.StringsKt;

public final class MaxSplashAdapter extends MaxBaseAd {
    public MaxAppOpenAd maxAppOpenAd;

    public MaxSplashAdapter(AdRequestConfig config, AppLovinSdk appLovinSdk) {
        super(config.placementId, config.networkType);

        this.maxAppOpenAd = new MaxAppOpenAd(config.placementId, appLovinSdk);
    }

    @Override
    public boolean isReady() {
        return super.isReady() && maxAppOpenAd.isReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        maxAppOpenAd.destroy();
    }

    @Override
    public boolean doShow() {
        String placement = getAdDebugInfo();
        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onShow] maxPlacement=" + placement);

        if (!StringsKt.isBlank(placement)) {
            maxAppOpenAd.showAd(placement);
        } else {
            maxAppOpenAd.showAd();
        }

        return true;
    }

    @Override
    public void onLoad(AdFormat format) {
        super.onLoad(format);

        maxAppOpenAd.loadAd();
    }

    @Override
    public String getNetworkName() {
        return StringDecryptor.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public BaseAd createAd(AdCallback listener) {
        maxAppOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                setMaxAd(maxAd);

                MaxSplashAdapter.this.onBidResponse(null);

                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdLoaded](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " max splash advertise sourcePlatform=" + getName() + "" + getEcpm());

                AdCallback adListener = listener;
                if (adListener != null) {
                    adListener.onLoadSuccess(MaxSplashAdapter.this);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (hasNoRetries()) {
                    MaxSplashAdapter.this.logEvent(MaxSplashAdapter.this, error.getCode(), error.getMessage(), Integer.valueOf(error.getMediatedNetworkErrorCode()), error.getMediatedNetworkErrorMessage());
                }

                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdLoadFailed](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " max splash advertise sourcePlatform=" + getName() + "" + getEcpm() + " (" + error.getCode() + "):" + error.getMessage());

                AdCallback adListener = listener;
                if (adListener != null) {
                    adListener.onLoadFail(error.getCode(), error.getMessage());
                }

                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                setMaxAd(maxAd);

                MaxSplashAdapter.this.recordShow(null);

                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdDisplayed](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " max splash advertise sourcePlatform=" + getName() + "" + getEcpm());

                AdCallback adListener = listener;
                if (adListener != null) {
                    adListener.onShowSuccess(MaxSplashAdapter.this);
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                logFailed(MaxSplashAdapter.this);

                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdHidden](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " max splash advertise sourcePlatform=" + getName() + "" + getEcpm());

                AdCallback adListener = listener;
                if (adListener != null) {
                    adListener.onAdClosed(MaxSplashAdapter.this);
                }

                AdCallback adListener2 = listener;
                if (adListener2 != null) {
                    adListener2.onDismissed();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                MaxSplashAdapter.this.logEventWithCode(MaxSplashAdapter.this, error.getCode(), error.getMessage(), Integer.valueOf(error.getMediatedNetworkErrorCode()), error.getMediatedNetworkErrorMessage());

                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdDisplayFailed](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " max splash advertise sourcePlatform=" + getName() + "" + getEcpm() + " (" + error.getCode() + "):" + error.getMessage());

                AdCallback adListener = listener;
                if (adListener != null) {
                    adListener.onShowFail(error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                logLoaded(MaxSplashAdapter.this);

                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdClicked](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " max splash advertise sourcePlatform=" + getName() + "" + getEcpm());

                AdCallback adListener = listener;
                if (adListener != null) {
                    adListener.onClick(MaxSplashAdapter.this);
                }
            }
        });
        return this;
    }
}
