/*
 * Gives every Application.ActivityLifecycleCallbacks method an empty body that returns Unit, so a
 * subclass registered for lifecycle events overrides only the callbacks it needs and silently
 * ignores all the others.
 */
package android.content

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 空实现的 Activity 生命周期回调，子类按需覆写。
 */
abstract class ActivityCallbacksAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
