package android.app

import java.util.concurrent.ConcurrentLinkedQueue

abstract class AbstractAdNetwork : AdNetwork {
    private val listeners = ConcurrentLinkedQueue<AdNetwork.InitCallback>()

    final override fun addInitListener(callback: AdNetwork.InitCallback?) {
        if (callback == null) return
        listeners.add(callback)
    }

    final override fun removeInitListener(callback: AdNetwork.InitCallback) {
        listeners.remove(callback)
    }

    fun notifyInitialized() {
        listeners.forEach { it.onInitialized() }
    }
}
