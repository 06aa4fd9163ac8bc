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
    public boolean setEnabled(boolean enabled) {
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
    public void renderWithJson(ViewGroup root, JSONObject jsonParams) {
        this.renderWithParams(root, AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    @Override
    public void showWithJson(Activity activity, JSONObject jsonParams) {
        this.showWithParams(activity, AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    @Override
    public boolean canShowWithJson(JSONObject jsonParams) {
        return this.canShowWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    @Override
    public boolean attachWithJson(ViewGroup root, JSONObject jsonParams) {
        return this.attachWithParams(root, AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    @Override
    public void notifyWithJson(JSONObject jsonParams) {
        this.notifyWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    @Override
    public void reportWithJson(JSONObject jsonParams) {
        this.reportWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonParams));
    }

    @Override
    public void showWithParams(Activity activity, Map<String, ? extends Object> params) {
        
    }

    @Override
    public boolean canShowWithParams(Map<String, ? extends Object> params) {
        return false;
    }

    @Override
    public boolean attachWithParams(ViewGroup root, Map<String, ? extends Object> params) {
        return this.advertise.show(root, params);
    }

    @Override
    public void notifyWithParams(Map<String, ? extends Object> params) {
        this.advertise.pageShow(params);
    }

    @Override
    public void renderWithParams(ViewGroup root, Map<String, ? extends Object> params) {
        this.advertise.loadToShow(root, params);
    }

    @Override
    public void reportWithParams(Map<String, ? extends Object> params) {
        this.advertise.pageClick(params);
    }
    
}
