/*
 * Runs one waterfall request in two stages. First, the ads in the collection are filtered and
 * loaded together as a single AdBlock. Then a trailing entry held in pendingAd is loaded on its
 * own through AdLoadTask. WaterfallBlockListener serves as both the block's ad listener and its
 * block callback. A block failure returns control to requestNext, which falls through to loadOne
 * once the collection is drained; a block success clears the queue and calls loadOne directly. The
 * flags finished and innerRequesting, shared by all these steps, decide whether a load failure
 * reaches the outer listener.
 */
package android.app

import com.android.content.advertise.AdFormat
import java.util.concurrent.atomic.AtomicBoolean

class SmartWaterfall : AdBase() {
    /**
     * The held-back trailing entry; loadOne clears it before trying it, so it is requested at most
     * once per doLoad.
     */
    private var pendingAd: BaseAd? = null
    /**
     * Only the latest block is kept, and release frees just that block; the AdLoadTask started by
     * loadOne is not held here.
     */
    private var currentQueue: AdBlock? = null
    /**
     * Null until loadOne runs, and onLoadFail drops failures while it is null. loadOne replaces it
     * with a fresh false flag, and the first forwarded failure sets it to true.
     */
    private var innerRequesting: AtomicBoolean? = null
    /**
     * Set by the first block success; it stops requestNext from starting another block and
     * silences later load failures.
     */
    private var finished = AtomicBoolean(false)

    override fun release() {
        currentQueue?.release()
    }

