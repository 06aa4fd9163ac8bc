package com.android.promotion;

/** Holds the ad revenue that the promotion tasks measure. */
public interface PromotionOwner {
    /** Revenue of the displays shown up to {@code untilMillis} whose ad type is one of the five given. */
    double getAmount(long untilMillis, String type1, String type2, String type3, String type4, String type5);
}
