package android.app;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * 价格比较器
 */
public final class PriceComparator implements Comparator<BaseAd> {
    @Override
    public final int compare(BaseAd ad1, BaseAd ad2) {
        double price1 = ad1.price != null ? ad1.price : 0.0;
        double price2 = ad2.price != null ? ad2.price : 0.0;
        
        // 降序排序（高价在前）
        return ComparisonsKt.compareValues(price2, price1);
    }
}
