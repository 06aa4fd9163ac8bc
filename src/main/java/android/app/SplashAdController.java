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
        splash.setListener(bridgeListener);
    }

    @Override
    public boolean setEnabled(boolean isEnabled) {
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

    @Override
    public void renderWithParams(ViewGroup view, Map<String, ? extends Object> params) {
    }

    @Override
    public void reportWithParams(Map<String, ? extends Object> params) {
        this.advertise.pageClick(params);
    }

    @Override
    public void showWithParams(Activity activity, Map<String, ? extends Object> params) {
        this.advertise.loadToShow(activity, params);
    }

    @Override
    public void renderWithJson(ViewGroup view, JSONObject data) {
        renderWithParams(view, AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public void reportWithJson(JSONObject data) {
        reportWithParams(AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public void showWithJson(Activity activity, JSONObject data) {
        showWithParams(activity, AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public void notifyWithJson(JSONObject data) {
        notifyWithParams(AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public void notifyWithParams(Map<String, ? extends Object> params) {
        this.advertise.pageShow(params);
    }

    @Override
    public boolean attachWithJson(ViewGroup viewGroup, JSONObject data) {
        return attachWithParams(viewGroup, AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public boolean canShowWithParams(Map<String, ? extends Object> params) {
        return this.advertise.show(params);
    }

    @Override
    public boolean canShowWithJson(JSONObject data) {
        return canShowWithParams(AdController.ControllerJsonHelper.toParamMap(this, data));
    }

    @Override
    public boolean attachWithParams(ViewGroup viewGroup, Map<String, ? extends Object> params) {
        return false;
    }
}
