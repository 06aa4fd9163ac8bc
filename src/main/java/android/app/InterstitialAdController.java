/*
 * Adapts an InterstitialAdvertise to the AdController interface. The constructor creates the
 * advertise for the tag and attaches a bridge listener built with the zone. Each operation then
 * delegates to the advertise. Each JSON variant converts its argument to a map and calls the map
 * variant. loadToShowInWithParams does nothing and showInWithParams always returns false, so
 * showing into a parent view has no effect here.
 */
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
    // The listener is attached before any load, so callbacks from the first load reach the bridge.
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
  public boolean isReady(boolean enable) {
    // Passes the flag straight through; the result reflects only the advertise's state.
    return this.advertise.isReady$advertise_release(enable);
  }

  // The JSON variants convert their argument to a map and delegate to the map variants
  @Override
  public void loadToShowWithJson(@NotNull Activity activity, @NotNull JSONObject jsonObject) {
    loadToShowWithParams(activity, AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  @Override
  public void loadToShowWithParams(@NotNull Activity activity, @NotNull Map<String, ? extends Object> params) {
    this.advertise.loadToShow(activity, params);
  }

  @Override
  public void loadToShowInWithJson(@NotNull ViewGroup parent, @NotNull JSONObject jsonObject) {
    loadToShowInWithParams(parent, AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  /**
   * Empty body, so loadToShowInWithJson has no effect either.
   */
  @Override
  public void loadToShowInWithParams(@NotNull ViewGroup parent, @NotNull Map<String, ? extends Object> params) {
  }

  @Override
  public boolean showInWithJson(@NotNull ViewGroup parent, @NotNull JSONObject jsonObject) {
    return showInWithParams(parent, AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  @Override
  public boolean showInWithParams(@NotNull ViewGroup parent, @NotNull Map<String, ? extends Object> params) {
    // Always false, which makes showInWithJson false too.
    return false;
  }

  @Override
  public void release() {
    // Delegates cleanup; this controller keeps its references to the advertise and the listener
    // afterwards.
    this.advertise.release();
  }

  @Override
  public boolean showWithJson(@NotNull JSONObject jsonObject) {
    return showWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  @Override
  public boolean showWithParams(@NotNull Map<String, ? extends Object> params) {
    // Returns whatever the advertise reports for this show request.
    return this.advertise.show(params);
  }

  @Override
  public void pageClickWithJson(@NotNull JSONObject jsonObject) {
    pageClickWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  @Override
  public void pageClickWithParams(@NotNull Map<String, ? extends Object> params) {
    this.advertise.pageClick(params);
  }

  @Override
  public void pageShowWithJson(@NotNull JSONObject jsonObject) {
    pageShowWithParams(AdController.ControllerJsonHelper.toParamMap(this, jsonObject));
  }

  @Override
  public void pageShowWithParams(@NotNull Map<String, ? extends Object> params) {
    this.advertise.pageShow(params);
  }
}
