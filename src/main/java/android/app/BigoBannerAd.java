/*
 * Wraps a Bigo banner ad as a BidAd. createAd stores the callback and puts a load listener on the
 * builder. onLoad builds the loader once and requests a BANNER-sized ad for the ad unit id. The
 * loaded BannerAd is then kept until onShowIn places its view or onDestroy releases it. Load
 * results go to the stored AdCallback, and each loaded ad gets a BigoBannerInteractionListener for
 * clicks, impressions and errors. The loader is built from the builder on the first onLoad, so
 * createAd has to run before that for the listener to take part.
 */
package android.app;

import android.view.View;
import android.view.ViewGroup;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public final class BigoBannerAd extends BidAd {

    public BannerAdLoader loader;
    public BannerAd bannerAd;
    public AdCallback listener;
    /**
     * The builder is kept so that createAd can configure it before onLoad turns it into the
     * loader.
     */
    public final BannerAdLoader.Builder loaderBuilder = new BannerAdLoader.Builder();

    public BigoBannerAd(AdRequestConfig params) {
        super(params.placementId, params.networkType);
    }

    @Override
    public BaseAd createAd(AdCallback listener) {
        this.listener = listener;

        loaderBuilder.withAdLoadListener(new AdLoadListener<BannerAd>() {
            @Override
            public void onAdLoaded(BannerAd ad) {
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        "[onAdLoaded](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") "
                        + getPlacement() + " bigo banner advertise");
                // The interaction listener captures the callback given to createAd, not whatever
                // this.listener holds later.
                ad.setAdInteractionListener(new BigoBannerInteractionListener(BigoBannerAd.this, listener));

                bannerAd = ad;
                // The bid response is reported, with no value, before the callback learns of the
                // success.
                BigoBannerAd.this.onBidResponse(null);
                if (listener != null) {
                    listener.onLoadSuccess(BigoBannerAd.this);
                }
            }

            @Override
            public void onError(AdError error) {
                // Bigo errors carry only a code and a message, so both mediated-network arguments
                // are null.
                BigoBannerAd.this.logEvent(BigoBannerAd.this, error.getCode(), error.getMessage(), null, null);
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        "[onError](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") "
                        + getPlacement() + " bigo banner advertise (" + error.getCode() + "):" + error.getMessage());
                if (listener != null) {
                    listener.onLoadFail(error.getCode(), error.getMessage());
                }
            }
        });

        return this;
    }

    @Override
    public String getNetworkName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public void onLoad(AdFormat adFormat) {
        // Set on every load request, not only on the first.
        enabled = true;

        // The loader is built once and reused, so later loads keep the listener that was on the
        // builder at that moment.
        if (loader == null) {
            loader = loaderBuilder.build();
        }

        BannerAdRequest request = new BannerAdRequest.Builder()
                .withSlotId(getAdUnitId())
                .withAdSizes(AdSize.BANNER)
                .build();
        loader.loadAd(request);
    }

    @Override
    public boolean onShowIn(ViewGroup vg) {
        // Returns false before any load succeeds or after onDestroy, and leaves vg untouched.
        if (bannerAd == null) return false;

        View view = bannerAd.adView();

        // The container is emptied so that the banner view becomes its only child.
        vg.removeAllViews();
        vg.addView(view);

        return true;
    }

    @Override
    public void onDestroy() {
        // onAdClosed fires before the banner is destroyed and onDismissed fires after it. Clearing
        // the listener means a second onDestroy sends no callbacks.
        if (listener != null) {
            listener.onAdClosed(this);
        }

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if (listener != null) {
            listener.onDismissed();
            listener = null;
        }
    }

    @Override
    public Ad getAd() {
        return bannerAd;
    }
}
