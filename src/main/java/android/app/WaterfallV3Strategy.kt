/*
 * Admits the v3.3 smart waterfall for any strategy value other than 1 or 2, and builds its bid
 * list from two sources. New bids are sorted by falling eCPM and cut to those at or below the
 * floor stored for their slot, plus the single closest one above it. Ids blocked in AdFilterCache
 * are then removed. Matching ads are pulled out of the cached oldBids and appended after the new
 * ones.
 */
package android.app

import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil

internal class WaterfallV3Strategy : FloorPriceSelector() {

    override fun isEligible(config: AdInfo, from: kotlin.Int): kotlin.Boolean {
        val id: kotlin.String = config.id ?: ""
        val strategy: kotlin.Int = config.config.supportSmartWaterfallStrategy
        if (strategy == 2 || strategy == 1) {
            LogUtil.w(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "($id)[v3_3] max_wtf_strategy=${strategy} != 31000, smart waterfall queue start with v1 or v2"
            )
            return false
        }
        LogUtil.i(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "($id)[v3_3] smart waterfall queue start with v3.3"
        )
        return true
    }

    override fun selectBids(
        oldBids: MutableMap<String, List<BaseAd>>,
        newBids: List<BaseAd>?
    ): List<BaseAd>? {
        if (ConfigSettings.LOG_ENABLE) {
            newBids?.forEach {
                val id: kotlin.String? = it.adSlot?.id
                LogUtil.v(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "($id)[v3_3] max(id=${it.adUnitId}${it.getEcpm()}, ${it.placement}) will join on smart waterfall queue"
                )
            }
        }

        // The floor is looked up by the first new bid's slot id, so all new bids are judged
        // against that one floor; with no id the floor is null and trimBelowPrice returns null.
        val id = newBids?.firstOrNull()?.adSlot?.id

        // 取得当前的底价、排除底价以上的 max 广告
        val currentEcpm = if (id != null) AdSettings.getEcpm(id) else null
        // 能够通过底价检测的 max 广告
        val filteredMax = excludeBlocked(trimBelowPrice(newBids, currentEcpm))
        // 从缓存中取出匹配的 max 广告
        val maxsInSortedCache = extractMatched(oldBids)

        // 合并
        val filteredBids = filteredMax.let { newBids ->
            maxsInSortedCache.let { oldBids ->
                when {
                    // Either side may be null; the result is null only when both are, and
                    // otherwise new bids come before cached ones.
                    newBids == null -> return@let oldBids
                    oldBids == null -> return@let newBids
                    else -> return@let (newBids.toMutableList()).apply { addAll(oldBids) }
                }
            }
        }

        if (ConfigSettings.LOG_ENABLE) {
            LogUtil.d(StringCipher.decode(byteArrayOf(), byteArrayOf()), "($id$currentEcpm")
            filteredBids?.forEach {
                val id: kotlin.String? = it.adSlot?.id
                LogUtil.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "($id)[v3_3][sort] max(id=${it.adUnitId}${it.getEcpm()}, ${it.placement}) in smart waterfall queue"
                )
            }
        }
        return filteredBids
    }

    /**
     * 移除底价以上的广告，只保留其中最接近底价的一个
     * @param newBids 待处理的广告
     * @param currentBid 决策底价
     */
    private fun trimBelowPrice(newBids: List<BaseAd>?, currentBid: Double?): List<BaseAd>? {
        // An empty list or a missing floor gives null, not an empty list.
        if (newBids.isNullOrEmpty() || currentBid == null) return null

        // 先排个序
        val sorted = newBids.sortedWith(PriceDescComparator())

        var index: kotlin.Int = -1
        for (i in sorted.indices) {
            val ecpm = sorted[i].getEcpm()
            // 比底价要高的 max 广告，即被淘汰，必须要排除掉
            if (currentBid < ecpm) {
                index = i
            }
        }
        // If nothing is above the floor, index stays -1 and the whole sorted list is kept.
        return if (index == (-1)) {
            sorted
        } else sorted.subList(index, sorted.size)
    }

    private fun extractMatched(oldBids: MutableMap<String, List<BaseAd>>): List<BaseAd>? {
        val key: String = StringCipher.decode(byteArrayOf(), byteArrayOf())
        val adEvents = oldBids.get(key)
        if (adEvents == null) return null

        val other: MutableList<BaseAd> = ArrayList()
        val picked: MutableList<BaseAd> = ArrayList()
        for (it in adEvents) {
            val network = it.getPlatform()
            if (network == StringCipher.decrypt(byteArrayOf(), byteArrayOf())) {
                picked.add(it)
            } else {
                other.add(it)
            }
        }
        // The map entry is replaced with the unmatched ads only when at least one ad matched.
        if (picked.isNotEmpty()) {
            oldBids.set(StringCipher.decrypt(byteArrayOf(), byteArrayOf()), other)
        }
        // Returns null instead of an empty list when nothing matched, so the merge can fall back
        // to the new bids alone.
        return picked.ifEmpty { null }
    }

    private fun excludeBlocked(bids: List<BaseAd>?): List<BaseAd>? {
        bids ?: return null
        val filter = ArrayList<BaseAd>()
        val cache = AdFilterCache
        for (it in bids) {
            val fm: kotlin.String = it.adFormat?.id ?: ""
            // Blocking is checked for each pair of format id and ad unit id.
            if (cache.hasFilterId(fm, it.adUnitId)) {
                // 被屏蔽了，跳过
                continue
            } else {
                filter += it
            }
        }//遍历结束
        return filter
    }
}
