package android.app;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class  PriceAscendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((BaseAd) t).getEcpm(), ((BaseAd) t2).getEcpm());
    }
}
