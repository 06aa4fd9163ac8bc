/*
 * Exposes a native ad, created from an AdFormat.Native tag, through the AdController interface for
 * one numeric placement. The constructor creates the advertise object and attaches a
 * NativeAdBridgeListener for the same placement. Each JSON entry point converts its JSONObject
 * into a parameter map with ControllerJsonHelper and calls the matching map-based method. Those
 * methods forward to the advertise object, except for the activity-based load-to-show and show
 * methods, which do nothing. Native ads are therefore shown only into a ViewGroup root.
 */
package android.app;

import android.view.ViewGroup;

import com.android.content.advertise.AdFormat;
import com.android.content.advertise.loader.NativeAdvertise;

import java.util.Map;

import org.json.JSONObject;

public final class NativeAdController implements AdController {
    public final int placementId;
    public final NativeAdvertise advertise;
    public final NativeAdBridgeListener listener;

    public NativeAdController(String tag, int placementId) {
        this.placementId = placementId;
        AdFormat.Native adFormat = new AdFormat.Native(tag);
        this.advertise = adFormat.createAdvertise();
        this.listener = new NativeAdBridgeListener(placementId);
        // The listener is attached right after creation, before any load() call, so the first
        // load's events reach it.
        this.advertise.setListener(listener);
    }

    public final NativeAdvertise getAdvertise() {
        return this.advertise;
    }

    public final NativeAdBridgeListener getListener() {
        return this.listener;
    }

    public final int getPlacementId() {
        return this.placementId;
    }

    @Override
    public boolean isReady(boolean enabled) {
        // Readiness is answered entirely by the advertise object, with the caller's enabled flag
        // passed through unchanged.
        return this.advertise.isReady$advertise_release(enabled);
    }

    @Override
    public void release() {
        this.advertise.release();
    }

    @Override
    public void load() {
        this.advertise.load();
    }

    @Override
    public void loadToShowInWithJson(ViewGroup root, JSONObject jsonParams) {
        // Every JSON variant goes through toParamMap and then the matching map-based method, so
        // parameter handling lives in one place.
        this.loadToShowInWithParams(root, AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    @Override
    public void loadToShowWithJson(Activity activity, JSONObject jsonParams) {
        this.loadToShowWithParams(activity, AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    @Override
    public boolean showWithJson(JSONObject jsonParams) {
        return this.showWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    @Override
    public boolean showInWithJson(ViewGroup root, JSONObject jsonParams) {
        return this.showInWithParams(root, AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    @Override
    public void pageShowWithJson(JSONObject jsonParams) {
        this.pageShowWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    @Override
    public void pageClickWithJson(JSONObject jsonParams) {
        this.pageClickWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    /**
     * Left empty: this controller shows native ads only into a root view, so the activity-based
     * load-to-show does nothing.
     */
    @Override
    public void loadToShowWithParams(Activity activity, Map<String, ? extends Object> params) {
        
    }

    @Override
    public boolean showWithParams(Map<String, ? extends Object> params) {
        // Always returns false, since there is no container to show into; showInWithParams is the
        // working show path.
        return false;
    }

    @Override
    public boolean showInWithParams(ViewGroup root, Map<String, ? extends Object> params) {
        return this.advertise.show(root, params);
    }

    @Override
    public void pageShowWithParams(Map<String, ? extends Object> params) {
        this.advertise.pageShow(params);
    }

    @Override
    public void loadToShowInWithParams(ViewGroup root, Map<String, ? extends Object> params) {
        this.advertise.loadToShow(root, params);
    }

    @Override
    public void pageClickWithParams(Map<String, ? extends Object> params) {
        this.advertise.pageClick(params);
    }
    
}
