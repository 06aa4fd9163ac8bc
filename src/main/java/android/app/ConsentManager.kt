/*
 * Holds back attribution until the consent flow started on the first resumed activity finishes,
 * with a 30-second timer as a backstop. scheduleAttribution registers a one-shot lifecycle
 * callback and starts the timer; the first resume asks UMP for a consent info update and, on
 * success, loads the consent form. Whichever comes first of the update error, the form's
 * completion and the timer flips attributionPending and calls BasementManager.startAttribute; the
 * later ones only log.
 */
package android.app

import android.content.Context
import android.os.Bundle
import com.android.content.BasementManager
import com.android.content.log.LogUtil
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConsentManager {

    /**
     * Cancelled by the update-error and form paths when they win; the timer's own
     * attributionPending check would stop a second start anyway.
     */
    private var fallbackJob: Job? = null
    /**
     * Starts true; the first compareAndSet(true, false) wins, so startAttribute runs at most once
     * per instance.
     */
    private val attributionPending = AtomicBoolean(true)

    private fun startConsentFlow(activity: Activity) {
        val params = ConsentRequestParameters.Builder().build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)

        // Success moves on to the form; an error tries to start attribution directly.
        consentInformation.requestConsentInfoUpdate(activity, params,
            { loadConsentForm(activity, this) },
            {
                if (attributionPending.compareAndSet(true, false)) {
                    LogUtil.w(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "initialized failure:(${it.errorCode})${it.message}, start get channel")
                    fallbackJob?.cancel()
                    BasementManager.startAttribute(activity.application)

                } else {
                    LogUtil.w(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "initialized failure:(${it.errorCode})${it.message}")
                }
            })

        LogUtil.v(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.impl.decrypt(byteArrayOf(), byteArrayOf()))
    }

    private fun loadConsentForm(activity: Activity, manager: ConsentManager) {
        // A null formError and an error both count as the end of the flow and lead to attribution.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            if (manager.attributionPending.compareAndSet(true, false)) {

                LogUtil.i(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "initialized success:(${formError?.errorCode})${formError?.message}, start get channel")
                manager.fallbackJob?.cancel()
                BasementManager.startAttribute(activity.application)

            } else {
                LogUtil.i(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "initialized success:(${formError?.errorCode})${formError?.message}")
            }
        }
    }

    fun scheduleAttribution(context: Context) {

        // Returns without registering anything or starting the timer when applicationContext is
        // not an Application.
        val application = context.applicationContext as? Application ?: return

        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            // Together with the unregister call below, this lets the consent flow start at most
            // once for each registration.
            private val firstResume = AtomicBoolean(true)

            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {
                if (firstResume.compareAndSet(true, false)) {
                    runCatching {
                        // Failures here are swallowed so startConsentFlow still runs.
                        activity.application.unregisterActivityLifecycleCallbacks(this)
                    }

                    startConsentFlow(activity)
                }
            }

            override fun onActivityPaused(activity: Activity) {}
        })

        // Starts when the callback is registered, so the 30 seconds count from this call, not from
        // the first resume.
        fallbackJob = AppScope.launch {
            delay(30_000)

            // 30 秒内同意流程未结束时直接开始归因
            if (attributionPending.compareAndSet(true, false)) {
                LogUtil.w(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.impl.decrypt(byteArrayOf(), byteArrayOf()))
                BasementManager.startAttribute(application)

            }
        }
    }
}
