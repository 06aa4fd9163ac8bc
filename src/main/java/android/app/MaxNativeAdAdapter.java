/*
 * Adapts an AppLovin MAX native ad to MaxBaseAd. The constructor creates a MaxNativeAdLoader for
 * the placement id, and createAd registers a listener on it. onLoad then requests an ad, into a
 * view built from the optional NativeLayout, and onShowIn adds the loaded view to a container. The
 * loaded MaxAd and its MaxNativeAdView are held between load and show, and a new load destroys the
 * previous MaxAd first. onDestroy releases both the ad and the loader, and the loader is not
 * recreated afterwards.
 */
package android.app;

import android.content.Context;
import android.view.ViewGroup;

import com.android.content.advertise.AdFormat;
import com.android.content.advertise.widget.NativeLayout;
import com.android.content.log.LogUtil;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;


public final class MaxNativeAdAdapter extends MaxBaseAd {
    /**
     * Used both by the loader and when building the native ad view.
     */
    public final Context context;
    /**
     * May be null, in which case onLoad asks the loader for an ad without supplying a view.
     */
    public final NativeLayout layout;
    public AdCallback listener;
    public MaxNativeAdLoader adLoader;
    /**
     * Set only in onNativeAdLoaded, so it is null until a load succeeds.
     */
    public MaxNativeAdView adView;

    public MaxNativeAdAdapter(AdRequestConfig params, Context context, NativeLayout layout) {
        super(params.placementId, params.networkType);
        this.context = context;
        this.layout = layout;
        adLoader = new MaxNativeAdLoader(params.placementId, context);
    }

    @Override
    public String getNetworkName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (listener != null) {
            listener.onAdClosed(this);
        }

        // This only drops the reference; the view is not removed from any container it was added
        // to.
        if (adView != null) {
            adView = null;
        }

        // The loaded ad is destroyed through the loader before the loader itself is destroyed.
        if (getMaxAd() != null) {
            adLoader.destroy(getMaxAd());
            setMaxAd(null);
        }

        adLoader.destroy();

