package com.android.promotion;

import android.util.Log;

/** Promotion logging: debug lines only when the config turns debug on, info lines always. */
public final class PromotionLog {
    private static boolean enabled;

    static void setEnabled(boolean enabled) {
        PromotionLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
