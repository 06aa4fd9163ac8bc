package android.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach

/** The committed events: each is stored, then its upload is scheduled by its priority. */
internal object FlowCollect {
    private val events = MutableSharedFlow<EventRecord>(extraBufferCapacity = 256)

    fun emit(record: EventRecord) {
        events.tryEmit(record)
    }

    fun initCollector(): Flow<EventRecord> = events.onEach {
        EntityRepository.insert(it)
        TrackingScheduler.schedulePriority(it.priority)
    }
}
