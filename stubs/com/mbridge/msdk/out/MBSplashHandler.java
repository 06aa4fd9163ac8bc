// Stand-in for Mintegral's com.mbridge.msdk.out.MBSplashHandler (an ad network, not rebuilt). preLoad answers as
// standin.ads.AdStandIn says for the placement and unit ids (preLoadByToken likewise, and fails without a token);
// show plays one whole session on the main Looper, one post per step: shown, clicked, dismissed; showing an ad that
// is not ready reports onShowFailed. The request type handed to the load listener is REQUEST_PRELOAD, the dismiss
// type DISMISS_CLOSED.
package com.mbridge.msdk.out;

import android.app.Activity;

import standin.ads.AdStandIn;

public final class MBSplashHandler {
    public static final int REQUEST_PRELOAD = 1;
    public static final int DISMISS_CLOSED = 1;

    private final String placementId;
    private final String unitId;
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        AdStandIn.load(() -> {
            ready = true;
            if (loadListener != null) loadListener.onLoadSuccessed(ids, REQUEST_PRELOAD);
        }, () -> failLoad(AdStandIn.NO_FILL_MESSAGE), placementId, unitId);
    }

    public void preLoadByToken(String token) {
        if (token == null) AdStandIn.post(() -> failLoad("no bid token"));
        else preLoad();
    }

    private void failLoad(String message) {
        if (loadListener != null) loadListener.onLoadFailed(ids, message, REQUEST_PRELOAD);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReady(String token) {
        return token != null && ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            AdStandIn.post(() -> {
                if (showListener != null) showListener.onShowFailed(ids, "ad not ready");
            });
            return;
        }
        ready = false;
        AdStandIn.post(() -> {
            if (showListener != null) showListener.onShowSuccessed(ids);
        });
        AdStandIn.post(() -> {
            if (showListener != null) showListener.onAdClicked(ids);
        });
        AdStandIn.post(() -> {
            if (showListener != null) showListener.onDismiss(ids, DISMISS_CLOSED);
        });
    }

    public void show(Activity activity, String token) {
        show(activity);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        ready = false;
        loadListener = null;
        showListener = null;
    }
}
