package android.app

import java.util.concurrent.ConcurrentLinkedQueue

abstract class AdListenerRegistry : AdManager {
    private val listeners = ConcurrentLinkedQueue<AdManager.InitCallback>()

    final override fun addInitListener(callback: AdManager.InitCallback?) {
        if (callback == null) return
        listeners.add(callback)
    }

    final override fun removeInitListener(callback: AdManager.InitCallback) {
        listeners.remove(callback)
    }

    fun notifyInitialized() {
        listeners.forEach { it.onInitialized() }
    }
}
