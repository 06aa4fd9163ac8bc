/*
 * Lifecycle callbacks that keep app-wide activity state. One dispatcher, registered with the
 * Application, fans each event out to added trackers, which keep the live activity list, the
 * first-start time, a foreground flag and the last resumed activity. The trackers expose that
 * state through companion members. The dispatcher calls trackers in the order they were added, so
 * AppSessionTracker must be added after ForegroundTracker to read an up-to-date flag on each stop.
 */
package android.content

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.android.content.core.common.CacheEncryptWrapper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Hands each activity lifecycle call to every added callback. */
internal class ActivityCallbackDispatcher : ActivityCallbacksAdapter() {
    /**
     * A plain list: adding a callback while an event is being dispatched would throw
     * ConcurrentModificationException, so add callbacks before or outside dispatch.
     */
    private val callbacks = mutableListOf<Application.ActivityLifecycleCallbacks>()

    fun addCallback(callback: Application.ActivityLifecycleCallbacks) {
        callbacks.add(callback)
    }

    fun registerWith(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        callbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }

    override fun onActivityStarted(activity: Activity) = callbacks.forEach { it.onActivityStarted(activity) }

    override fun onActivityResumed(activity: Activity) = callbacks.forEach { it.onActivityResumed(activity) }

    override fun onActivityPaused(activity: Activity) = callbacks.forEach { it.onActivityPaused(activity) }

    override fun onActivityStopped(activity: Activity) = callbacks.forEach { it.onActivityStopped(activity) }

    override fun onActivityDestroyed(activity: Activity) = callbacks.forEach { it.onActivityDestroyed(activity) }
}

/** The live activities, oldest first. */
internal class SessionTracker : ActivityCallbacksAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        /**
         * Copy-on-write, so other threads can iterate the list while lifecycle events add and
         * remove entries.
         */
        val activities: MutableList<Activity> = CopyOnWriteArrayList()
    }
}

/** Keeps the time of the app's first start. */
internal class LaunchTracker : ActivityCallbacksAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activationTime()
    }

    companion object {
        private const val KEY = "activation_time"

        /**
         * The first call stores the package's first-install time, or the current time if that
         * lookup fails or gives 0. Later calls return the stored value, so it does not change
         * afterwards.
         */
        fun activationTime(): Long {
            val cache = CacheEncryptWrapper(KEY)
            val stored = cache.getLong(KEY, 0L)
            if (stored > 0) return stored
            val app = AppContextHolder.getApplication()
            val installed = runCatching { app.getPackageInfo().firstInstallTime }.getOrDefault(0L)
            return (if (installed > 0) installed else System.currentTimeMillis()).also { cache.put(KEY, it) }
        }
    }
}

/** Whether any activity is started. */
internal class ForegroundTracker : ActivityCallbacksAdapter() {
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        started++
        state.value = true
    }

    override fun onActivityStopped(activity: Activity) {
        // The floor at zero keeps an unmatched stop from driving the count negative; the flag
        // turns false only when the last started activity stops.
        if (started > 0) started--
        state.value = started > 0
    }

    companion object {
        private val state = MutableStateFlow(false)
        val foreground: StateFlow<Boolean> = state
    }
}

/** The activity resumed last. */
internal class ResumeTracker : ActivityCallbacksAdapter() {
    override fun onActivityResumed(activity: Activity) {
        // A weak reference lets a finished activity be collected even if it was the last one
        // resumed.
        top = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the one held, so destroying a background
        // activity keeps the top one.
        if (top?.get() === activity) top = null
    }

    companion object {
        private var top: WeakReference<Activity>? = null
        val topActivity: Activity?
            get() = top?.get()
    }
}

/** Sends what is stored when the app leaves the foreground. */
internal class AppSessionTracker : ActivityCallbacksAdapter() {
    override fun onActivityStopped(activity: Activity) {
        // Reads the flag that ForegroundTracker has already updated for this stop, and asks the
        // tracking timer to run with a zero delay.
        if (!ForegroundTracker.foreground.value) {
            TrackingScheduler.timer.schedule(0L)
        }
    }
}
