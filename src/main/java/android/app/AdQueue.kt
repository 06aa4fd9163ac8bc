/*
 * Keeps the ids of unavailable ads, each with a RateLimiter, and runs one loop on AppScope that
 * wakes every second. For each entry whose limiter grants a permit, the loop tells every listener
 * to auto-request that ad. onAdUnavailable adds or refreshes an entry and starts the loop, and
 * onAdAvailable removes the entry and stops the loop once the map is empty.
 */
package android.app

import android.app.AutoRequestScheduler.ListenerCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

internal class AdQueue : AutoRequestScheduler {
    // 执行器
    private var loopJob: Job? = null

    // 正在轮询的广告
    private val entries = ConcurrentHashMap<String, RateLimiter>()
    private val listeners = ConcurrentLinkedQueue<ListenerCallback>()

    override fun addListener(listener: ListenerCallback?) {
        if (listener == null) return
        listeners += listener
    }

    override fun onAdUnavailable(config: AdInfo?) {
        // A non-positive auto-request interval means no polling, so the id is dropped just as if
        // the ad were available.
        if (config!!.config.requestAutoTime <= 0) {
            onAdAvailable(config)
            return
        }
        val id = config.id

        if (!id.isNullOrEmpty()) {
            val element: RateLimiter? = entries.get(id)
            if (element == null) {
                // 一旦可调度，就放入定时任务，注意这里只是记录间隔
                entries.set(id, RateLimiter(config))
            } else {
                // 已在轮询中，更新配置
                element.config = config
            }
        }

        // 是否需要开启调度
        startPolling()
    }

    internal fun startPolling() {
        // Only one loop runs at a time, so calls made while a job is held do nothing.
        if (loopJob != null) return
        loopJob = AppScope.launch {
            delay(1000)
            while (true) {
                entries.forEach { (_, limiter) ->
                    if (limiter.tryAcquire()) {
                        listeners.forEach { dispatcher ->
                            dispatcher.onAutoRequest(limiter.config)
                        }
                    }
                }
                delay(1000)
            }
        }

    }

    override fun onAdAvailable(config: AdInfo?) {
        val id = config!!.id
        if (id == null) return

        entries.remove(id)
        if (entries.isEmpty()) {
            // Cancelling and clearing loopJob lets the next onAdUnavailable start a fresh loop.
            loopJob?.cancel()
            loopJob = null
        }
    }

    override fun removeListener(listener: ListenerCallback?) {
        if (listener == null) return
        listeners -= listener
    }
}
