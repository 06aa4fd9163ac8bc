/*
 * Holds the parameters of one ad request. The format and placement id are fixed at construction.
 * The network type, the optional AdConfig and the optional JSON extras can be replaced afterwards
 * through their setters. copyWithPlacement carries these settings over to a new request that
 * differs only in placement id.
 */
package android.app;

import com.android.content.advertise.AdFormat;

import org.json.JSONObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRequestConfig {
  @NotNull
  public final AdFormat format;

  @NotNull
  public String networkType;

  @NotNull
  public final String placementId;

  @Nullable
  public AdConfig adConfig;

  @Nullable
  public JSONObject extras;

  public AdRequestConfig(@NotNull AdFormat format, @NotNull String placementId) {
    this.format = format;
    this.placementId = placementId;
    this.networkType = StringDecryptor.decode(new byte[]{}, new byte[]{});
  }

  @NotNull
  public final AdFormat getFormat() {
    return this.format;
  }

  @NotNull
  public final String getNetworkType() {
    return this.networkType;
  }

  public final void setNetworkType(@NotNull String networkType) {
    this.networkType = networkType;
  }

  @NotNull
  public final String getPlacementId() {
    return this.placementId;
  }

  @Nullable
  public final AdConfig getAdConfig() {
    return this.adConfig;
  }

  public final void setAdConfig(@Nullable AdConfig adConfig) {
    this.adConfig = adConfig;
  }

  @Nullable
  public final JSONObject getExtras() {
    return this.extras;
  }

  public final void setExtras(@Nullable JSONObject jsonObject) {
    this.extras = jsonObject;
  }

  @NotNull
  public final AdRequestConfig copyWithPlacement(@NotNull String placementId) {
    // The copy shares the same AdConfig and JSONObject references as the original rather than
    // cloning them, so a change made to the extras of one request is seen by the other.
    AdRequestConfig copy = new AdRequestConfig(this.format, placementId);
    copy.adConfig = this.adConfig;
    copy.networkType = this.networkType;
    copy.extras = this.extras;
    return copy;
  }
}
