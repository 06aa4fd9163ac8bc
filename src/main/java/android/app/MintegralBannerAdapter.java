/*
 * Adapts a bidding banner SDK to the app's BiddingAd base class. The constructor builds a
 * BannerAdWrapper from the request config. createAd attaches one SDK listener that turns SDK
 * events into AdCallback calls and base-class logging. onLoad starts the request and onShowIn puts
 * the banner view into a container, so the expected order is construct, createAd, onLoad, then
 * onShowIn. Pause, resume and destroy pass through to the wrapper and its view, and the listener
 * field holds the callback until onDestroy clears it.
 */
package android.app;

import android.content.Context;
import android.view.ViewGroup;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBridgeIds;

public final class MintegralBannerAdapter extends BiddingAd {
    /**
     * Set by createAd; it is null before that and after onDestroy, so each use here checks it
     * first.
     */
    public AdCallback listener;
    /**
     * Created in the constructor and not reassigned in this class, so the methods use it without
     * null checks.
     */
    public BannerAdWrapper banner;

    @Override
    public String getNetworkName() {
        return StringDecryptor.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean onShowIn(ViewGroup parent) {
        // Clearing the container first leaves the banner as its only child, even when onShowIn
        // runs again on the same parent.
        parent.removeAllViews();
        parent.addView(banner.getView());
        return true;
    }

    @Override
    public void onLoad(AdFormat format) {
        // Results arrive later through the listener that createAd installs, so createAd must run
        // before this.
        enabled = true;
        banner.load();
    }

    @Override
    public BidResponsed getBidResponse() {
        return banner.bidResponse;
    }

    @Override
    public void onDestroy() {
        // onAdClosed fires before the banner is torn down and onDismissed after it; the field is
        // read into a local before each use.
        final AdCallback adListener = listener;
        if (adListener != null)
            adListener.onAdClosed(this);
        banner.destroy();
        AdCallback adListener2 = listener;
        if (adListener2 != null) {
            adListener2.onDismissed();
            // With the field cleared, a second onDestroy still destroys the banner but sends no
            // further callbacks.
            listener = null;
        }

    }

    @Override
    public void onPause() {
        // The call goes straight to the wrapper's view; onResume below does the same.
        banner.bannerView.onPause();
    }

    @Override
    public void onResume() {
        banner.bannerView.onResume();
    }

    @Override
    public BaseAd createAd(final AdCallback callback) {
        // The anonymous listener captures the callback parameter, not this field, so its events
        // still reach that callback after onDestroy clears the field.
        this.listener = callback;
        BannerAdWrapper bannerAdWrapper = banner;
        BannerAdListener listener = new BannerAdListener() {
            // Only the first load result of each kind is forwarded to the callback.
            public boolean loadSucceeded = true;
            public boolean impressionLogged = true;
            public boolean loadFailed = true;

            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                // The base class is notified with a null argument on every success, even repeated
                // ones; only the callback is limited to the first.
                MintegralBannerAdapter.this.onBidResponse(null);
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onLoadSuccessed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " mintegral banner advertise");
                // Example: if the SDK reports success twice, both calls log, but only the first
                // clears loadSucceeded and reaches onLoadSuccess.
                if (this.loadSucceeded) {
                    this.loadSucceeded = false;
                    final AdCallback adListener2 = callback;
                    if (adListener2 != null) {
                        adListener2.onLoadSuccess(MintegralBannerAdapter.this);
                    }
                }

            }

            @Override
            public void onClick(MBridgeIds ids) {
                notifyClick(MintegralBannerAdapter.this, MintegralBannerAdapter.this);
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onClick](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " mintegral banner advertise");
                final AdCallback adListener2 = callback;
                if (adListener2 != null) {
                    adListener2.onClick(MintegralBannerAdapter.this);
                }

            }

            @Override
            public void onLogImpression(MBridgeIds ids) {
                // Impressions are not deduplicated: each SDK impression records a show and calls
                // onShowSuccess.
                MintegralBannerAdapter.this.recordShow(null);
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onLogImpression](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " mintegral banner advertise");
                final AdCallback adListener2 = callback;
                if (adListener2 != null) {
                    adListener2.onShowSuccess(MintegralBannerAdapter.this);
                }

            }

            @Override
            public void onLoadFailed(MBridgeIds ids, String message) {
                // The same code, 801, is used for the logged event and for onLoadFail below.
                MintegralBannerAdapter.this.logEvent(MintegralBannerAdapter.this, 801, message, null, null);
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onLoadFailed](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " mintegral banner advertise :" + message);
                if (this.loadFailed) {
                    this.loadFailed = false;
                    final AdCallback adListener2 = callback;
                    if (adListener2 != null) {
                        adListener2.onLoadFail(801, message);
                    }
                }

                // Auto refresh on the wrapper is switched off on every failure, not only the
                // first, through the static accessor.
                getBanner(MintegralBannerAdapter.this).setAutoRefresh(false);
            }

            @Override
            public void onLeaveApp(MBridgeIds ids) {
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onLeaveApp](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " mintegral banner advertise");
            }

            @Override
            public void onCloseBanner(MBridgeIds ids) {
                MintegralBannerAdapter bannerAdapter = MintegralBannerAdapter.this;
                // A close goes only to base-class logging through notifyClose; the callback gets
                // onAdClosed later, in onDestroy.
                notifyClose(bannerAdapter, bannerAdapter);
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[onCloseBanner](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " mintegral banner advertise");
            }

            @Override
            public void closeFullScreen(MBridgeIds ids) {
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[closeFullScreen](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " mintegral banner advertise");
            }

            @Override
            public void showFullScreen(MBridgeIds ids) {
                AdFormat format = getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[showFullScreen](id=" + (format != null ? format.getId() : null) + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " mintegral banner advertise");
            }
        };
        // The same listener instance is stored on the wrapper and registered on its view.
        bannerAdWrapper.listener = listener;
        bannerAdWrapper.bannerView.setBannerAdListener(listener);
        return this;
    }

    public MintegralBannerAdapter(AdRequestConfig config, Context context) {
        super(config.placementId, config.networkType);
        // getAdUnitId and isBidFirst are base-class values, available once super has run with the
        // placement id and network type.
        banner = new BannerAdWrapper(context, JsonValueReader.getResultString(config), getAdUnitId(), isBidFirst());
    }

    /**
     * These static helpers let the anonymous listener reach the adapter's members; notifyClick and
     * notifyClose only forward to base-class logging methods.
     */
    public static final BannerAdWrapper getBanner(MintegralBannerAdapter adapter) {
        return adapter.banner;
    }

    public static final void notifyClick(MintegralBannerAdapter adapter, BaseAd baseAd) {
        adapter.logLoaded(baseAd);
    }

    public static final void notifyClose(MintegralBannerAdapter adapter, BaseAd baseAd) {
        adapter.logFailed(baseAd);
    }

}
