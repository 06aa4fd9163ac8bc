/*
 * Decides whether a task earns a reward bundle. A completed task, or an amount below
 * config.threshold, is logged and gives null. Otherwise it returns a Bundle holding the amount and
 * one fixed string entry.
 */
package com.android.promotion;

import android.os.Bundle;

public final class RewardBundleBuilder implements BundleBuilder<Double, PromotionEvent> {
    /**
     * Holds two entries: the amount as a double and a constant string value.
     */
    private Bundle createBundle(double amount) {
        Bundle bundle = new Bundle();
        bundle.putDouble(PromotionStrings.decode(new byte[]{}, new byte[]{}), amount);
        bundle.putString(PromotionStrings.decode(new byte[]{}, new byte[]{}), PromotionStrings.decode(new byte[]{}, new byte[]{}));
        return bundle;
    }

    @Override
    public Bundle build(PromotionTask task, Double amount, PromotionEvent event) {
        PromotionTaskConfig config = task.config;
        String logTag;
        String message;

        // Completion is checked first, so a completed task never gets a bundle, even above the
        // threshold.
        if (task.completed) {
            logTag = config.name;
            message = config.label + PromotionStrings.decode(new byte[]{},
                    new byte[]{});
        } else if (amount >= config.threshold) {
            // The threshold is inclusive: with threshold 5.0, an amount of 5.0 earns a bundle. The
            // boxed amount is unboxed here, so null would throw.
            PromotionLog.info(config.name, PromotionStrings.decode(new byte[]{}, new byte[]{}));
            return createBundle(amount);
        } else {
            logTag = config.name;
            message = PromotionStrings.decode(new byte[]{}, new byte[]{});
        }
        // Shared by both branches that decline.
        PromotionLog.d(logTag, message);
        // Null tells the observer to skip reporting for this task.
        return null;
    }
}
