package android.app;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders ads by eCPM, highest first; a missing eCPM counts as 0.
public final class PriceComparator<T> implements Comparator {
   @Override
   public final int compare(Object o, Object o1) {
      Double secondEcpm = ((BaseAd) o1).ecpm;
      Double second = secondEcpm != null ? secondEcpm.doubleValue() : 0.0;
      Double firstEcpm = ((BaseAd) o).ecpm;
      return ComparisonsKt.compareValues(second, firstEcpm != null ? firstEcpm.doubleValue() : 0.0);
   }
}
