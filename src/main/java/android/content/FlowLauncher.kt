package android.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** The scope of the tracking work (main thread; the flows move their I/O off it). */
object TrackerScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/** The scope of this layer's longer work (A/B retries, attribution callbacks). */
object AppScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) {
    val instance: CoroutineScope
        get() = this
}

/** Collects a flow in [TrackerScope]. */
object FlowLauncher {
    fun <T> launchCollect(flow: Flow<T>, collector: FlowCollector<T>): Job =
        TrackerScope.launch { flow.collect(collector) }
}

fun <T> Flow<T>.launchCollect(collector: FlowCollector<T>): Job = FlowLauncher.launchCollect(this, collector)
