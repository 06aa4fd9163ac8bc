/*
 * Mutable holder for one waterfall entry of an ad slot: the platform naming the ad network, the
 * network type and code, zone id, extra JSON parameters, floor price and the config it belongs to.
 * AdWaterfallLoader.buildAdMap reads each entry to pick a network, check the type and build one ad
 * from it.
 */
package android.app;

import org.json.JSONObject;

public final class AdWaterfall {
    public String platform;
    public String networkType;
    /**
     * Only the three type strings recognised in buildAdMap lead to an ad; null or any other value
     * makes the loader skip the entry.
     */
    public String networkCode;
    public AdConfig adConfig;
    /**
     * A null or empty zone id means buildAdMap creates no ad for the entry.
     */
    public String zoneId;
    public JSONObject extParams;
    /**
     * Boxed so it may be null; buildAdMap passes it unchanged as the ad's fallback eCPM.
     */
    public Double floorPrice;

    public final String getPlatform() {
        return platform;
    }

    public final String getNetworkType() {
        return networkType;
    }

    public final String getNetworkCode() {
        return networkCode;
    }

    public final AdConfig getAdConfig() {
        return adConfig;
    }

    public final String getZoneId() {
        return zoneId;
    }

    public final JSONObject getExtParams() {
        return extParams;
    }

    public final Double getFloorPrice() {
        return floorPrice;
    }

    public final void setPlatform(String value) {
        platform = value;
    }

    public final void setNetworkType(String value) {
        networkType = value;
    }

    public final void setNetworkCode(String value) {
        networkCode = value;
    }

    public final void setAdConfig(AdConfig config) {
        adConfig = config;
    }

    public final void setZoneId(String value) {
        zoneId = value;
    }

    public final void setExtParams(JSONObject params) {
        extParams = params;
    }

    public final void setFloorPrice(Double price) {
        floorPrice = price;
    }

    @Override
    public String toString() {
        return "AdWaterfall(adConfig=" + adConfig + " platform=" + platform + ", networkCode=" + networkCode + ", networkType=" + networkType + ", extParams=" + extParams + ", zoneId=" + zoneId + ", floorPrice=" + floorPrice + ")";
    }
}
