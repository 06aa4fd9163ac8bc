/*
 * Decides whether a smart waterfall may run for an ad and which single bid it requests. isEligible
 * allows it only when AdSettings holds an ecpm for the ad's id. selectBids takes the first bid
 * that passes filterByFloor and drops it when the cache pool already covers that zone.
 */
package android.app

import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil

class SmartWaterfallStrategy : FloorPriceSelector() {
    override fun isEligible(
        adInfo: AdInfo,
        from: Int
    ): Boolean {
        // A null id also gives a null ecpm, so an ad without an id is never eligible.
        val currentEcpm = adInfo.id?.let {
            AdSettings.getEcpm(it)
        }
        return if (null == currentEcpm) {
            LogUtil.w(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "(${adInfo.id})[v1] haven't floor price max, ecpm is empty"
            )
            false
        } else {
            LogUtil.i(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "(${adInfo.id})[v1] smart waterfall queue start with v1, current ecpm = $currentEcpm"
            )
            true
        }
    }

    /**
     * Picks the first bid above the floor, unless the cache pool already holds
     * the same zone or one with a higher ecpm.
     */
    override fun selectBids(
        map: Map<String, MutableList<BaseAd>>,
        filteredBids: List<BaseAd>?
    ): List<BaseAd>? {
        // If filterByFloor returns null or an empty list, no bid is chosen and null is returned.
        val firstValid = filterByFloor(filteredBids)?.firstOrNull()
        if (null != firstValid) {
            val adId = firstValid.adSlot?.id ?: ""
            val targetEcpm = firstValid.getEcpm()
            // The per-bid dump walks every filtered bid, so it is built only when logging is on.
            if (ConfigSettings.LOG_ENABLE) {
                filteredBids?.forEach { ad ->
                    LogUtil.v(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "($adId${ad.adUnitId})[${ad.fallbackEcpm}] ${ad.placement} ${ad.getPlatform()} ${ad.getNetworkName()}"
                    )
                }
                LogUtil.d(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "($adId${firstValid.getPlatform()}${firstValid.adUnitId}${targetEcpm}) in smart waterfall queue"
                )
            }
            // Cached ads for this id are looked up with the flag value 1, and every zone's list is
            // flattened into one list before comparing.
            val cache = AdManager.instance.adCache.filterByFlags(adId, 1)
            if (null != cache) {
                val adList = ArrayList<BaseAd>()
                cache.entries.forEach {
                    adList.addAll(it.value)
                }
                // The loop returns null at the first cached ad that has the same zone or a higher
                // ecpm, so order never changes the result. Example: with a target of 5, a cached
                // ad at 7 clears the queue, while one at exactly 5 from another zone does not.
                for (cachedAd in adList) {
                    //如果缓冲池里有同一广告位，无需进行后续轮询请求
                    if (cachedAd.adUnitId == firstValid.adUnitId) {
                        LogUtil.w(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            "($adId)[v1] clear smart waterfall queue, target ecpm=$targetEcpm in cache advertise pool"
                        )
                        return null
                    }
                    //如果缓冲池里有更高内容的广告位，不需要轮询后续的广告平台了
                    val cachedEcpm = cachedAd.getEcpm()
                    if (cachedEcpm > targetEcpm) {
                        LogUtil.w(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            "($adId)[v1] clear smart waterfall queue, cache ecpm=$cachedEcpm is higher than target ecpm=$targetEcpm  in cache advertise pool"
                        )
                        return null
                    }
                }
            }
            // Only one bid is returned, even when several pass the floor.
            return listOf(firstValid)
        } else {
            return null
        }
    }
}
