/*
 * Wraps an ad whose load and paid events report AdMob response and revenue data, and derives the
 * ad's reporting fields from them. storeResponseInfo keeps the response info and sends its loaded
 * adapter's details to onBidResponse. storeAdValue keeps the paid value and sends the same adapter
 * details to recordShow, so the response info should be stored first. The name, key, app id and
 * eCPM getters all read these two fields and fall back to null, a default label or 0.0 after
 * onDestroy clears them.
 */
package android.app

import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.ResponseInfo
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

abstract class AdapterResponseWrapper(adUnitId: String, placement: String) : BaseAd(adUnitId, placement), AppInfo {
    @JvmField
    var responseInfo: ResponseInfo? = null
    @JvmField
    var adValue: AdValue? = null

    override fun isEnabled(): Boolean = false

    /**
     * Clears both fields, so later getter calls return their null, fallback or 0.0 results.
     */
    override fun onDestroy() {
        responseInfo = null
        adValue = null
    }

    fun storeResponseInfo(ri: ResponseInfo?) {
        responseInfo = ri
        // If a value is null, org.json drops that key instead of storing a null entry.
        onBidResponse(JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ri?.loadedAdapterResponseInfo?.zzb())
            put(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), ri?.loadedAdapterResponseInfo?.adapterClassName)
        })
    }

    fun storeAdValue(av: AdValue?) {
        adValue = av
        // Reads the stored response info rather than the ad value, so if storeResponseInfo has not
        // run yet both entries are left out.
        recordShow(JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), responseInfo?.loadedAdapterResponseInfo?.zzb())
            put(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), responseInfo?.loadedAdapterResponseInfo?.adapterClassName)
        })
    }

    /**
     * Returns the same value as getAppId, taken from the adapter credentials.
     */
    override fun getVersion(): String? = getAppId()

    override fun getName(): String? = normalizeAdSourceName(responseInfo?.loadedAdapterResponseInfo)

    /**
     * valueMicros is in millionths of the currency per impression, so dividing by 1000 gives the
     * value per thousand impressions, for example 2,500,000 micros becomes 2500.0.
     */
    override fun computeEcpm(): Double =
        adValue?.let { it.valueMicros / 1000.0 } ?: 0.0

    override fun getAppKey(): String = simplifyAdapterName(responseInfo?.loadedAdapterResponseInfo)

    override fun getPlatform(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    override fun getAppId(): String? = extractCredentials(responseInfo?.loadedAdapterResponseInfo)

    // Maps the last segment of the adapter name to a label by substring match.
    fun simplifyAdapterName(info: AdapterResponseInfo?): String {
        // For one matching ad source id, the name comes from a credentials entry; for any other
        // source it comes from the adapter class name. The result is split, its last piece is
        // lowercased with the default locale, and one substring is replaced.
        val raw = if (info?.adSourceId == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            info.credentials.getString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()))
        } else {
            info?.adapterClassName
        }?.split(*charArrayOf())?.lastOrNull()?.lowercase(Locale.getDefault())?.replace(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()))

        // Branches are tested in order with case-insensitive contains, so the first matching
        // substring wins and an earlier entry hides any later one it overlaps. Unmatched names are
        // returned unchanged.
        return when {
            raw == null -> StringDecoder.fog.decrypt(byteArrayOf(0x95.toByte(), 0x76), byteArrayOf())
            raw.contains(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), true) -> StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
            raw.contains(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), true) -> StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
            raw.contains(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), true) -> StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
            raw.contains(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), true) -> StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
            raw.contains(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), true) -> StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
            raw.contains(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), true) -> StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
            raw.contains(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), true) -> StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
            raw.contains(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), true) -> StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
            raw.contains(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), true) -> StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
            raw.contains(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), true) -> StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
            else -> raw
        }
    }

    // Tries the nested JSON entry first, then several credential keys, then the whole bundle as JSON.
    fun extractCredentials(info: AdapterResponseInfo?): String? {
        // Returns null when there is no loaded adapter or it has no credentials.
        val creds = info?.credentials ?: return null
        val nested = if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == info.adSourceId) {
            creds.getString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()))?.let {
                // A string that is not valid JSON gives null, and a missing field gives an empty
                // string; both fall through to the key lookups below.
                runCatching { JSONObject(it) }.getOrNull()?.optString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else null

        // Each key is tried in order and the first non-empty value is returned. If none has one,
        // the whole bundle is serialized, and null is returned if that throws.
        return nested?.takeIf { it.isNotEmpty() }
            ?: creds.getString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())).takeIf { !it.isNullOrEmpty() }
            ?: creds.getString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())).takeIf { !it.isNullOrEmpty() }
            ?: creds.getString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())).takeIf { !it.isNullOrEmpty() }
            ?: creds.getString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())).takeIf { !it.isNullOrEmpty() }
            ?: creds.getString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())).takeIf { !it.isNullOrEmpty() }
            ?: creds.getString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())).takeIf { !it.isNullOrEmpty() }
            ?: creds.getString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())).takeIf { !it.isNullOrEmpty() }
            ?: creds.getString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())).takeIf { !it.isNullOrEmpty() }
            ?: runCatching { bundleToJson(creds) }.getOrNull()
    }

    fun normalizeAdSourceName(info: AdapterResponseInfo?): String? {
        return if (info?.adSourceId == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            // For the matching ad source id, the instance name is used when the credentials lack
            // this entry.
            info.credentials.getString(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), info.adSourceInstanceName)
        } else {
            info?.adSourceName
        }?.lowercase(Locale.getDefault())?.replace(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Each bundle entry is copied under its own key. Null values are dropped by put, and a value
     * that JSONObject rejects, such as a non-finite double, throws.
     */
    @Throws(JSONException::class)
    fun bundleToJson(bundle: Bundle): String = JSONObject().apply {
        bundle.keySet().forEach { k -> put(k, bundle.get(k)) }
    }.toString()
}
