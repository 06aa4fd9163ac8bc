/*
 * Converts AttributionData to and from a JSONObject. Six fields use Attribute constants as keys,
 * while the media source and platform use keys produced by StringDecoder.decrypt. Reading
 * tolerates absent keys: fromJson falls back to defaults instead of failing.
 */
package android.content

import com.android.content.core.common.constant.Attribute
import org.json.JSONObject

/**
 * optString yields an empty string for a missing key, so every field is non-null. The only
 * exception to the empty-string fallback is platform, which defaults to
 * AttributionData.defaultPlatform().
 */
internal fun JSONObject.fromJson(): AttributionData {
    return AttributionData(
        adjustId = optString(Attribute.ADJUST_ID),
        mediaSource = optString(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())),
        adGroup = optString(Attribute.ADGROUP),
        campaign = optString(Attribute.CAMPAIGN),
        adSet = optString(Attribute.CREATIVE),
        clickLabel = optString(Attribute.CLICK_LABEL),
        platform = optString(
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            AttributionData.defaultPlatform()
        )
    )
}

/**
 * Writes the same eight fields that fromJson reads, placing each field under the key its reader
 * uses.
 */
internal fun AttributionData.toJson(): JSONObject {
    val json = JSONObject()
    json.put(Attribute.CAMPAIGN, campaign)
    json.put(Attribute.ADGROUP, adGroup)
    json.put(Attribute.CREATIVE, adSet)
    json.put(Attribute.CLICK_LABEL, clickLabel)
    json.put(Attribute.ADJUST_ID, adjustId)
    json.put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), mediaSource)
    json.put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), platform)
    return json
}
