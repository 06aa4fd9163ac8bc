package android.content

import java.util.concurrent.CopyOnWriteArrayList

/** The registered parts ([RegistryComponent]): trackers, attribution, launcher, activation, A/B source. */
object Registry {
    private val items = CopyOnWriteArrayList<RegistryComponent>()

    fun register(item: RegistryComponent) {
        items.addIfAbsent(item)
    }

    fun components(): List<RegistryComponent> = items

    fun getHandlers(): List<RegistryComponent> = items
}
