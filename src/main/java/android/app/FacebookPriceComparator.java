/*
 * Comparator that FacebookBidStrategy uses to rank its ads. Calling compare with 2.0 on the left
 * and 5.0 on the right passes (5.0, 2.0) to compareValues, which is positive, so 5.0 sorts first.
 */
package android.app;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders ads by eCPM, highest first; a missing eCPM counts as zero.
public final class   FacebookPriceComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        Double rightEcpm = ((BaseAd) right).getEcpm();
        double leftValue = 0.0d;
        double rightValue = rightEcpm != null ? rightEcpm.doubleValue() : 0.0d;
        Double leftEcpm = ((BaseAd) left).getEcpm();
        if (leftEcpm != null) {
            leftValue = leftEcpm.doubleValue();
        }
        return ComparisonsKt.compareValues(Double.valueOf(rightValue), Double.valueOf(leftValue));
    }
}
