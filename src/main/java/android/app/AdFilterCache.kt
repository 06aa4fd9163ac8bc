/*
 * Keeps, per ad format id, a list of ad ids to filter out, and empties a format's list when a bid
 * result arrives. The map is built lazily on first access, and that first access also registers an
 * EcpmEventListener on the event bus, so the listener exists only after getFilterIds has been
 * called. addFilterId appends ids, hasFilterId checks them and logs each hit, and the listener
 * also rotates the stored ecpm values in AdSettings.prefs.
 */
package android.app

internal object AdFilterCache {
    @get:JvmName("filterIdMap")
    private val filterIds: MutableMap<String, MutableList<String>> by lazy { initFilters() }

    private fun initFilters(): MutableMap<String, MutableList<String>> {
        val map = mutableMapOf<String, MutableList<String>>()
        registerListener()
        return map
    }

    fun registerListener() {
        EventBus.provider.getInstance().addListener(EcpmEventListener())
    }

    fun getFilterIds(): MutableMap<String, MutableList<String>> = filterIds

    fun addFilterId(type: String, id: String) {
        // The list for a type is created on its first add, and duplicate ids are kept.
        val list = getFilterIds().getOrPut(type) { ArrayList() }
        list.add(id)
        AdLogger.INSTANCE.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { "(${type})[filter] add id($id), after add:$list" }
    }

    fun hasFilterId(type: String, id: String): Boolean {
        // A type with no list yields false.
        val result = getFilterIds()[type]?.contains(id) == true
        if (result) {
            AdLogger.INSTANCE.error(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { "(${type})[filter] intercept id($id)" }
        }
        return result
    }

    private class EcpmEventListener : EventBus.EventListener {
        override fun onEvent(event: Int, vararg data: Any?) {
            when (event) {
                BusEvents.BID_RESULT -> {
                    // Events whose first datum is not a BidResult, or whose result has no first
                    // ad, are ignored.
                    val result = data.getOrNull(0) as? BidResult ?: return
                    val ad = result.first ?: return
                    val format = ad.adFormat
                    // Without a format, the ecpm values and filter list are filed under an empty
                    // type key.
                    val type = format?.id ?: ""
                    // Keep the previous ecpm, then store the one of the ad just shown
                    val prefs = AdSettings.prefs
                    val original = prefs.getEcpm(type)
                    prefs.putPreviousEcpm(type, original)
                    val newEcpm = ad.getEcpm()
                    prefs.putEcpm(type, newEcpm)

                    // The removed list is also cleared, so any caller still holding it sees it
                    // empty, and the next addFilterId for this type starts a fresh list.
                    getFilterIds().remove(type)?.clear()

                    AdLogger.INSTANCE.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { "(${type})[filter] save ecpm = $newEcpm$original, and clear ids with display" }
                }
            }
        }
    }
}
