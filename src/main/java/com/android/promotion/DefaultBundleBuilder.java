package com.android.promotion;

import android.os.Bundle;

/** Reports the amount gained since the task's last report, each time that gain reaches the threshold. */
public final class DefaultBundleBuilder implements BundleBuilder<Double, PromotionEvent> {
    @Override
    public Bundle build(PromotionTask task, Double amount, PromotionEvent event) {
        double gained = amount - task.amount;
        if (gained <= 0 || gained < task.config.threshold) {
            PromotionLog.d(task.config.name, "gained " + gained + " of " + task.config.threshold);
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("value", gained);
        return bundle;
    }
}
