/*
 * Orders ads by eCPM, highest first, by passing right before left to compareValues; sortByPrice
 * uses it.
 */
package android.app;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class  PriceDescendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((BaseAd) right).getEcpm(), ((BaseAd) left).getEcpm());
    }
}
