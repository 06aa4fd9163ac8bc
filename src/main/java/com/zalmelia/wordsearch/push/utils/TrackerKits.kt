/*
 * Reports analytics events through BasementManager, attaching up to two optional values under
 * ext_key1 and ext_key2 and logging each commit.
 */
package com.zalmelia.wordsearch.push.utils

import com.android.content.BasementManager

object TrackerKits {
    /**
     * 点位区分计数符
     */
    private const val ebKey1 = "ext_key1"
    private const val ebKey2 = "ext_key2"

    @JvmStatic
    fun track512(
        eventName: String,
        ebKey1: Any? = null,
        ebKey2: Any? = null,
    ) {
        // Exceptions are swallowed so tracking failures do not reach callers. Null arguments are
        // left out of the parameters.
        try {
            val builder = BasementManager.create512Event(eventName)
            val extParams: MutableMap<String, Any> = HashMap()
            ebKey1?.let {
                extParams[TrackerKits.ebKey1] = it
            }
            ebKey2?.let {
                extParams[TrackerKits.ebKey2] = it
            }
            builder.put(extParams)
            builder.commit()
            LogKits.tracker("eventName:$eventName,ebKey1:$ebKey1,ebKey2:$ebKey2")
        } catch (_: Exception) {
        }

    }
}
