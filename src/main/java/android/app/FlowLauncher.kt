/*
 * Starts a coroutine in the given scope that collects this flow, by default on Main.immediate and
 * discarding values through NoOpCollector; cancelling the returned Job stops the collection.
 */
package android.app

import kotlinx.coroutines.launch

/**
 * Flow 简写
 */
fun <T> kotlinx.coroutines.flow.Flow<T>.launchCollect(
    scope: kotlinx.coroutines.CoroutineScope,
    context: kotlin.coroutines.CoroutineContext = kotlinx.coroutines.Dispatchers.Main.immediate,
    start: kotlinx.coroutines.CoroutineStart = kotlinx.coroutines.CoroutineStart.DEFAULT,
    collector: kotlinx.coroutines.flow.FlowCollector<T> = NoOpCollector,
): kotlinx.coroutines.Job = scope.launch(context, start) {
    this@launchCollect.collect(collector)
}
