package com.android.promotion;

import android.content.SharedPreferences;
import android.os.Bundle;

/** A task of the strategy with its state, kept across starts: completed once reported, amount at the last report. */
public final class PromotionTask {
    public final PromotionTaskConfig config;
    public boolean completed;
    double amount;
    private PromotionEvent handledEvent;
    private final SharedPreferences prefs;
    private final PromotionConfig.Observer observer;

    PromotionTask(PromotionTaskConfig config, SharedPreferences prefs, PromotionConfig.Observer observer) {
        this.config = config;
        this.prefs = prefs;
        this.observer = observer;
        completed = prefs.getBoolean(config.name + "_done", false);
        amount = Double.longBitsToDouble(prefs.getLong(config.name + "_amount", 0));
    }

    /** True when this task has already reported for this very event. */
    boolean isHandled(PromotionEvent event) {
        return event != null && event == handledEvent;
    }

    void report(Bundle bundle, PromotionEvent event) {
        handledEvent = event;
        completed = true;
        prefs.edit().putBoolean(config.name + "_done", true).apply();
        observer.onEvent(config.name, bundle);
    }

    void updateAmount(double amount) {
        this.amount = amount;
        prefs.edit().putLong(config.name + "_amount", Double.doubleToRawLongBits(amount)).apply();
    }
}
