/*
 * Keeps up to 16 ad infos keyed by ad unit id and evicts the least recently used entry when full.
 * getCachedAd returns null on a miss.
 */
package android.app;

import androidx.collection.LruCache;

public final class LruAdCache implements AdCache {
    public final LruCache<String, AdInfo> cache = new LruCache<>(16);

    @Override
    public void cacheAd(String adUnitId, AdInfo ad) {
        cache.put(adUnitId, ad);
    }

    @Override
    public AdInfo getCachedAd(String adUnitId) {
        return cache.get(adUnitId);
    }
}
