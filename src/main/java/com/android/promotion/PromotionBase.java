package com.android.promotion;

import java.util.List;

/** An observer of the owner's amount with its tasks, measured over the first periodHours after activation. */
public abstract class PromotionBase {
    protected List<PromotionTask> tasks;
    protected final int periodHours;

    protected PromotionBase(int periodHours) {
        this.periodHours = periodHours;
    }

    public abstract void onChanged(PromotionOwner promotionOwner, PromotionEvent promotionEvent);
}
