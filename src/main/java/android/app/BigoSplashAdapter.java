package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

public final class BigoSplashAdapter extends BidAd {
    public SplashAdLoader loader;
    public SplashAd splashAd;
    public final SplashAdLoader.Builder builder = new SplashAdLoader.Builder();

    public BigoSplashAdapter(AdRequestConfig config) {
        super(config.placementId, config.networkType);
    }

    @Override
    public boolean doShow() {
        SplashAd splashAd = this.splashAd;

        if (splashAd != null) {
            splashAd.show();
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        SplashAd splashAd = this.splashAd;

        if (splashAd != null) {
            splashAd.destroy();
            this.splashAd = null;
        }
    }

    @Override
    public void onLoad(AdFormat format) {
        enabled = true;

        SplashAdLoader splashAdLoader = this.loader;
        if (splashAdLoader == null) {
            splashAdLoader = builder.build();
            this.loader = splashAdLoader;
        }

        splashAdLoader.loadAd(new SplashAdRequest.Builder().withSlotId(getAdUnitId()).build());
    }

    @Override
    public Ad getAd() {
        return splashAd;
    }

    @Override
    public String getNetworkName() {
        return StringDecryptor.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public BaseAd createAd(AdCallback listener) {
        builder.withAdLoadListener(new AdLoadListener<SplashAd>() {
            @Override
            public void onAdLoaded(SplashAd splashAd) {
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdLoaded](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " bigo splash advertise");

                splashAd.setAdInteractionListener(new SplashAdInteractionListener() {
                    @Override
                    public void onAdImpression() {
                        BigoSplashAdapter.this.recordShow(null);

                        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdImpression](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " bigo splash advertise");

                        AdCallback adListener = listener;
                        if (adListener != null) {
                            adListener.onShowSuccess(BigoSplashAdapter.this);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdOpened](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " bigo splash advertise");

                    }

                    @Override
                    public void onAdSkipped() {
                        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdSkipped](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " bigo splash advertise");

                    }

                    @Override
                    public void onAdFinished() {
                        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdFinished](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " bigo splash advertise");

                    }

                    @Override
                    public void onAdClosed() {
                        logFailed(BigoSplashAdapter.this);

                        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdClosed](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " bigo splash advertise");

                        AdCallback adListener = listener;
                        if (adListener != null) {
                            adListener.onAdClosed(BigoSplashAdapter.this);
                        }

                        AdCallback adListener2 = listener;
                        if (adListener2 != null) {
                            adListener2.onDismissed();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        logLoaded(BigoSplashAdapter.this);

                        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onAdClicked](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " bigo splash advertise");

                        AdCallback adListener = listener;
                        if (adListener != null) {
                            adListener.onClick(BigoSplashAdapter.this);
                        }
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        BigoSplashAdapter.this.logEventWithCode(BigoSplashAdapter.this, adError.getCode(), adError.getMessage(), null, null);

                        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " bigo splash advertise (" + adError.getCode() + "):" + adError.getMessage());

                        AdCallback adListener = listener;
                        if (adListener != null) {
                            adListener.onShowFail(adError.getCode(), adError.getMessage());
                        }
                    }
                });

                BigoSplashAdapter.this.splashAd = splashAd;

                BigoSplashAdapter.this.onBidResponse(null);

                AdCallback adListener = listener;
                if (adListener != null) {
                    adListener.onLoadSuccess(BigoSplashAdapter.this);
                }
            }

            @Override
            public void onError(AdError adError) {
                BigoSplashAdapter.this.logEvent(BigoSplashAdapter.this, adError.getCode(), adError.getMessage(), null, null);

                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onError](id=" + (getAdFormat() != null ? getAdFormat().getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " bigo splash advertise (" + adError.getCode() + "):" + adError.getMessage());

                AdCallback adListener = listener;
                if (adListener != null) {
                    adListener.onLoadFail(adError.getCode(), adError.getMessage());
                }
            }
        });
        return this;
    }
}
