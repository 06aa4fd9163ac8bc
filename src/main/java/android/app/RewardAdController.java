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
        ad.setListener(bridge);
    }

    @Override
    public boolean setEnabled(boolean enabled) {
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
    public boolean attachWithJson(ViewGroup view, JSONObject data) {
        return attachWithParams(view, AdController.ControllerJsonHelper.toParamMap(this, data));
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
    public boolean attachWithParams(ViewGroup view, Map<String, ? extends Object> params) {
        return false;
    }

    @Override
    public void renderWithParams(ViewGroup view, Map<String, ? extends Object> params) {
    }
}
