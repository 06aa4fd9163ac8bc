/*
 * Adapts a Pangle banner to the shared BiddingAdSource flow: createAd stores the AdCallback and
 * returns this object, onLoad requests a 320x50 banner, and the load callbacks store the result,
 * report the bid response and attach a PangleBannerListener for interaction events. onShowIn puts
 * the loaded banner view into a container and onDestroy releases it. Callbacks go only to the
 * listener registered by createAd, so it must be called before onLoad for load results to be
 * delivered.
 */
package android.app;

import android.view.ViewGroup;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;

public final class PangleBannerAd extends BiddingAdSource {

    /**
     * Null until a load succeeds and again after onDestroy; getAd, getBidding and onShowIn all
     * read it.
     */
    public PAGBannerAd bannerAd;

    public AdCallback listener;

    @Override
    public void onDestroy() {
        // The listener hears onAdClosed before the banner is destroyed and onDismissed after; it
        // is then cleared so later callbacks reach no one.
        AdCallback adListener = listener;
        if (adListener != null) {
            adListener.onAdClosed(this);
        }
        PAGBannerAd currentAd = bannerAd;
        if (currentAd != null) {
            currentAd.destroy();
        }
        this.bannerAd = null;
        AdCallback adListener2 = listener;
        if (adListener2 != null) {
            adListener2.onDismissed();
            this.listener = null;
        }
    }

    @Override
    public PangleAd getAd() {
        return bannerAd;
    }

    @Override
    public PAGClientBidding getBidding() {
        return bannerAd;
    }

    public PangleBannerAd(AdRequestConfig cfg) {
        super(cfg.placementId, cfg.networkType);
    }

    /**
     * Static accessors let PangleBannerListener reach the listener and the logging hooks of its
     * banner.
     */
    public static final AdCallback getListener(PangleBannerAd owner) {
        return owner.listener;
    }

    public static final void notifyClose(PangleBannerAd owner, BaseAd source) {
        owner.logFailed(source);
    }

    @Override
    public void onLoad(final AdFormat adFormat) {
        enabled = true;
        PAGBannerAd.loadAd(getAdUnitId(), new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50), new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                PangleBannerAd.this.logEvent(PangleBannerAd.this, code, message, null, null);
                LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onError](id=" + adFormat.getId() + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " pangle banner advertise (" + code + "):" + message);
                AdCallback listener = getListener(PangleBannerAd.this);
                if (listener != null) {
                    listener.onLoadFail(code, message);
                }
            }

            @Override
            public void onAdLoaded(final PAGBannerAd ad) {
                // Stored before onBidResponse and before notifying the listener, so a listener
                // that shows the ad right away finds it.
                PangleBannerAd.setBannerAd(PangleBannerAd.this, ad);
                PangleBannerAd.this.onBidResponse(null);
                LogUtil.INSTANCE.v(StringDecoder.decode(new byte[]{}, new byte[]{}), "[onAdLoaded](id=" + adFormat.getId() + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " pangle banner advertise");
                // A null ad is still stored and reported as a success, but gets no interaction
                // listener.
                if (ad != null) {
                    ad.setAdInteractionListener(new PangleBannerListener(PangleBannerAd.this, adFormat));
                }
                AdCallback listener = getListener(PangleBannerAd.this);
                if (listener != null) {
                    listener.onLoadSuccess(PangleBannerAd.this);
                }
            }
        });
    }

    @Override
    public String getNetworkName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void setBannerAd(PangleBannerAd owner, PAGBannerAd ad) {
        owner.bannerAd = ad;
    }

    public static final void notifyClick(PangleBannerAd owner, BaseAd source) {
        owner.logLoaded(source);
    }

    @Override
    public boolean onShowIn(ViewGroup viewGroup) {
        PAGBannerAd currentAd = this.bannerAd;
        if (currentAd == null) {
            return false;
        }
        // Clears the container first so the banner is its only child; with no loaded banner the
        // method returns false and leaves the container untouched.
        viewGroup.removeAllViews();
        viewGroup.addView(currentAd.getBannerView());
        return true;
    }

    @Override
    public BaseAd createAd(AdCallback listener) {
        this.listener = listener;
        return this;
    }
}
