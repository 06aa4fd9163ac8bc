/*
 * Runs after a batch upload succeeds. It clears the sending flag, resets the failure count,
 * backoff and retry time to zero, and deletes the uploaded records. If more than BATCH_LIMIT
 * records are still stored, it cancels the pending timer and syncs again at once; otherwise it
 * only logs.
 */
package android.content

import com.android.content.log.LogUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * 完成收集器：重置退避状态，积压过多时立即再次同步。
 */
internal class CompletionCollector(
    private val tag: String
) : FlowCollector<ConversionResult?> {
    override suspend fun emit(value: ConversionResult?) {
        TrackingScheduler.sending.set(false)
        // A zero count leaves the failed flag as it is, so once a failure has set it, later
        // uploads keep choosing useHttp.
        TrackingScheduler.applyFailureCount(0L)
        TrackingScheduler.applyBackoff(0L)
        TrackingScheduler.applyRetryAfter(0L)
        // A null result passes null here instead of a record list.
        EntityRepository.deleteAll(value?.requestItems)
        // With BATCH_LIMIT at 40, 41 or more remaining records start an immediate sync rather than
        // waiting for the timer.
        if (EntityRepository.count() > TrackingScheduler.BATCH_LIMIT) {
            LogUtil.w(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(
                    byteArrayOf(), byteArrayOf(),
                ) + tag + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            )
            // The pending timer is cancelled so that it does not start a second sync right after
            // this one.
            TrackingScheduler.timer.cancel()
            TrackingScheduler.syncFor(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
        } else {
            LogUtil.i(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(
                    byteArrayOf(), byteArrayOf(),
                ) + tag + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            )
        }
    }
}
