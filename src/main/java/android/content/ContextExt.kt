package android.content

import android.content.pm.PackageInfo

/** This app's package info. */
fun Context.getPackageInfo(): PackageInfo = packageManager.getPackageInfo(packageName, 0)

/** The store that installed this app, or null. */
@Suppress("DEPRECATION")
fun Context.getInstallerPackageName(): String? = runCatching { packageManager.getInstallerPackageName(packageName) }.getOrNull()
