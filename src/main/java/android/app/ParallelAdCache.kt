/*
 * Wraps an AdPoolLoader for one slot and passes it only the provider groups that the global ad
 * cache does not already hold loaded ads for. load() asks filterUnloaded() which providers to
 * drop, passes the remaining groups to the reporter's counts and then starts the pool load.
 * cancel, isLoading and setFilter go straight to the pool. setListener has to run before load for
 * counts to be kept, because it creates the reporter that the pool reports through.
 */
package android.app

import com.android.content.advertise.AdFormat
import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil

class ParallelAdCache(slot: Int) : AdLoadController {
    @JvmField
    val cache = AdPoolLoader(slot)
    @JvmField
    var reporter: CountingAdListener? = null

    /**
     * Takes the cache entries for format.id with flag 1, which the code names loadedMap, and
     * removes their provider keys from the requested map. Under the decoded key (swaterfall), that
     * group counts as loaded only if some of its ads don't need reloading; otherwise the key is
     * left out of sProviders so it can load again. For example, unloaded keys {a, b, c} with
     * loaded providers {b} leave {a, c}.
     */
    fun filterUnloaded(format: AdFormat, unloaded: Map<String, List<BaseAd>>): Map<String, List<BaseAd>> {
        val loadedMap = AdManager.instance.adCache.filterByFlags(format.id, 1)
        val loadedProviders = loadedMap?.keys
        val swaterfall = loadedMap?.get(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val loadedS = if (loadedMap != null && swaterfall != null) {
            swaterfall.filter { !it.shouldReload() }
        } else {
            null
        }
        val sProviders = if (loadedS.isNullOrEmpty()) loadedProviders?.filter { it != StringDecoder.decode(byteArrayOf(), byteArrayOf()) } else loadedProviders
        // With no loaded providers, the input map is returned unchanged.
        val filtered = if (sProviders.isNullOrEmpty()) unloaded else unloaded.filterKeys { !sProviders.contains(it) }
        // The details are built only when logging is enabled, since building them walks every
        // requested provider.
        if (ConfigSettings.LOG_ENABLE) {
            LogUtil.v(StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                appendLogDetails(format, sProviders, unloaded, loadedMap, loadedS, filtered, it)
            }
        }
        return filtered
    }

    override fun cancel() {
        cache.cancel()
    }

    override fun isLoading(): Boolean {
        return cache.isLoading()
    }

    override fun load(format: AdFormat, unloaded: Map<String, List<BaseAd>>): Boolean {
        val filtered = filterUnloaded(format, unloaded)
        // When every requested provider is already loaded, the pool is not touched and the result
        // is false.
        val finished = filtered.isEmpty()
        if (finished) {
            return false
        }
        // True only when no provider was dropped. For example, 3 unloaded groups with 1 already
        // loaded give 2 filtered groups and false, but the pool still loads those 2.
        val canShow = filtered.size == unloaded.size
        reporter?.updateCounts(filtered)
        cache.load(format, filtered)
        return canShow
    }

    override fun setFilter(provider: AdInterceptor): AdLoadController {
        cache.setFilter(provider)
        return this
    }

    override fun setListener(listener: AdCallback): AdLoadController {
        // A new CountingAdListener replaces any earlier reporter. The pool is given this same
        // wrapper, so the updateCounts call in load reaches the object that receives the pool's
        // callbacks.
        reporter = CountingAdListener(listener)
        cache.setListener(reporter!!)
        return this
    }

    companion object {
        /**
         * Builds one log line: the format id, then for each requested provider its count of loaded
         * ads and their unit ids, then a final marker chosen by whether any group is left to load.
         */
        private fun appendLogDetails(
            format: AdFormat,
            sProviders: Collection<String>?,
            unloaded: Map<String, List<BaseAd>>,
            loadedMap: Map<String, List<BaseAd>>?,
            loadedS: List<BaseAd>?,
            filtered: Map<String, List<BaseAd>>,
            builder: StringBuilder
        ) {
            builder.append("[parallel_cache](${format.id}):")
            if (sProviders.isNullOrEmpty()) {
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return
            }
            for (provider in unloaded.keys) {
                var providerAds = loadedMap?.get(provider)
                if (provider == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                    continue
                }
                if (provider == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                    val readyAds = providerAds?.filter { it.shouldReload() }

                    builder.append("smart_waterfall_${readyAds?.size ?: 0}(")
                    if (!readyAds.isNullOrEmpty()) {
                        readyAds.forEach {
                            builder.append("${it.adUnitId},")
                        }
                    }
                    builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    providerAds = loadedS
                }

                builder.append("${provider}_${providerAds?.size ?: 0}(")
                if (!providerAds.isNullOrEmpty()) {
                    providerAds.forEach {
                        builder.append("${it.adUnitId},")
                    }
                }
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            builder.append(if (filtered.isEmpty()) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}
