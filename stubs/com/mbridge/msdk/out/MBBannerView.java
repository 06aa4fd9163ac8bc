// Stand-in for Mintegral's com.mbridge.msdk.out.MBBannerView (an ad network, not rebuilt): a plain banner view.
// load answers as standin.ads.AdStandIn says for the ids given to init (loadFromBid likewise, and fails without a
// token); a loaded banner logs its impression when it is attached to a window, and a click on it reports onClick.
// The stand-in does not refresh banners.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.AdStandIn;

public final class MBBannerView extends FrameLayout {
    private String placementId;
    private String unitId;
    private MBridgeIds ids;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean impressed;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded && listener != null) listener.onClick(ids);
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(() -> {
            loaded = true;
            impressed = false;
            if (listener != null) listener.onLoadSuccessed(ids);
            if (isAttachedToWindow()) logImpression();
        }, () -> failLoad(AdStandIn.NO_FILL_MESSAGE), placementId, unitId);
    }

    public void loadFromBid(String token) {
        if (token == null) AdStandIn.post(() -> failLoad("no bid token"));
        else load();
    }

    private void failLoad(String message) {
        if (listener != null) listener.onLoadFailed(ids, message);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpression();
    }

    private void logImpression() {
        if (!loaded || impressed) return;
        impressed = true;
        AdStandIn.post(() -> {
            if (listener != null) listener.onLogImpression(ids);
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        loaded = false;
        listener = null;
    }
}
