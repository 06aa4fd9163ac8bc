/*
 * Loads an ad by trying candidates one after another until one succeeds or all of them fail.
 * doLoad picks the first candidate the interceptor accepts and starts an AdLoadTask wired to a
 * LoadChainCallback. Each failure removes that ad from the callback's queue and starts the next
 * pick, while a success ends the chain. The loading flag is set while a task runs and cleared when
 * the chain ends.
 */
package android.app

import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil

class CandidateAdLoader : AdBase() {

    inner class LoadChainCallback(
        candidates: Collection<BaseAd>,
        private val format: AdFormat,
        listener: AdCallback?
    ) : AdLoadTask.AdLoadCallback(listener) {

        /**
         * A private copy of the candidates, so removing tried ads never changes the caller's
         * collection.
         */
        val queue: MutableList<BaseAd> = candidates.toMutableList()

        /**
         * Makes sure the final 801 failure reaches the listener at most once per chain.
         */
        var fallbackPending = true

        override fun onLoaded(loader: AdLoadTask) {
            val ad = loader.ad
            // Removes the successful ad from the queue, and no further candidate is started after
            // a success.
            queue.remove(ad)

            payload?.onLoadSuccess(ad)

            this@CandidateAdLoader.setLoading(false)

            LogUtil.d(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "(${format.id}, zoneId=${ad.adUnitId}) ${ad.placement} ${ad.getPlatform()} ${ad.getNetworkName()} load success ,loading = ${this@CandidateAdLoader.isLoading()}")
        }

        override fun onFailed(loader: AdLoadTask, code: Int, msg: String) {
            val ad = loader.ad

            queue.remove(ad)
            // Example: with candidates A, B and C, A fails, the queue becomes B and C, and B
            // starts. After C fails the queue is empty, next is null, and the failure is reported.
            val next = selectCandidate(format.id, queue)

            if (next == null) {
                this@CandidateAdLoader.setLoading(false)

                // report the failure only once, when the whole chain is exhausted
                if (fallbackPending) {
                    fallbackPending = false
                    payload?.onLoadFail(801, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                }
            } else {
                this@CandidateAdLoader.setLoading(true)

                // The same callback object is attached again, so the queue and the fallbackPending
                // guard carry over to the next task.
                AdLoadTask(next).apply {
                    attachListener(this@LoadChainCallback)
                    load(format)
                }
            }

            LogUtil.d(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "(${format.id}, zoneId=${ad.adUnitId}) ${ad.placement} ${ad.getPlatform()} ${ad.getNetworkName()} load fail ,loading = ${this@CandidateAdLoader.isLoading()}")
        }
    }

    override fun doLoad(format: AdFormat, candidates: Collection<BaseAd>) {
        val cb = LoadChainCallback(candidates, format, listener)
        val entry = selectCandidate(format.id, candidates)
        if (entry != null) {
            loading = true

            AdLoadTask(entry).apply {
                attachListener(cb)
                load(format)
            }
        } else {
            // When no candidate is accepted, the failure goes straight to the listener and the
            // loading flag is not changed.
            listener?.onLoadFail(801, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Returns the first candidate the interceptor accepts, or its replacement, and removes nothing
     * from the queue. Rejected candidates stay in the queue and go to the interceptor again on the
     * next pick.
     */
    fun selectCandidate(fmtId: String, queue: Collection<BaseAd>): BaseAd? {
        val gate = filter
        for (raw in queue) {
            var entry = raw
            // the interceptor may replace a candidate or reject it with null
            if (gate != null) {
                val processed = gate.intercept(raw)
                if (processed == null) {
                    LogUtil.w(
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        "(${fmtId}, zoneId=${raw.adUnitId}) [serial${if (raw.placement == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) "_${raw.networkCode}" else ""} ${raw.getPlatform()} ${raw.getNetworkName()} intercept, pass"
                    )
                    continue
                }
                entry = processed
            }

            LogUtil.i(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                "(${fmtId}, zoneId=${entry.adUnitId}) [serial${if (entry.placement == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) "_${entry.networkCode}" else ""}] ${entry.placement} ${entry.getPlatform()} ${entry.getNetworkName()} start serial load, isLoading = true"
            )

            return entry
        }
        return null
    }

    override fun release() {

    }

}