        // onDismissed comes last, and clearing the listener stops a repeated onDestroy from
        // sending callbacks again.
        if (listener != null) {
            listener.onDismissed();
            listener = null;
        }
    }

    @Override
    public void onLoad(AdFormat adFormat) {
        super.onLoad(adFormat);

        if (layout == null) {
            adLoader.loadAd();
            return;
        }

        // If building the view throws, the error is only logged and no load request is made, so no
        // load callback follows.
        try {
            adLoader.loadAd(createAdView(layout));
        } catch (Throwable t) {
            LogUtil.INSTANCE.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    getPlacement() + " max native advertise transform view", t);
        }
    }

    @Override
    public boolean onShowIn(ViewGroup vg) {
        // The container is cleared before the add is tried, so it stays empty if addView throws.
        vg.removeAllViews();
        Object result;

        // addView throws when adView is still null (before a load), or when the view already has a
        // parent; both cases take the failure path.
        try {
            vg.addView(adView);
            result = null;
        } catch (Throwable e) {
            result = e;
        }

        if (!(result instanceof Throwable)) {
            this.recordShow(null);
            if (listener != null) {
                listener.onShowSuccess(this);
            }
        }

        Throwable e = (result instanceof Throwable ? (Throwable) result : null);
        if (e != null) {
            if (listener != null) {
                // A failed show reports code 903. String.valueOf turns a null message into the
                // text "null".
                listener.onShowFail(903, String.valueOf(e.getMessage()));
            }
        }

        // This runs on both success and failure: the debug info is logged and set as the loader's
        // placement after each show attempt.
        String placement = getAdDebugInfo();
        LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "[onShow] maxPlacement=" + placement);
        adLoader.setPlacement(placement);

        // Returns true only when addView did not throw.
        return e == null;
    }

    @Override
    public BaseAd createAd(AdCallback listener) {
        this.listener = listener;

        MaxNativeAdListener adListener = new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView adView, final MaxAd loaded) {
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        "[onNativeAdLoaded](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId()
                        + ") " + getPlacement() + " max native advertise sourcePlatform=" + getName() + ""
                        + getEcpm());

                // The previous MaxAd is destroyed before it is replaced, so a reload does not keep
                // two ads alive.
                MaxAd old = getMaxAd();
                if (old != null) {
                    adLoader.destroy(old);
                }
                setMaxAd(loaded);
                MaxNativeAdAdapter.this.adView = adView;

                // As with the Bigo banner, the bid response is reported before onLoadSuccess.
                MaxNativeAdAdapter.this.onBidResponse(null);

                if (listener != null) {
                    listener.onLoadSuccess(MaxNativeAdAdapter.this);
                }
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, final MaxError error) {
                // Unlike Bigo errors, MAX errors also pass the mediated network's own code and
                // message.
                logEvent(MaxNativeAdAdapter.this, error.getCode(), error.getMessage(),
                        Integer.valueOf(error.getMediatedNetworkErrorCode()), error.getMediatedNetworkErrorMessage());
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        "[onNativeAdLoadFailed](id=" + (format != null ? format.getId() : null) + ",zoneId="
                        + getAdUnitId() + ") " + getPlacement() + " max native advertise sourcePlatform=" + getName()
                        + "" + getEcpm() + " (" + error.getCode() + "):" + error.getMessage());

                if (listener != null) {
                    listener.onLoadFail(error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                // A click is recorded through logLoaded before the callback gets onClick.
                logLoaded(MaxNativeAdAdapter.this);
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        "[onNativeAdClicked](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId()
                        + ") " + getPlacement() + " max native advertise sourcePlatform=" + getName() + ""
                        + getEcpm());

                if (listener != null) {
                    listener.onClick(MaxNativeAdAdapter.this);
                }
            }

            @Override
            public void onNativeAdExpired(MaxAd ad) {
                // Expiry is only logged; the stored MaxAd and view are kept.
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        "[onNativeAdExpired](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId()
                        + ") " + getPlacement() + " max native advertise sourcePlatform=" + getName() + ""
                        + getEcpm());
            }
        };

        // The listener goes onto the loader made in the constructor, so createAd must run before
        // onLoad for any load callbacks to arrive.
        adLoader.setNativeAdListener(adListener);

        return this;
    }

    public final MaxNativeAdView createAdView(NativeLayout layout) {
        // Every id read from the layout passes through sanitizeId, so unset ids reach the binder
        // as -1.
        MaxNativeAdViewBinder.Builder builder = new MaxNativeAdViewBinder.Builder(sanitizeId(layout.getId()));

        MaxNativeAdViewBinder binder = builder
                .setTitleTextViewId(sanitizeId(layout.getTitleTextViewId()))
                .setBodyTextViewId(sanitizeId(layout.getDescriptionTextViewId()))
                .setAdvertiserTextViewId(sanitizeId(layout.getAdvertiserTextViewId()))
                .setIconImageViewId(sanitizeId(layout.getIconImageViewId()))
                .setMediaContentViewGroupId(sanitizeId(layout.getMediaContainerId()))
                .setOptionsContentViewGroupId(sanitizeId(layout.getOptionContainerId()))
                .setCallToActionButtonId(sanitizeId(layout.getActionButtonId()))
                .build();

        return new MaxNativeAdView(binder, context);
    }

    // Loaded native ads are kept for four hours.
    @Override
    public long getExpiryMillis() {
        // 4 h × 3,600,000 ms per hour = 14,400,000 ms.
        return 14400000L;
    }

    // Integer.MIN_VALUE marks a view id the layout does not set.
    public final int sanitizeId(int id) {
        // For example, a layout with no advertiser view gives MIN_VALUE here and -1 to the binder;
        // any other id, including 0, passes through unchanged.
        if (id == Integer.MIN_VALUE) {
            return -1;
        }
        return id;
    }

}
