package android.app;

import android.view.ViewGroup;

import com.android.content.advertise.AdFormat;
import com.android.content.advertise.loader.InterstitialAdvertise;

import java.util.Map;

import org.json.JSONObject;
import org.jetbrains.annotations.NotNull;

public final class InterstitialAdController implements AdController {
  @NotNull
  public final InterstitialAdvertise advertise;

  @NotNull
  public final InterstitialBridgeListener listener;

  public InterstitialAdController(@NotNull String tag, int zone) {
    this.advertise = new AdFormat.Interstitial(tag).createAdvertise();
    this.listener = new InterstitialBridgeListener(zone);
    this.advertise.setListener(this.listener);
  }

  @NotNull
  public final InterstitialAdvertise getAdvertise() {
    return this.advertise;
  }

  @NotNull
  public final InterstitialBridgeListener getListener() {
    return this.listener;
  }

  @Override
  public void load() {
    this.advertise.load();
  }

  @Override
  public boolean setEnabled(boolean enable) {
    return this.advertise.isReady$advertise_release(enable);
  }

  // The JSON variants convert their argument to a map and delegate to the map variants
  @Override
  public void showWithJson(@NotNull Activity activity, @NotNull JSONObject jsonObject) {
    showWithParams(activity, AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  @Override
  public void showWithParams(@NotNull Activity activity, @NotNull Map<String, ? extends Object> params) {
    this.advertise.loadToShow(activity, params);
  }

  @Override
  public void renderWithJson(@NotNull ViewGroup parent, @NotNull JSONObject jsonObject) {
    renderWithParams(parent, AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  @Override
  public void renderWithParams(@NotNull ViewGroup parent, @NotNull Map<String, ? extends Object> params) {
  }

  @Override
  public boolean attachWithJson(@NotNull ViewGroup parent, @NotNull JSONObject jsonObject) {
    return attachWithParams(parent, AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  @Override
  public boolean attachWithParams(@NotNull ViewGroup parent, @NotNull Map<String, ? extends Object> params) {
    return false;
  }

  @Override
  public void release() {
    this.advertise.release();
  }

  @Override
  public boolean canShowWithJson(@NotNull JSONObject jsonObject) {
    return canShowWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  @Override
  public boolean canShowWithParams(@NotNull Map<String, ? extends Object> params) {
    return this.advertise.show(params);
  }

  @Override
  public void reportWithJson(@NotNull JSONObject jsonObject) {
    reportWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  @Override
  public void reportWithParams(@NotNull Map<String, ? extends Object> params) {
    this.advertise.pageClick(params);
  }

  @Override
  public void notifyWithJson(@NotNull JSONObject jsonObject) {
    notifyWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  @Override
  public void notifyWithParams(@NotNull Map<String, ? extends Object> params) {
    this.advertise.pageShow(params);
  }
}
