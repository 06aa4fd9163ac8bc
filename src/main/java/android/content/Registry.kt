package android.content

import java.util.concurrent.CopyOnWriteArrayList

/** The registered parts ([b1]): trackers, attribution, launcher, activation, A/B source. */
object Registry {
    private val items = CopyOnWriteArrayList<b1>()

    fun register(item: b1) {
        items.addIfAbsent(item)
    }

    fun components(): List<b1> = items

    fun getHandlers(): List<b1> = items
}
