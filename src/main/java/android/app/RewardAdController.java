/*
 * Wraps a RewardAdvertise created from an AdFormat.Reward for the given ad id and forwards
 * AdController calls to it. The constructor sets a RewardAdBridgeListener built from the slot code
 * as the ad's listener, so ad events reach that bridge. Each JSON method turns its object into a
 * parameter map with ControllerJsonHelper.toParamMap and calls the matching Params method; showing
 * inside a ViewGroup is not supported.
 */
package android.app;

import android.view.ViewGroup;

import com.android.content.advertise.AdFormat;
import com.android.content.advertise.loader.RewardAdvertise;

import java.util.Map;

import org.json.JSONObject;

public final class RewardAdController implements AdController {
    public final RewardAdvertise advertise;
    public final RewardAdBridgeListener listener;

    public RewardAdController(String adId, int slotCode) {
        RewardAdvertise ad = new AdFormat.Reward(adId).createAdvertise();
        advertise = ad;
        RewardAdBridgeListener bridge = new RewardAdBridgeListener(slotCode);
        this.listener = bridge;
        // Both fields are final and set only here, so the ad and its bridge listener stay paired
        // for the controller's life.
        ad.setListener(bridge);
    }

    @Override
    public boolean isReady(boolean enabled) {
        // Passes enabled through to the ad's internal readiness check.
        return this.advertise.isReady$advertise_release(enabled);
    }

    public final RewardAdvertise getAdvertise() {
        return this.advertise;
    }

    public final RewardAdBridgeListener getListener() {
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

    @Override
    public void pageClickWithParams(Map<String, ? extends Object> params) {
        this.advertise.pageClick(params);
    }

    @Override
    public void loadToShowWithParams(Activity activity, Map<String, ? extends Object> params) {
        this.advertise.loadToShow(activity, params);
    }

    @Override
    public void loadToShowInWithJson(ViewGroup view, JSONObject data) {
        // Converts the JSON, then calls loadToShowInWithParams, which is empty, so this call has
        // no effect.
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
    public boolean showInWithJson(ViewGroup view, JSONObject data) {
        // Always false, because showInWithParams returns false.
        return showInWithParams(view, AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public boolean showWithParams(Map<String, ? extends Object> params) {
        // Returns the ad's own show result.
        return this.advertise.show(params);
    }

    @Override
    public boolean showWithJson(JSONObject data) {
        return showWithParams(AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public boolean showInWithParams(ViewGroup view, Map<String, ? extends Object> params) {
        // In-view showing is not done for rewarded ads; false tells the caller nothing was shown.
        return false;
    }

    @Override
    public void loadToShowInWithParams(ViewGroup view, Map<String, ? extends Object> params) {
    }
}
