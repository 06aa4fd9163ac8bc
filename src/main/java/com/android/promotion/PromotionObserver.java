package com.android.promotion;

import android.os.Bundle;

import com.sdk.user.model.UserModelSdk;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PromotionObserver extends PromotionBase {
    private final RewardBundleBuilder rewardBuilder = new RewardBundleBuilder();
    private final DefaultBundleBuilder defaultBuilder = new DefaultBundleBuilder();

    @Override
    public void onChanged(PromotionOwner promotionOwner, PromotionEvent promotionEvent) {
        List<PromotionTask> list = this.tasks;
        if (list == null) {
            return;
        }
        long rewardPeriodMillis = UserModelSdk.getActivateTime() + TimeUnit.HOURS.toMillis(this.periodHours);
        double d = promotionOwner.getAmount(Math.min(rewardPeriodMillis, System.currentTimeMillis()),
                PromotionStrings.decode(new byte[]{}, new byte[]{}),
                PromotionStrings.decode(new byte[]{}, new byte[]{}),
                PromotionStrings.decode(new byte[]{}, new byte[]{}),
                PromotionStrings.decode(new byte[]{}, new byte[]{}),
                PromotionStrings.decode(new byte[]{}, new byte[]{}));
        if (promotionEvent == null) {
            if (!(d > 0.0d)) {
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
                            + PromotionStrings.decode(new byte[]{}, new byte[]{}) + d);
        }
        for (PromotionTask promotionTask2 : list) {
            if (!promotionTask2.isHandled(promotionEvent)) {
                Bundle bundle = promotionTask2.config.type == 2 ? this.rewardBuilder.build(promotionTask2, Double.valueOf(d), promotionEvent) : this.defaultBuilder.build(promotionTask2, Double.valueOf(d), promotionEvent);
                if (bundle == null) {
                    continue;
                }
                promotionTask2.report(bundle, promotionEvent);
                promotionTask2.updateAmount(d);
            }
        }
    }

    public PromotionObserver(int i) {
        super(i);
    }
}
