/*
 * Filters a map of bid candidates keyed by string: when smart waterfall is on, it takes ads of one
 * platform out of one list, lets the first eligible floor-price strategy choose among them, and
 * appends the chosen ads to a list in a copy of the map. The input map is not changed. If the
 * config flag is off or no matching ads are found, the original map is returned.
 */
package android.app

import com.android.content.log.LogUtil

class FloorPriceMaxFilter : AdNetwork.BidFilterCallback {
    /**
     * Order matters: firstOrNull takes the earliest strategy whose isEligible passes, so
     * WaterfallV3Strategy wins when several qualify.
     */
    val strategies: List<FloorPriceSelector> = listOf(
        WaterfallV3Strategy(),
        WaterfallV2Strategy(),
        SmartWaterfallStrategy()
    )

    override fun filterBids(adsMap: Map<String, List<BaseAd>>, adContext: AdInfo, flowType: Int): Map<String, List<BaseAd>> {
        if (!adContext.config.supportSmartWaterfall) {
            LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "(${adContext.id}) haven't floor price max, max_user_level_ctrl=false")
            return adsMap
        }

        val ads = adsMap[h2.a(byteArrayOf(), byteArrayOf())]
        val maxAds = ads?.filter { it.getPlatform() == h2.a(byteArrayOf(), byteArrayOf()) }
        if (maxAds.isNullOrEmpty()) {
            LogUtil.w(h2.a(byteArrayOf(), byteArrayOf()), "(${adContext.id}) haven't floor price max, max_user_level_ctrl=true, but non-bidder haven't max ad unit")
            return adsMap
        }

        val result = adsMap.toMutableMap()
        // The matching ads are removed here, so they only come back if a strategy selects them; a
        // missing list becomes an empty one.
        result[h2.a(byteArrayOf(), byteArrayOf())] = ads?.filterNot { it.getPlatform() == h2.a(byteArrayOf(), byteArrayOf()) } ?: emptyList()

        // With no eligible strategy the selection is empty, and the removed ads stay out of the
        // result.
        val selectedAds = strategies.firstOrNull { it.isEligible(adContext, flowType) }
            ?.selectBids(result, maxAds) ?: emptyList()

        if (selectedAds.isNotEmpty()) {
            // Appends to a mutable copy of the list under that key, or uses the selection alone
            // when the key has no list.
            val combinedAds = result[h2.a(byteArrayOf(), byteArrayOf())]?.toMutableList()?.apply { addAll(selectedAds) } ?: selectedAds
            result[h2.a(byteArrayOf(), byteArrayOf())] = combinedAds
        }

        return result
    }
}
