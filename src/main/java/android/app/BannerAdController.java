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
   public boolean setEnabled(boolean enabled) {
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
   public boolean canShowWithParams(@NotNull Map<String, ? extends Object> params) {
      return false;
   }
   @Override
   public boolean canShowWithJson(@NotNull JSONObject params) {
      return this.canShowWithParams(AdController.ControllerJsonHelper.toParamMap(this, params));
   }

   @Override
   public void showWithParams(@NotNull Activity scene, @NotNull Map<String, ? extends Object> params) {}


   @Override
   public void reportWithParams(@NotNull Map<String, ? extends Object> params) {
      this.advertise.pageClick(params);
   }

   @Override
   public void reportWithJson(@NotNull JSONObject params) {
      this.reportWithParams(AdController.ControllerJsonHelper.toParamMap(this, params));
   }

   @Override
   public void showWithJson(@NotNull Activity scene, @NotNull JSONObject params) {
      this.showWithParams(scene, AdController.ControllerJsonHelper.toParamMap(this, params));
   }

   @Override
   public void renderWithParams(@NotNull ViewGroup container, @NotNull Map<String, ? extends Object> params) {
      this.advertise.loadToShow(container, params);
   }

   @Override
   public void renderWithJson(@NotNull ViewGroup container, @NotNull JSONObject params) {
      this.renderWithParams(container, AdController.ControllerJsonHelper.toParamMap(this, params));
   }

   @Override
   public void notifyWithParams(@NotNull Map<String, ? extends Object> params) {
      this.advertise.pageShow(params);
   }

   @Override
   public void notifyWithJson(@NotNull JSONObject params) {
      this.notifyWithParams(AdController.ControllerJsonHelper.toParamMap(this, params));
   }

   @Override
   public boolean attachWithParams(@NotNull ViewGroup container, @NotNull Map<String, ? extends Object> params) {
      return this.advertise.show(container, params);
   }

   @Override
   public boolean attachWithJson(@NotNull ViewGroup container, @NotNull JSONObject params) {
      return this.attachWithParams(container, AdController.ControllerJsonHelper.toParamMap(this, params));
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
      this.advertise.setVisible(isVisible);
   }

   public BannerAdController(@NotNull String tag, int zoneId) {
      this.zoneId = zoneId;
      this.advertise = new AdFormat.Banner(tag).createAdvertise();
      this.listener = new BannerBridgeListener(zoneId);
      this.advertise.setListener(this.listener);
   }
}
