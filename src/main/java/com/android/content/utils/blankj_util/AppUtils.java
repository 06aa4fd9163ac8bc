/*
 * Static package-manager queries about installed apps. Most go through packageInfo, which returns
 * null for an empty name or a package that is not installed, and each caller turns that null into
 * -1, "" or false. getAppName instead catches any exception and returns "".
 */
package com.android.content.utils.blankj_util;

import android.content.AppContextHolder;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/** App facts from the package manager (Blankj AppUtils style). */
public final class AppUtils {
    private AppUtils() {
    }

    private static PackageInfo packageInfo(String packageName) {
        // An empty or null name skips the lookup.
        if (TextUtils.isEmpty(packageName)) return null;
        try {
            return AppContextHolder.getApplication().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return packageInfo(packageName) != null;
    }

    public static int getAppVersionCode() {
        return getAppVersionCode(AppContextHolder.getApplication().getPackageName());
    }

    public static int getAppVersionCode(String packageName) {
        PackageInfo info = packageInfo(packageName);
        if (info == null) return -1;
        // From API 28 the long version code is read and narrowed to int; older releases use the
        // int field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }

    public static String getAppVersionName(String packageName) {
        PackageInfo info = packageInfo(packageName);
        return info == null ? "" : info.versionName;
    }

    public static String getAppName(String packageName) {
        try {
            PackageManager pm = AppContextHolder.getApplication().getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether this app was updated after its first install. */
    public static boolean isAppUpgraded() {
        PackageInfo info = packageInfo(AppContextHolder.getApplication().getPackageName());
        // A fresh install has equal times, so this gives false; an update moves lastUpdateTime
        // past firstInstallTime.
        return info != null && info.lastUpdateTime > info.firstInstallTime;
    }
}
