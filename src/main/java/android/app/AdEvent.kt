/*
 * Tracks the state of one ad request and sends each stage (show, close, status, load, failure,
 * impression, fill, coded and JSON events) to the server. Each stage is built with a
 * ServerEventTracker track216 or track219 builder and sent with commit(). Every report reads the
 * shared fields requestId, adUnitId, adFormat, adSlot, networkCode, placement and extras, so set
 * these before reporting. Three timestamps give the durations: reportShow resets startTime,
 * logTimedEvent resets eventTime and logEventJson resets lastEventTime. Event names and field keys
 * come from StringDecoder rather than literals.
 */
package android.app

import android.content.clampToRange
import android.os.SystemClock
import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil
import com.github.megatronking.stringfog.xor.StringFogImpl
import org.json.JSONObject
import java.util.UUID

/**
 * Passes placement to BidNetworkAdapter, which supplies placement, getPlatform() and fallbackEcpm
 * to every report. When an instance, or the event argument, is also an AppInfo, the reports add
 * its version, appKey and name, and toJsonString and logEventJson read its isEnabled flag.
 */
abstract class AdEvent(
    val adUnitId: String,
    placement: String,
) : BidNetworkAdapter(placement) {
    /**
     * Milliseconds from SystemClock.elapsedRealtime, which is monotonic, so wall-clock changes
     * cannot skew durations. It is set at construction and again by reportShow. reportClose,
     * reportStatus, logEvent and logTimedEvent report the time since it: shown at 10000 and closed
     * at 13500 gives 3500 before clampToRange.
     */
    var startTime: Long = SystemClock.elapsedRealtime()

    /**
     * Starts equal to startTime and only logTimedEvent moves it; logEventWithCode and logEventJson
     * report the time elapsed since it.
     */
    var eventTime: Long = startTime

    /**
     * Starts equal to startTime and only logEventJson moves it, and only when that event is
     * actually sent. logLoaded, logFailed and logImpression report the time since it.
     */
    var lastEventTime: Long = startTime

    /**
     * A random UUID fixed for the life of the instance and sent in every track216 event, so all
     * events of one request share it; logFillStatus does not include it.
     */
    val requestId: String = UUID.randomUUID().toString()

    /**
     * Null until assigned. Every read uses a safe call, so an unset format gives null id and label
     * fields, and getETag and isKeyEmpty receive an empty key.
     */
    var adFormat: AdFormat? = null

    /**
     * Supplies customName, customId and the config flags invalidDisplayFb and requestParallel; a
     * null slot or config counts as false for both flags.
     */
    var adSlot: AdInfo? = null

    /**
     * Reported exactly as stored in every track216 event, including null.
     */
    var networkCode: String? = null

    /**
     * Reports copy one entry from this map by key as a string; a null map or a missing key gives a
     * null field.
     */
    var extras: Map<String, Any>? = null

    /** Extra banner details; only built for [AppInfo] banners, null otherwise or on failure. */
    fun toJsonString(): String? {
        // Returns null unless this instance is an AppInfo and the current adFormat is a Banner, so
        // other formats send a null field in logEventJson.
        if (this !is AppInfo || adFormat !is AdFormat.Banner) return null
        // Any exception thrown while building the JSON is caught and turns the result into null,
        // so logEventJson still sends its event.
        return runCatching {
            val obj = JSONObject()
            val fog: StringFogImpl = StringDecoder.impl
            // Writes three fields: the stored ETag for the format id, 0 when invalidDisplayFb is
            // true and otherwise 1, and 1 when isEnabled is false and otherwise 0. For example,
            // invalidDisplayFb true with isEnabled false gives 0 and 1.
            obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AdSettings.prefs.getETag(adFormat?.id ?: ""))
                .put(fog.decrypt(byteArrayOf(), byteArrayOf()), if (adSlot?.config?.invalidDisplayFb == true) 0 else 1)
                .put(fog.decrypt(byteArrayOf(), byteArrayOf()), if (!(this as AppInfo).isEnabled) 1 else 0)
        }.getOrNull()?.toString()
    }

    /**
     * Marks the start of display. Sends the common fields, fallbackEcpm only when placement equals
     * one decoded name, and the stored eCPM only when one exists.
     */
    fun reportShow() {
        // The reset comes before the event is built, so this event has no duration and later
        // close, status and logEvent timings count from the show.
        startTime = SystemClock.elapsedRealtime()
        val fog: StringFogImpl = StringDecoder.impl
        // The common block below puts adFormat id under two keys and is repeated in each track216
        // report. Keep the copies in step when adding or renaming a field.
        ServerEventTracker.INSTANCE.track216(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customName)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), placement)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.labelCompat)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.label)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), networkCode)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), getPlatform())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), if (fog.decrypt(byteArrayOf(), byteArrayOf()) == placement) "$fallbackEcpm" else "")
            .apply {
                // The eCPM field is added only when adFormat id is set and prefs return a non-null
                // value. Otherwise the key is left out instead of being sent as null.
                adFormat?.id?.let { AdSettings.prefs.getEcpm(it) }?.let {
                    putDouble(fog.decrypt(byteArrayOf(), byteArrayOf()), it)
                }
            }
            .commit()
    }

    /**
     * Sends the same fields as reportShow plus the time since startTime. It does not reset
     * startTime, so calling it twice gives two growing durations.
     */
    fun reportClose() {
        val fog: StringFogImpl = StringDecoder.impl
        ServerEventTracker.INSTANCE.track216(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customName)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), placement)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.labelCompat)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.label)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), networkCode)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), getPlatform())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - startTime).clampToRange())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), if (fog.decrypt(byteArrayOf(), byteArrayOf()) == placement) "$fallbackEcpm" else "")
            .apply {
                // As in reportShow, the stored eCPM is added only when the format id and a saved
                // value both exist.
                adFormat?.id?.let { AdSettings.prefs.getEcpm(it) }?.let {
                    putDouble(fog.decrypt(byteArrayOf(), byteArrayOf()), it)
                }
            }
            .commit()
    }

    /**
     * Reports the time since startTime without resetting it, plus one extras entry. Unlike show
     * and close, it never adds the stored eCPM.
     */
    fun reportStatus() {
        val fog: StringFogImpl = StringDecoder.impl
        ServerEventTracker.INSTANCE.track216(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customName)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), placement)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.labelCompat)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.label)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), networkCode)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), getPlatform())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), extras?.get(fog.decrypt(byteArrayOf(), byteArrayOf()))?.toString())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - startTime).clampToRange())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), if (fog.decrypt(byteArrayOf(), byteArrayOf()) == placement) "$fallbackEcpm" else "")
            .commit()
    }

    /**
     * Fields other than eCPM and the AppInfo data come from this instance, not from event. Passing
     * a different object therefore mixes the two in one record.
     */
    fun logLoaded(event: AdEvent) {
        // A safe cast, so for a non-AppInfo event the version, appKey and name fields are null and
        // no exception is thrown.
        val appInfo = event as? AppInfo
        val fog: StringFogImpl = StringDecoder.impl
        // The event's getEcpm() is scaled down by 1000 before putDouble. The duration is measured
        // from lastEventTime, so it covers the time since the last logEventJson or since
        // construction.
        ServerEventTracker.INSTANCE.track216(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customName)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), placement)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.labelCompat)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.label)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), networkCode)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), getPlatform())
            .putDouble(fog.decrypt(byteArrayOf(), byteArrayOf()), (event.getEcpm() / 1000))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.version)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.appKey)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.name)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - lastEventTime).clampToRange())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), extras?.get(fog.decrypt(byteArrayOf(), byteArrayOf()))?.toString())
            .put(
                fog.decrypt(byteArrayOf(), byteArrayOf()),
                if (fog.decrypt(byteArrayOf(), byteArrayOf()) == placement) "$fallbackEcpm" else ""
            )
            .commit()
    }

    /**
     * Builds exactly the fields of logLoaded; only the event name passed to track216 differs.
     */
    fun logFailed(event: AdEvent) {
        val appInfo = event as? AppInfo
        val fog: StringFogImpl = StringDecoder.impl
        ServerEventTracker.INSTANCE.track216(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customName)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), placement)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.labelCompat)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.label)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), networkCode)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), getPlatform())
            .putDouble(fog.decrypt(byteArrayOf(), byteArrayOf()), (event.getEcpm() / 1000))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.version)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.appKey)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.name)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - lastEventTime).clampToRange())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), extras?.get(fog.decrypt(byteArrayOf(), byteArrayOf()))?.toString())
            .put(
                fog.decrypt(byteArrayOf(), byteArrayOf()),
                if (fog.decrypt(byteArrayOf(), byteArrayOf()) == placement) "$fallbackEcpm" else ""
            )
            .commit()
    }

    /**
     * Same fields and timing base as logLoaded and logFailed, under its own event name.
     */
    fun logImpression(event: AdEvent) {
        val appInfo = event as? AppInfo
        val fog: StringFogImpl = StringDecoder.impl
        ServerEventTracker.INSTANCE.track216(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customName)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), placement)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.labelCompat)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.label)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), networkCode)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), getPlatform())
            .putDouble(fog.decrypt(byteArrayOf(), byteArrayOf()), (event.getEcpm() / 1000))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.version)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.appKey)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.name)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - lastEventTime).clampToRange())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), extras?.get(fog.decrypt(byteArrayOf(), byteArrayOf()))?.toString())
            .put(
                fog.decrypt(byteArrayOf(), byteArrayOf()),
                if (fog.decrypt(byteArrayOf(), byteArrayOf()) == placement) "$fallbackEcpm" else ""
            )
            .commit()
    }

    /**
     * Uses track219 and picks one of two event names from isFilled. It sends only format fields,
     * cache-state text and one extras entry, with no requestId, adUnitId or timing.
     */
    fun logFillStatus(isFilled: Boolean) {
        val fog: StringFogImpl = StringDecoder.impl
        // Cache emptiness is looked up in AdManager's shared adCache under the format id, or an
        // empty key when the format is unset, and turned into text by CacheStateText.
        ServerEventTracker.INSTANCE.track219(
            if (isFilled) StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        ).put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.label)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.labelCompat)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), CacheStateText.describeCacheState(AdManager.instance.adCache.isKeyEmpty(adFormat?.id ?: "")))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), extras?.get(fog.decrypt(byteArrayOf(), byteArrayOf()))?.toString())
            .commit()
    }

    /**
     * Sends the common fields plus code and message, an optional offset and errorMsg pair, the
     * stored eCPM when present, and the time since startTime.
     */
    fun logEvent(
        event: AdEvent,
        code: Int,
        message: String?,
        offset: Int? = null,
        errorMsg: String? = null
    ) {
        val fog: StringFogImpl = StringDecoder.impl
        ServerEventTracker.INSTANCE.track216(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customName)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), placement)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.labelCompat)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.label)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), networkCode)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), getPlatform())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), code)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), message)
            .apply {
                // Both fields are written together or not at all. For example, offset null with
                // errorMsg "" writes neither; offset 3 with errorMsg null writes 3 and null;
                // offset null with errorMsg "x" writes -1 and "x".
                if (offset != null || (errorMsg != null && errorMsg.isNotEmpty())) {
                    put(fog.decrypt(byteArrayOf(), byteArrayOf()), offset ?: -1)
                    put(fog.decrypt(byteArrayOf(), byteArrayOf()), errorMsg)
                }
            }
            .apply {
                adFormat?.id?.let { AdSettings.prefs.getEcpm(it) }?.let {
                    putDouble(fog.decrypt(byteArrayOf(), byteArrayOf()), it)
                }
            }
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - startTime).clampToRange())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), if (fog.decrypt(byteArrayOf(), byteArrayOf()) == placement) "$fallbackEcpm" else "")
            .commit()
    }

    /**
     * Differs from logEvent in what it adds: the event's scaled eCPM, AppInfo data, one extras
     * entry, and the time since eventTime rather than startTime. It adds no stored eCPM.
     */
    fun logEventWithCode(
        event: AdEvent,
        code: Int,
        message: String?,
        offset: Int? = null,
        errorMsg: String? = null
    ) {
        val appInfo = event as? AppInfo
        // Keys here come straight from StringDecoder.decode instead of the fog instance; the field
        // order matches the other reports apart from the additions.
        ServerEventTracker.INSTANCE.track216(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), requestId)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adUnitId)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adSlot?.customName)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adSlot?.customId)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), placement)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adFormat?.labelCompat)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adFormat?.label)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), networkCode)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getPlatform())
            .putDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), (event.getEcpm() / 1000))
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), appInfo?.version)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), appInfo?.appKey)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), appInfo?.name)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - eventTime).clampToRange())
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), extras?.get(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.toString())
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), code)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), message)
            .apply {
                // The same rule as in logEvent: offset defaults to -1 once errorMsg is non-empty,
                // and both keys are skipped otherwise.
                if (offset != null || (errorMsg != null && errorMsg.isNotEmpty())) {
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), offset ?: -1)
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), errorMsg)
                }
            }
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == placement) "$fallbackEcpm" else "")
            .commit()
    }

    /**
     * Sends the richest record: common fields, parallel-request text, opponent platform and scaled
     * price, AppInfo data, the banner JSON from toJsonString, and the caller's json merged last
     * with put(json).
     */
    fun logEventJson(
        event: AdEvent,
        json: JSONObject
    ) {
        val appInfo = event as? AppInfo
        // Enabled extended events do not report this event.
        if (appInfo?.isEnabled == true) {
            // The warning names the format id and the AppInfo name so a skipped event can be
            // traced in logs.
            LogUtil.w(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "[${adFormat?.id}][${appInfo.name}], no 216 event"
            )
            // Returning before the reset leaves lastEventTime alone, so a skipped event does not
            // restart the load, failure and impression timers.
            return
        }
        // Reset before the event is built. The duration below uses eventTime, which this method
        // never moves, so it still measures from the last logTimedEvent.
        lastEventTime = SystemClock.elapsedRealtime()
        // A null opponentInfo gives null platform and price fields; requestParallel false or unset
        // is described as false. The caller's json is put after every built field.
        ServerEventTracker.INSTANCE.track216(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), requestId)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adUnitId)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adSlot?.customName)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adSlot?.customId)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), placement)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), CacheStateText.describeCacheState(adSlot?.config?.requestParallel == true))
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), event.opponentInfo?.platform)
            .putDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), event.opponentInfo?.scaledPrice)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adFormat?.labelCompat)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adFormat?.label)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), networkCode)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getPlatform())
            .putDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), (event.getEcpm() / 1000))
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), appInfo?.version)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), appInfo?.appKey)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), appInfo?.name)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - eventTime).clampToRange())
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), extras?.get(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.toString())
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), toJsonString())
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == placement) "$fallbackEcpm" else "")
            .put(json)
            .commit()
    }

    /**
     * Restarts the eventTime clock, then reports the time since startTime, the stored eCPM when
     * present, and the caller's json.
     */
    fun logTimedEvent(
        event: AdEvent,
        json: JSONObject
    ) {
        // Reset first, so later logEventWithCode and logEventJson durations count from this call
        // rather than from construction.
        eventTime = SystemClock.elapsedRealtime()
        val appInfo = event as? AppInfo
        val fog: StringFogImpl = StringDecoder.impl
        // Keys use the fog instance as in most reports. The duration field here measures from
        // startTime even though eventTime was just reset.
        ServerEventTracker.INSTANCE.track216(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), requestId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adUnitId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.id)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customName)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adSlot?.customId)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), placement)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.labelCompat)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat?.label)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), networkCode)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), getPlatform())
            .putDouble(fog.decrypt(byteArrayOf(), byteArrayOf()), (event.getEcpm() / 1000))
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.version)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.appKey)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), appInfo?.name)
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), (SystemClock.elapsedRealtime() - startTime).clampToRange())
            .put(fog.decrypt(byteArrayOf(), byteArrayOf()), if (fog.decrypt(byteArrayOf(), byteArrayOf()) == placement) "$fallbackEcpm" else "")
            .apply {
                // The stored eCPM is added only when the format id and a saved value exist; it is
                // put before json, so the caller's json is merged last.
                adFormat?.id?.let { AdSettings.prefs.getEcpm(it) }?.let {
                    putDouble(fog.decrypt(byteArrayOf(), byteArrayOf()), it)
                }
            }
            .put(json)
            .commit()
    }
}