    override fun doLoad(format: AdFormat, collection: MutableCollection<BaseAd>) {
        // A trailing mediation entry is held back and requested after the block finishes.
        collection.lastOrNull()?.also {
            // The entry is held back only if it is the last element and its placement equals the
            // decoded string.
            if (it.placement == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                pendingAd = it
                collection.remove(it)
            }
        }
        // This one listener goes to the block as both listener and blockCallback and is reused by
        // later requestNext and loadOne steps, which is why it carries format and collection.
        val callback = WaterfallBlockListener(this, format, collection, listener)
        AdLogger.INSTANCE.info(StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())) {
            describeStart(format, this)
        }
        requestNext(format, collection, callback)
    }

    private fun requestNext(
        format: AdFormat,
        collection: MutableCollection<BaseAd>,
        callback: WaterfallCallback
    ) {
        // filterAvailable removes every element from collection, so this body runs at most once
        // per call. If every ad is rejected, the loop ends with collection empty and loadOne runs.
        while (collection.isNotEmpty()) {
            val queue = filterAvailable(format.id, collection)
            if (queue.isNotEmpty()) {
                // If a failure was already forwarded after loadOne (innerRequesting is true) or a
                // block already succeeded, no new block starts, and the break leads to loadOne.
                if (innerRequesting?.get() == true || finished.get()) {
                    break
                }
                loading = true
                AdLogger.INSTANCE.verbose(StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                    describeInnerStart(format, this)
                }
                // The block shares this waterfall's timestamp and filter, so its log lines and
                // interception match this request.
                currentQueue = AdBlock(timestamp).also {
                    it.filter = filter
                    it.listener = callback
                    it.blockCallback = callback
                    it.doLoad(format, queue)
                }
                // Returning here leaves the next step to the block's onSuccess or onFail.
                return
            }
        }
        loadOne(format, callback)
    }

    private fun filterAvailable(
        baseId: String,
        collection: MutableCollection<BaseAd>
    ): MutableCollection<BaseAd> {
        val filter = filter
        val queue = mutableListOf<BaseAd>()
        // Iterates over a copy because each element is removed from collection as it is visited;
        // rejected ads are dropped rather than kept for a later pass.
        for (ad in collection.toMutableList()) {
            collection.remove(ad)
            // A null result from intercept rejects the ad; with no filter set, every ad is queued.
            if (filter != null && filter.intercept(ad) == null) {
                AdLogger.INSTANCE.warn(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { describePass(baseId, this, ad) }
                continue
            }
            queue.add(ad)
            AdLogger.INSTANCE.verbose(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { describeWaitInBlock(baseId, this, ad) }
        }
        return queue
    }

    /**
     * Ends the waterfall in one of three ways: it reports failure 801, stops on a cached ad, or
     * starts one AdLoadTask for the held-back entry.
     */
    private fun loadOne(format: AdFormat, callback: AdCallback) {
        val pendingAd = this.pendingAd
        // The flag is set before any check, so the 801 failures below meet a non-null flag when
        // callback is the WaterfallBlockListener, as in both callers here. Example: after a block
        // success, finished is true, so the 801 for a missing entry is dropped and the listener
        // sees no failure.
        innerRequesting = AtomicBoolean(false)
        if (pendingAd == null) {
            loading = false
            AdLogger.INSTANCE.info(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { describeNoMediation(format, this) }
            callback.onLoadFail(801, StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        // Cleared before the filter and cache checks so that an intercepted or cached entry is not
        // tried by a later loadOne.
        this.pendingAd = null
        if (filter?.let { it.intercept(pendingAd) == null } == true) {
            loading = false
            AdLogger.INSTANCE.info(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { describeIntercepted(format, this, pendingAd) }
            callback.onLoadFail(801, StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        // Looks for any ad of this format with flag 1 in the shared cache whose adUnitId matches
        // the entry; the first match is enough.
        val cached = AdManager.instance.adCache.filterByFlags(format.id, 1)
            ?.values
            ?.flatten()
            ?.filter { it.adUnitId == pendingAd.adUnitId }
            ?.getOrNull(0)
        // On a cache hit the method returns without calling callback, so this step sends neither
        // success nor failure.
        if (cached != null) {
            loading = false
            AdLogger.INSTANCE.info(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { describeHasCache(format, this, pendingAd) }
            return
        }
        val loader = AdLoadTask(pendingAd)
        loader.attachListener(BlockLoadListener(callback, this, format))
        loader.load(format)
        // BlockLoadListener sets this back to false when the task reports an outcome.
        loading = true
        AdLogger.INSTANCE.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { describeStartLoad(format, this, pendingAd) }
    }

    /**
     * Log message builders; each reads timestamp and loading at the moment it is called.
     */
    companion object {
        private fun describeStart(format: AdFormat, waterfall: SmartWaterfall): String {
            return "(${format.id})[block_${waterfall.timestamp}][start] block start request"
        }

        private fun describeInnerStart(format: AdFormat, waterfall: SmartWaterfall): String {
            return "(${format.id})[block_${waterfall.timestamp}] block inner start request, loading = ${waterfall.loading}"
        }

        private fun describePass(baseId: String, waterfall: SmartWaterfall, ad: BaseAd): String {
            return "($baseId)[block_${waterfall.timestamp}][pass](zoneId=${ad.adUnitId})[${ad.getEcpm()}] ${ad.getNetworkName()} ${ad.getPlatform()} ${ad.placement} intercept, go to next"
        }

        private fun describeWaitInBlock(baseId: String, waterfall: SmartWaterfall, ad: BaseAd): String {
            return "($baseId)[block_${waterfall.timestamp}][wait](zoneId=${ad.adUnitId})[${ad.getEcpm()}] ${ad.getNetworkName()} ${ad.getPlatform()} ${ad.placement} in smart waterfall block"
        }

        private fun describeNoMediation(format: AdFormat, waterfall: SmartWaterfall): String {
            return "(${format.id})[block_${waterfall.timestamp}][end] no mediation advertise, block request finish, loading = ${waterfall.loading}"
        }

        private fun describeIntercepted(format: AdFormat, waterfall: SmartWaterfall, ad: BaseAd): String {
            return "(${format.id})[block_${waterfall.timestamp}][end](zoneId=${ad.adUnitId}) ${ad.getNetworkName()} ${ad.getPlatform()} ${ad.placement} advertise intercepted, block request finish, loading = ${waterfall.loading}"
        }

        private fun describeHasCache(format: AdFormat, waterfall: SmartWaterfall, ad: BaseAd): String {
            return "(${format.id})[block_${waterfall.timestamp}][end](zoneId=${ad.adUnitId}) ${ad.getNetworkName()} ${ad.getPlatform()} ${ad.placement} advertise has cache, block request finish, loading = ${waterfall.loading}"
        }

        private fun describeStartLoad(format: AdFormat, waterfall: SmartWaterfall, ad: BaseAd): String {
            return "(${format.id})[block_${waterfall.timestamp}](zoneId=${ad.adUnitId}) ${ad.getNetworkName()} ${ad.getPlatform()} ${ad.placement} start load, loading = ${waterfall.loading}"
        }
    }

    /**
     * Handles the single AdLoadTask for the held-back entry. Each outcome clears the waterfall's
     * loading flag before logging, so the log shows loading = false, and then passes the outcome
     * to payload, which the base callback class holds.
     */
    private class BlockLoadListener(
        callback: AdCallback?,
        private val waterfall: SmartWaterfall,
        private val format: AdFormat
    ) : AdLoadTask.AdLoadCallback(callback) {

        override fun onFailed(loader: AdLoadTask, code: Int, msg: String) {
            val ad = loader.ad
            waterfall.loading = false
            AdLogger.INSTANCE.warn(StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                describeLoadFail(format, waterfall, ad, code, msg)
            }
            payload?.onLoadFail(code, msg)
        }

        override fun onLoaded(loader: AdLoadTask) {
            val ad = loader.ad
            waterfall.loading = false
            AdLogger.INSTANCE.info(StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                describeLoadSuccess(format, waterfall, ad)
            }
            payload?.onLoadSuccess(ad)
        }

        companion object {
            private fun describeLoadFail(
                format: AdFormat,
                waterfall: SmartWaterfall,
                ad: BaseAd,
                code: Int,
                msg: String
            ): String {
                return "(${format.id})[block_${waterfall.timestamp}][end](zoneId=${ad.adUnitId}) ${ad.getNetworkName()} ${ad.getPlatform()} ${ad.placement} load fail($code:$msg), block request finish, loading = ${waterfall.loading}"
            }

            private fun describeLoadSuccess(
                format: AdFormat,
                waterfall: SmartWaterfall,
                ad: BaseAd
            ): String {
                return "(${format.id})[block_${waterfall.timestamp}][end](zoneId=${ad.adUnitId}) ${ad.getNetworkName()} ${ad.getPlatform()} ${ad.placement} load success, block request finish, loading = ${waterfall.loading}"
            }
        }
    }

    /**
     * Combines ForwardingListener's ad-callback forwarding with BlockCallback's block-level
     * results, so one object can fill both roles on AdBlock.
     */
    private abstract class WaterfallCallback(listener: AdCallback?) : ForwardingListener(listener),
        BlockCallback

    private class WaterfallBlockListener(
        private val owner: SmartWaterfall,
        private val format: AdFormat,
        private val collection: MutableCollection<BaseAd>,
        listener: AdCallback?
    ) : WaterfallCallback(listener) {
        override fun onSuccess() {
            // compareAndSet lets only the first success clear the remaining queue and start
            // loadOne; later successes are only logged.
            if (owner.finished.compareAndSet(false, true)) {
                // With collection cleared, any later requestNext goes straight to loadOne instead
                // of starting another block.
                collection.clear()
                AdLogger.INSTANCE.verbose(StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                    describeInnerSuccessClear(format, owner)
                }
                owner.loadOne(format, this)
            } else {
                AdLogger.INSTANCE.verbose(StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                    describeInnerSuccessAgain(format, owner)
                }
            }
        }

        override fun onFail() {
            AdLogger.INSTANCE.verbose(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { describeInnerFail(format, owner) }
            // Because filterAvailable already drained collection, this normally reaches loadOne
            // and the held-back entry.
            owner.requestNext(format, collection, this)
        }

        override fun onLoadFail(code: Int, msg: String) {
            val requesting = owner.innerRequesting
            // A null flag means loadOne has not run yet, so the failure belongs to the block
            // itself, which still reports through onSuccess or onFail.
            if (requesting == null) {
                AdLogger.INSTANCE.verbose(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { describeUnCallbackWait(format, owner) }
                return
            }
            // After a block success, failures such as the 801 from loadOne never reach the
            // listener.
            if (owner.finished.get()) {
                AdLogger.INSTANCE.verbose(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { describeUnCallbackSuccess(format, owner) }
                return
            }
            // Only the first failure is forwarded to the listener.
            val tag: String
            val message: () -> String
            if (requesting.compareAndSet(false, true)) {
                // Forwards through ForwardingListener to the listener given at construction.
                super.onLoadFail(code, msg)
                tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                message = { describeCallbackFail(format, owner) }
            } else {
                tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                message = { describeUnCallbackFail(format, owner) }
            }
            AdLogger.INSTANCE.warn(tag, message)
        }

        companion object {
            internal fun describeUnCallbackWait(format: AdFormat, waterfall: SmartWaterfall): String {
                return "(${format.id})[block_${waterfall.timestamp}] un callback fail, wait block finish"
            }

            internal fun describeUnCallbackSuccess(
                format: AdFormat,
                waterfall: SmartWaterfall
            ): String {
                return "(${format.id})[block_${waterfall.timestamp}] un callback fail, callback success once"
            }

            private fun describeCallbackFail(format: AdFormat, waterfall: SmartWaterfall): String {
                return "(${format.id})[block_${waterfall.timestamp}] callback fail"
            }

            private fun describeUnCallbackFail(
                format: AdFormat,
                waterfall: SmartWaterfall
            ): String {
                return "(${format.id})[block_${waterfall.timestamp}] un callback fail, callback fail once"
            }

            internal fun describeInnerFail(format: AdFormat, waterfall: SmartWaterfall): String {
                return "(${format.id})[block_${waterfall.timestamp}] block inner request fail, go to next request"
            }

            internal fun describeInnerSuccessClear(
                format: AdFormat,
                waterfall: SmartWaterfall
            ): String {
                return "(${format.id})[block_${waterfall.timestamp}] block inner request success, clear smart waterfall queue, and request mediation"
            }

            private fun describeInnerSuccessAgain(
                format: AdFormat,
                waterfall: SmartWaterfall
            ): String {
                return "(${format.id})[block_${waterfall.timestamp}] block inner request success, again"
            }
        }
    }

}
