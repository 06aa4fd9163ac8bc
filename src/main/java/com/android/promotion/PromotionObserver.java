/*
 * On each change notification, gets one amount from promotionOwner for a time window and passes it
 * to every task that has not yet handled the event. The window ends at the user's activation time
 * plus periodHours, capped at the current time. Tasks whose config type is 2 get their Bundle from
 * RewardBundleBuilder, and the rest from DefaultBundleBuilder. A non-null bundle is reported, and
 * then the task's amount is updated.
 */
package com.android.promotion;

import android.os.Bundle;

import com.sdk.user.model.UserModelSdk;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PromotionObserver extends PromotionBase {
    /**
     * Both builders belong to this observer and are reused on every notification.
     */
    private final RewardBundleBuilder rewardBuilder = new RewardBundleBuilder();
    private final DefaultBundleBuilder defaultBuilder = new DefaultBundleBuilder();

    @Override
    public void onChanged(PromotionOwner promotionOwner, PromotionEvent promotionEvent) {
        // A null task list means nothing is registered, so the amount is not computed.
        List<PromotionTask> list = this.tasks;
        if (list == null) {
            return;
        }
        // Example: an activation time of 1,000,000 ms with periodHours 24 gives 1,000,000 +
        // 86,400,000 = 87,400,000. The min below uses the current time if that is earlier.
        long rewardPeriodMillis = UserModelSdk.getActivateTime() + TimeUnit.HOURS.toMillis(this.periodHours);
        double amount = promotionOwner.getAmount(Math.min(rewardPeriodMillis, System.currentTimeMillis()),
                PromotionStrings.decode(new byte[]{}, new byte[]{}),
                PromotionStrings.decode(new byte[]{}, new byte[]{}),
                PromotionStrings.decode(new byte[]{}, new byte[]{}),
                PromotionStrings.decode(new byte[]{}, new byte[]{}),
                PromotionStrings.decode(new byte[]{}, new byte[]{}));
        // With no event, a non-positive amount only logs each task (when logging is on) and stops.
        // A positive amount is logged and then goes on to the task loop with a null event.
        if (promotionEvent == null) {
            // Written as a negated comparison, so NaN also takes this early-exit branch.
            if (!(amount > 0.0d)) {
                if (PromotionLog.isEnabled()) {
                    for (PromotionTask promotionTask : list) {
                        PromotionLog.d(promotionTask.config.name, PromotionStrings.decode(new byte[]{},
                                new byte[]{}) + this.periodHours + PromotionStrings.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return;
                }
                return;
            }
            PromotionLog.d(PromotionStrings.decode(new byte[]{}, new byte[]{}),
                    PromotionStrings.decode(new byte[]{}, new byte[]{}) + this.periodHours
                            + PromotionStrings.decode(new byte[]{}, new byte[]{}) + amount);
        }
        for (PromotionTask promotionTask : list) {
            // The event, which may be null here, decides per task whether it was already handled.
            if (!promotionTask.isHandled(promotionEvent)) {
                Bundle bundle = promotionTask.config.type == 2 ? this.rewardBuilder.build(promotionTask, amount, promotionEvent) : this.defaultBuilder.build(promotionTask, amount, promotionEvent);
                // A null bundle means the builder declined, so the task is neither reported nor
                // updated.
                if (bundle == null) {
                    continue;
                }
                // Reports first and records the amount afterwards.
                promotionTask.report(bundle, promotionEvent);
                promotionTask.updateAmount(amount);
            }
        }
    }

    public PromotionObserver(int periodHours) {
        super(periodHours);
    }
}
