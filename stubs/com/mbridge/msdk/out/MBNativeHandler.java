// Stand-in for Mintegral's com.mbridge.msdk.out.MBNativeHandler (an ad network, not rebuilt). load answers as
// standin.ads.AdStandIn says for the placement and unit ids in its properties, with one Campaign (template
// TEMPLATE_NATIVE). Registering views puts the campaign on screen (one onLoggingImpression per load); a click on a
// registered view reports onAdClick.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ads.AdStandIn;

public class MBNativeHandler {
    public static final int TEMPLATE_NATIVE = 2;

    private static final String PLACEMENT_ID = "placement_id";
    private static final String UNIT_ID = "unit_id";

    private final String placementId;
    private final String unitId;
    private NativeListener.NativeAdListener listener;
    private boolean impressed;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.placementId = String.valueOf(properties.get(PLACEMENT_ID));
        this.unitId = String.valueOf(properties.get(UNIT_ID));
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(PLACEMENT_ID, placementId);
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(() -> {
            impressed = false;
            if (listener != null) listener.onAdLoaded(Collections.singletonList(new Campaign(unitId)), TEMPLATE_NATIVE);
        }, () -> failLoad(AdStandIn.NO_FILL_MESSAGE), placementId, unitId);
    }

    void failLoad(String message) {
        if (listener != null) listener.onAdLoadError(message);
    }

    public void registerView(View view, Campaign campaign) {
        registerView(view, Collections.singletonList(view), campaign);
    }

    public void registerView(View view, List<View> clickableViews, Campaign campaign) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick(campaign);
            });
        }
        if (impressed) return;
        impressed = true;
        AdStandIn.post(() -> {
            if (listener != null) listener.onLoggingImpression(TEMPLATE_NATIVE);
        });
    }

    public void release() {
        listener = null;
    }
}
