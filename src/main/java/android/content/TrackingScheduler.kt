/*
 * Decides when stored event records are uploaded. The timer callbacks and schedulePriority lead to
 * trySync, which checks the retry window, the enabled flag and the collecting and sending flags.
 * It then builds a flow that queries up to 40 records, marks them, uploads them through
 * UploadCollector on the IO dispatcher and passes the result to CompletionCollector. Upload
 * failures reach the catch block, which counts them, may double the backoff within 30 s to 2 h,
 * sets a retry time, sets the records' state back to false and reports an event. Backoff and retry
 * time are also written to offset and time, which checkRetryWindow reads back.
 */
package android.content

import com.android.content.log.LogUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 上报调度器：定时批量上传事件，失败时按指数退避延后重试。
 */
object TrackingScheduler : LocalStore by CacheLocalStore() {
    /**
     * 2 × 60 × 1000 = 120,000 ms, the delay before the repeating flush fires.
     */
    private const val FLUSH_DELAY_MS = 2 * 60 * 1000L
    internal const val BATCH_LIMIT = 40
    private const val MIN_BACKOFF_MS = 30_000L
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms, the upper cap on the doubled backoff.
     */
    private const val MAX_BACKOFF_MS = 2L * 60 * 60 * 1000
    /**
     * Once the failure count goes above this, each further failure backs off even when backoffMs
     * is still 0.
     */
    private const val MAX_FAILURES = 3

    /**
     * Guards the query step of a sync: it is set by compareAndSet inside the flow and cleared
     * before the batch is emitted.
     */
    internal val collecting = AtomicBoolean(false)
    /**
     * Set to true by UploadCollector when a batch starts uploading; cleared by CompletionCollector
     * on success or by the catch block on failure.
     */
    internal val sending = AtomicBoolean(false)

    internal fun syncFor(tag: String) {
        trySync(tag)
    }

    /**
     * Writes the in-memory backoff and its copy in offset together, so checkRetryWindow can later
     * restore the same value.
     */
    internal fun applyBackoff(value: Long) {
        backoffMs = value
        offset = value
    }

    internal fun applyFailureCount(value: Long) {
        failureCount = value
        // Latches failed to true on the first positive count; nothing here ever sets it back to
        // false.
        if (!failed && value > 0) failed = true
    }

    internal fun applyRetryAfter(value: Long) {
        // Like applyBackoff, keeps the in-memory retry time and its copy in time in step.
        retryAfter = value
        time = value
    }

