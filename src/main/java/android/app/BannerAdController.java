/*
 * Exposes a banner format through AdController by delegating to a BannerAdvertise built from
 * AdFormat.Banner with the given tag. Each JSON method turns its JSONObject into a parameter map
 * with ControllerJsonHelper.toParamMap and calls the matching map method, so the map methods hold
 * the behaviour. A BannerBridgeListener for the zone id receives the advertise's events from
 * construction on.
 */
package android.app;

import android.view.ViewGroup;

import com.android.content.advertise.AdFormat;
import com.android.content.advertise.loader.BannerAdvertise;

import java.util.Map;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;

public final class BannerAdController implements AdController {
   public final BannerAdvertise advertise;
   public final BannerBridgeListener listener;
   public final int zoneId;

   @Override
   public boolean isReady(boolean enabled) {
      // Readiness comes from the advertise, given the caller's enabled flag.
      return this.advertise.isReady$advertise_release(enabled);
   }

   public final BannerAdvertise getAdvertise() {
      return this.advertise;
   }

   public final BannerBridgeListener getListener() {
      return this.listener;
   }

   public final int getZoneId() {
      return this.zoneId;
   }

   @Override
   public boolean showWithParams(@NotNull Map<String, ? extends Object> params) {
      return false;
   }
   @Override
   public boolean showWithJson(@NotNull JSONObject params) {
      return this.showWithParams(AdController.ControllerJsonHelper.toParamMap(this, params));
   }

   @Override
   public void loadToShowWithParams(@NotNull Activity scene, @NotNull Map<String, ? extends Object> params) {}


   @Override
   public void pageClickWithParams(@NotNull Map<String, ? extends Object> params) {
      // Page click and page show parameters pass straight to the advertise.
      this.advertise.pageClick(params);
   }

   @Override
   public void pageClickWithJson(@NotNull JSONObject params) {
      this.pageClickWithParams(AdController.ControllerJsonHelper.toParamMap(this, params));
   }

   @Override
   public void loadToShowWithJson(@NotNull Activity scene, @NotNull JSONObject params) {
      this.loadToShowWithParams(scene, AdController.ControllerJsonHelper.toParamMap(this, params));
   }

   @Override
   public void loadToShowInWithParams(@NotNull ViewGroup container, @NotNull Map<String, ? extends Object> params) {
      // Hands the container and parameters to the advertise's loadToShow; unlike showInWithParams,
      // this returns no result.
      this.advertise.loadToShow(container, params);
   }

   @Override
   public void loadToShowInWithJson(@NotNull ViewGroup container, @NotNull JSONObject params) {
      this.loadToShowInWithParams(container, AdController.ControllerJsonHelper.toParamMap(this, params));
   }

   @Override
   public void pageShowWithParams(@NotNull Map<String, ? extends Object> params) {
      this.advertise.pageShow(params);
   }

   @Override
   public void pageShowWithJson(@NotNull JSONObject params) {
      this.pageShowWithParams(AdController.ControllerJsonHelper.toParamMap(this, params));
   }

   @Override
   public boolean showInWithParams(@NotNull ViewGroup container, @NotNull Map<String, ? extends Object> params) {
      // Returns the advertise's own answer on whether it showed in the container.
      return this.advertise.show(container, params);
   }

   @Override
   public boolean showInWithJson(@NotNull ViewGroup container, @NotNull JSONObject params) {
      return this.showInWithParams(container, AdController.ControllerJsonHelper.toParamMap(this, params));
   }

   @Override
   public void release() {
      this.advertise.release();
   }

   @Override
   public void load() {
      this.advertise.load();
   }

   public final void setVisible(boolean isVisible) {
      // Visibility is forwarded unchanged to the advertise.
      this.advertise.setVisible(isVisible);
   }

   public BannerAdController(@NotNull String tag, int zoneId) {
      this.zoneId = zoneId;
      // The advertise is built first and the bridge listener is set on it before the constructor
      // returns, so events from the first load reach the bridge.
      this.advertise = new AdFormat.Banner(tag).createAdvertise();
      this.listener = new BannerBridgeListener(zoneId);
      this.advertise.setListener(this.listener);
   }
}
