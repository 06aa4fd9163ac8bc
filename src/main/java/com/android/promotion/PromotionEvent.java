package com.android.promotion;

/** One change that the observers re-check their tasks on (an activity of the app coming to the front). */
public final class PromotionEvent {
}
