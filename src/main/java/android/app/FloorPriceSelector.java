/*
 * Base for selectors that pick the bids passing a floor-price round. Subclasses supply isEligible
 * and selectBids, and filterByFloor and sortByPrice are shared helpers. The floor is the previous
 * eCPM stored for the ad slot of the first ad in the list.
 */
package android.app;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public abstract class FloorPriceSelector {
    public abstract boolean isEligible(AdInfo adInfo, int from);

    public abstract List<BaseAd> selectBids(Map<String, List<BaseAd>> candidateMap, List<? extends BaseAd> maxAds);

    // Keeps the ads priced above the stored floor; when none is, keeps only the last one of the ascending order.
    public final List<BaseAd> filterByFloor(List<? extends BaseAd> ads) {
        // Returns null when the list is null or empty, the first ad has no slot or slot id, or the
        // slot has no stored price. The check is strict: with floor 1.0 and ads 0.5, 1.0 and 2.0
        // only [2.0] remains, and with floor 3.0 the fallback also gives [2.0].
        BaseAd firstAd;
        AdInfo adSlot;
        String slotId;
        if (ads != null && (firstAd = CollectionsKt.firstOrNull(ads)) != null && (adSlot = firstAd.getAdSlot()) != null) {
            slotId = adSlot.id;
        } else {
            slotId = null;
        }
        if (slotId != null) {
            Double floorPrice = AdSettings.store.getPreviousEcpm(slotId);
            if (floorPrice != null) {
                double floor = floorPrice;
                List<? extends BaseAd> sortedAds = CollectionsKt.sortedWith(ads, new PriceAscendingComparator());
                List filterAds = new ArrayList();
                for (Object element : sortedAds) {
                    BaseAd ad = (BaseAd) element;
                    if (ad.getEcpm() > floor) {
                        filterAds.add(element);
                    }
                }
                return filterAds.isEmpty() ? CollectionsKt.listOf(CollectionsKt.last(sortedAds)) : filterAds;
            }
        }
        return null;
    }

    /**
     * Returns a copy sorted highest price first, or null for null input.
     */
    public final List<BaseAd> sortByPrice(List<? extends BaseAd> ads) {
        if (ads != null) {
            return CollectionsKt.sortedWith(ads, new PriceDescendingComparator());
        }
        return null;
    }
}
