/*
 * A flow collector that ignores every value emitted to it.
 */
package android.app

internal object NoOpCollector : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit {}
}
