/*
 * Comparator that SimpleBidSelector uses to sort the bidder group; it passes right before left to
 * compareValues, so a 5.0 ad sorts before a 2.0 ad.
 */
package android.app;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders ads by price, highest first.
public final class  BidderBidComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(Double.valueOf(((BaseAd) right).getEcpm()), Double.valueOf(((BaseAd) left).getEcpm()));
    }
}
