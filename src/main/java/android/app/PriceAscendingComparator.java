/*
 * Orders ads by eCPM, lowest first; filterByFloor relies on this order so its fallback, the last
 * element, is the highest priced ad.
 */
package android.app;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class  PriceAscendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((BaseAd) left).getEcpm(), ((BaseAd) right).getEcpm());
    }
}
