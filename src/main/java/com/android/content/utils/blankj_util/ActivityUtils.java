/*
 * Static Activity helpers; the private constructor prevents instances.
 */
package com.android.content.utils.blankj_util;

import android.app.Activity;

/** Activity helpers (Blankj ActivityUtils style). */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isActivityAlive(Activity activity) {
        // A null, finishing or destroyed Activity counts as not alive, so callers can skip UI work
        // on it.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
