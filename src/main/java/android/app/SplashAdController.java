/*
 * Wraps a SplashAdvertise made from an AdFormat.Splash for the placement id and passes
 * AdController calls through to it. The constructor sets a SplashAdBridgeListener built from the
 * slot id as the ad's listener, so splash events reach the bridge. Each JSON method turns its
 * object into a parameter map with ControllerJsonHelper.toParamMap and calls the matching Params
 * method. Showing or loading into a ViewGroup is a no-op: one returns false and the other does
 * nothing.
 */
package android.app;

import android.view.ViewGroup;

import com.android.content.advertise.AdFormat;
import com.android.content.advertise.loader.SplashAdvertise;

import java.util.Map;

import org.json.JSONObject;

public final class SplashAdController implements AdController {
    public final SplashAdvertise advertise;
    public final SplashAdBridgeListener listener;

    public SplashAdController(String placementId, int slotId) {
        SplashAdvertise splash = new AdFormat.Splash(placementId).createAdvertise();
        this.advertise = splash;
        SplashAdBridgeListener bridgeListener = new SplashAdBridgeListener(slotId);
        this.listener = bridgeListener;
        // The listener is attached before any load or show call can reach the ad, since both
        // fields are set in the constructor.
        splash.setListener(bridgeListener);
    }

    @Override
    public boolean isReady(boolean isEnabled) {
        // Forwards isEnabled to the ad's internal readiness check.
        return this.advertise.isReady$advertise_release(isEnabled);
    }

    public final SplashAdvertise getAdvertise() {
        return this.advertise;
    }

    public final SplashAdBridgeListener getListener() {
        return this.listener;
    }

    @Override
    public void release() {
        this.advertise.release();
    }

    @Override
    public void load() {
        this.advertise.load();
    }

    /**
     * Left empty, so loadToShowInWithJson also has no effect.
     */
    @Override
    public void loadToShowInWithParams(ViewGroup view, Map<String, ? extends Object> params) {
    }

    @Override
    public void pageClickWithParams(Map<String, ? extends Object> params) {
        this.advertise.pageClick(params);
    }

    @Override
    public void loadToShowWithParams(Activity activity, Map<String, ? extends Object> params) {
        // Unlike the in-view variant, this path does load and then show on the given activity.
        this.advertise.loadToShow(activity, params);
    }

    @Override
    public void loadToShowInWithJson(ViewGroup view, JSONObject data) {
        loadToShowInWithParams(view, AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public void pageClickWithJson(JSONObject data) {
        pageClickWithParams(AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public void loadToShowWithJson(Activity activity, JSONObject data) {
        loadToShowWithParams(activity, AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public void pageShowWithJson(JSONObject data) {
        pageShowWithParams(AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public void pageShowWithParams(Map<String, ? extends Object> params) {
        this.advertise.pageShow(params);
    }

    @Override
    public boolean showInWithJson(ViewGroup viewGroup, JSONObject data) {
        // Always false, since showInWithParams never shows.
        return showInWithParams(viewGroup, AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public boolean showWithParams(Map<String, ? extends Object> params) {
        return this.advertise.show(params);
    }

    @Override
    public boolean showWithJson(JSONObject data) {
        return showWithParams(AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public boolean showInWithParams(ViewGroup viewGroup, Map<String, ? extends Object> params) {
        // In-view showing is not done for splash ads; false tells the caller nothing was shown.
        return false;
    }
}
