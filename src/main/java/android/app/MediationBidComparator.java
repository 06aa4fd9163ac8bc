package android.app;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders ads by price, highest first.
public final class  MediationBidComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(Double.valueOf(((BaseAd) t2).getEcpm()), Double.valueOf(((BaseAd) t).getEcpm()));
    }
}
