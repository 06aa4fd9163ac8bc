/*
 * Builds AttributionData from an attribution map keyed by Attribute constants. Absent fields
 * become empty strings. The id comes from the AppsFlyer UID for the application context, and the
 * platform comes from AttributionData.platform().
 */
package android.content

import com.android.content.core.common.constant.Attribute
import com.appsflyer.AppsFlyerLib

/**
 * Prefers MEDIA_SOURCE over AF_MEDIA_SOURCE; when both are absent, null goes to
 * orDefaultMediaSource.
 */
private fun extractMediaSource(data: Map<String, Any>): String {
    val raw = data[Attribute.MEDIA_SOURCE]?.toString()
        ?: data[Attribute.AF_MEDIA_SOURCE]?.toString()
    return AttributionData.orDefaultMediaSource(raw)
}

internal fun Map<String, Any>.buildAdAttribution(): AttributionData {
    val context = AppContextHolder.application
    val adSet = this[Attribute.AF_AD_SET]?.toString() ?: ""
    val adGroup = this[Attribute.AF_AD_GROUP]?.toString() ?: ""
    val campaign = this[Attribute.CAMPAIGN]?.toString() ?: ""
    val mediaSource = extractMediaSource(this)
    // The AppsFlyer UID fills adjustId, falling back to an empty string if null, and clickLabel is
    // always empty here.
    val appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(context) ?: ""
    return AttributionData(
        adjustId = appsFlyerId,
        mediaSource = mediaSource,
        adGroup = adGroup,
        campaign = campaign,
        adSet = adSet,
        clickLabel = "",
        platform = AttributionData.platform()
    )
}
