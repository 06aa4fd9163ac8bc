package android.app;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * 价格比较器
 */
// Orders ads by eCPM, highest first; a missing eCPM counts as 0.
public final class PriceComparator<T> implements Comparator {
   @Override
   public final int compare(Object left, Object right) {
      double price1 = ((BaseAd) left).getEcpm();
      double price2 = ((BaseAd) right).getEcpm();

      // 降序排序（高价在前）
      return ComparisonsKt.compareValues(price2, price1);
   }
}