    internal val timer = DelayedTrigger(object : DelayedTrigger.TriggerListener {
        override fun onTimeout() {
            LogUtil.d(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            )
            syncFor(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
        }

        // Unlike onTimeout, this callback re-arms the two-minute flush after syncing, so it keeps
        // repeating.
        override fun onFire() {
            LogUtil.d(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            )
            syncFor(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            scheduleFlush()
        }
    })

    /**
     * Changed only by setEnabled; while it is false, trySync logs and returns without uploading.
     */
    private var enabled = true
    private var failureCount = 0L
    private var backoffMs = 0L
    private var retryAfter = 0L
    private var failed = false

    internal fun getFailureCount(): Long = failureCount

    internal fun hasFailed(): Boolean = failed

    /**
     * 重试窗口检查：恢复退避时长，若仍处于重试窗口内则恢复重试时间。
     */
    fun checkRetryWindow() {
        // Restores backoffMs from offset first, so the next failure doubles the restored value
        // rather than starting from 0.
        applyBackoff(offset)
        val stored = time
        val now = System.currentTimeMillis()
        // Example: if time holds now + 60 s, retryAfter is restored and trySync skips every
        // request for that minute; a zero or past value leaves retryAfter unchanged.
        if (stored != 0L && now <= stored) {
            LogUtil.w(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(
                    byteArrayOf(), byteArrayOf(),
                ) + now.formatTime() + StringDecoder.decrypt(
                    byteArrayOf(), byteArrayOf(),
                ) + stored.formatTime() + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            )
            applyRetryAfter(stored)
        } else {
            LogUtil.v(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(
                    byteArrayOf(), byteArrayOf(),
                ) + now.formatTime() + StringDecoder.decrypt(
                    byteArrayOf(), byteArrayOf(),
                ) + stored.formatTime() + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            )
        }
    }

    fun scheduleFlush() {
        timer.scheduleFire(FLUSH_DELAY_MS)
    }

    private fun trySync(tag: String) {
        val now = System.currentTimeMillis()
        // Inside the retry window every trigger is dropped; the next attempt happens only when a
        // later trigger arrives after retryAfter.
        if (now < retryAfter) {
            LogUtil.v(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                AppendUtil.appendConcat(
                    byteArrayOf(),
                    byteArrayOf(), StringBuilder(), tag
                ).append(
                    StringDecoder.decrypt(
                        byteArrayOf(), byteArrayOf(),
                    )
                ).append(now.formatTime()).append(
                    StringDecoder.decrypt(
                        byteArrayOf(), byteArrayOf(),
                    )
                ).append(retryAfter.formatTime()).append(
                    StringDecoder.decrypt(
                        byteArrayOf(), byteArrayOf(),
                    )
                ).toString(),
            )
            return
        }
        val isCollecting = collecting.get()
        // A sync is started only when no query is running and uploads are enabled; otherwise it
        // falls through to the log below.
        if (!isCollecting && enabled) {
            val isSending = sending.get()
            // An upload still in flight blocks a new one until CompletionCollector or the catch
            // block clears sending.
            if (isSending) {
                LogUtil.v(
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                    AppendUtil.appendConcat(
                        byteArrayOf(),
                        byteArrayOf(), StringBuilder(), tag
                    ).append(
                        StringDecoder.decrypt(
                            byteArrayOf(), byteArrayOf(),
                        ),
                    ).append(isSending).append(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())).toString(),
                )
                return
            }
            // The flow is cold: nothing is queried until FlowLauncher collects it.
            val entities = flow<List<EventRecord>> {
                // A second collector that races past the earlier check loses the compareAndSet
                // here and ends without emitting.
                if (!collecting.compareAndSet(false, true)) return@flow
                val list = EntityRepository.queryEntities(BATCH_LIMIT)
                if (list.isNotEmpty()) {
                    // The batch is marked with state true before collecting is released; if the
                    // upload throws a TrackException, the catch block sets the same records back
                    // to false.
                    EntityRepository.updateStates(list, true)
                    // Clearing collecting before emit means the upload itself does not hold the
                    // query guard.
                    collecting.set(false)
                    emit(list)
                } else {
                    collecting.set(false)
                    LogUtil.v(
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decrypt(
                            byteArrayOf(), byteArrayOf(),
                        ) + tag + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                    )
                }
            }
            // 每批事件经 UploadCollector 上传后再交给下游
            val uploads = flow<ConversionResult> {
                // UploadCollector is given this flow's collector, so each uploaded batch's
                // ConversionResult is emitted straight into the uploads flow.
                entities.collect(UploadCollector(this, tag))
            }
            // flowOn moves the query and upload to IO, and catch handles only exceptions from
            // upstream; an exception thrown inside CompletionCollector does not reach this
            // handler.
            FlowLauncher.launchCollect(uploads.flowOn(Dispatchers.IO).catch { e ->
                sending.set(false)
                // Read before the increment, so the first failure when failed is false reports
                // useHttp as false.
                val useHttp = failureCount > 0 || failed
                applyFailureCount(failureCount + 1)
                // Example from backoff 0: the fourth failure gives max(30,000, min(7,200,000, 0))
                // = 30,000 ms, then 60,000, 120,000 and so on, until doubling 3,840,000 hits the
                // 7,200,000 cap.
                if (failureCount > MAX_FAILURES) {
                    applyBackoff(
                        max(
                            MIN_BACKOFF_MS,
                            min(MAX_BACKOFF_MS, backoffMs shl 1)
                        )
                    )
                    // The retry time is an absolute wall-clock value, now plus the new backoff.
                    applyRetryAfter(backoffMs + System.currentTimeMillis())
                    LogUtil.w(
                        StringDecoder.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ),
                        StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + tag + StringDecoder.decrypt(
                            byteArrayOf(), byteArrayOf()
                        ) + (backoffMs / 1000).toString() + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + e + StringDecoder.decrypt(
                            byteArrayOf(), byteArrayOf()
                        ) + retryAfter.formatTime(),
                    )
                } else {
                    val prev = backoffMs
                    // Failures one to three back off only when an earlier backoff is still set,
                    // for example one restored by checkRetryWindow; otherwise only the count is
                    // logged.
                    if (prev > 0) {
                        applyBackoff(
                            max(
                                MIN_BACKOFF_MS,
                                min(MAX_BACKOFF_MS, backoffMs shl 1)
                            )
                        )
                        applyRetryAfter(backoffMs + System.currentTimeMillis())
                        LogUtil.w(
                            StringDecoder.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ),
                            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + tag + StringDecoder.decrypt(
                                byteArrayOf(), byteArrayOf()
                            ) + (backoffMs / 1000).toString() + StringDecoder.decrypt(
                                byteArrayOf(), byteArrayOf()
                            ) + e + StringDecoder.decrypt(
                                byteArrayOf(), byteArrayOf()
                            ) + (prev / 1000).toString() + StringDecoder.decrypt(
                                byteArrayOf(), byteArrayOf()
                            ) + retryAfter.formatTime(),
                        )
                    } else {
                        LogUtil.w(
                            StringDecoder.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ),
                            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + tag + StringDecoder.decrypt(
                                byteArrayOf(), byteArrayOf()
                            ) + failureCount.toString(),
                        )
                    }
                }
                // Only a TrackException carries the batch; any other exception passes null, so no
                // record states are changed back here.
                val entities = (e as? TrackException)?.entities
                EntityRepository.updateStates(entities, false)
                // Reports the error message together with the base URLs picked by the useHttp
                // value read before this failure was counted.
                reportEvent(e.message, useHttp)
            }, collector = CompletionCollector(tag))
            return
        }
        LogUtil.v(
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            AppendUtil.appendConcat(
                byteArrayOf(),
                byteArrayOf(), StringBuilder(), tag
            ).append(
                StringDecoder.decrypt(
                    byteArrayOf(), byteArrayOf(),
                ),
            ).append(enabled).append(
                StringDecoder.decrypt(
                    byteArrayOf(), byteArrayOf(),
                ),
            ).append(isCollecting).append(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())).toString(),
        )
    }

    /**
     * Enabling arms the repeating flush and also schedules an immediate sync; disabling cancels
     * both timers.
     */
    fun setEnabled(enable: Boolean) {
        enabled = enable
        if (enable) {
            scheduleFlush()
            timer.schedule(0L)
        } else {
            timer.cancelFire()
            timer.cancel()
        }
    }

    private fun reportEvent(message: String?, useHttp: Boolean) {
        // Builds one analytics event holding the constant 512, the secure and plain base URLs for
        // useHttp and the failure message, then commits it.
        AnalyticsTracker.createEvent(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 512)
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                ApiClient.getSecureBaseUrl(useHttp),
            )
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                ApiClient.getBaseUrl(useHttp),
            )
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), message)
            .commit()
    }

    suspend fun schedulePriority(@Priority priority: Int) {
        // Priority 2 schedules an immediate sync. Priority 1 waits 30 s while fewer than 40
        // records are stored, and syncs immediately at 40 or more. Any other value schedules
        // nothing.
        when (priority) {
            2 -> timer.schedule(0L)
            1 -> {
                val count = EntityRepository.count()
                timer.schedule(if (count < BATCH_LIMIT) 30_000L else 0L)
            }

            else -> return
        }
    }
}
