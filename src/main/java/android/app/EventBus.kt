/*
 * Provides a process-wide event bus. EventBusProvider.getInstance creates a DefaultEventBus on
 * first use and stores it in instance, and every later call returns that stored bus. Listeners
 * register on the bus and receive each emitted event id with its arguments.
 */
package android.app

import java.util.Vector

/**
 * 事件总线，全局通信用。
 */
abstract class EventBus {
    companion object {
        var instance: EventBus? = null
        @JvmField
        val provider: EventBusProvider = EventBusProvider()
    }

    class EventBusProvider() {
        fun getInstance(): EventBus {
            // An EventBus assigned to instance beforehand is returned instead of a new default
            // one.
            if (EventBus.instance == null) {
                return DefaultEventBus().also {
                    EventBus.instance = it
                }
            } else return EventBus.instance!!
        }
    }

    class DefaultEventBus : EventBus() {
        val listeners = Vector<EventListener>()

        override fun addListener(listener: EventListener?) {
            if (null == listener) return
            // Null and already registered listeners are ignored, so each listener is called at
            // most once per event.
            if (!listeners.contains(listener)) listeners.addElement(listener)
        }

        override fun removeListener(listener: EventListener?) {
            if (null == listener) return
            listeners.removeElement(listener)
        }

        override fun emit(event: Int, vararg args: Any?) {
            // Dispatch runs over a snapshot, so listeners added or removed during emit affect only
            // later events.
            val arr: Array<EventListener> = synchronized(this) {
                listeners.toTypedArray()
            }
            // Listeners are called from the most recently added back to the first.
            for (i in arr.indices.reversed()) arr[i].onEvent(event, *args)
        }
    }

    interface EventListener {
        fun onEvent(event: Int, vararg args: Any?)
    }

    abstract fun emit(event: Int, vararg args: Any?)
    abstract fun addListener(listener: EventListener?)
    abstract fun removeListener(listener: EventListener?)
}
