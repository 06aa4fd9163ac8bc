/*
 * Stand-in for the maker's user-model SDK (com.sdk.user.model), which no registry serves: keeps the
 * configuration, the first activation time (in the app's preferences) and the ad displays recorded in
 * this process. getDisplays is read by com.android.promotion.
 */
package com.sdk.user.model;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class UserModelSdk {
    private static final String TAG = "UserModelSdk";
    private static final List<AdDisplay> displays = new ArrayList<>();
    private static InitConfig config;
    private static long activateTime;

    private UserModelSdk() {
    }

    public static void init(Application application, InitConfig initConfig) {
        config = initConfig;
        SharedPreferences prefs = application.getSharedPreferences("user_model", Application.MODE_PRIVATE);
        activateTime = prefs.getLong("activate_time", 0);
        if (activateTime == 0) {
            activateTime = System.currentTimeMillis();
            prefs.edit().putLong("activate_time", activateTime).apply();
        }
    }

    /** When the app first ran init, in milliseconds; 0 before init. */
    public static long getActivateTime() {
        return activateTime;
    }

    public static String getVersionName() {
        return "1.0.0";
    }

    public static synchronized void recordDisplay(AdDisplay display) {
        displays.add(display);
        if (config != null && config.debug) {
            Log.d(TAG, "display " + display.id + " " + display.type + " " + display.revenue);
        }
    }

    public static synchronized List<AdDisplay> getDisplays() {
        return new ArrayList<>(displays);
    }
}
