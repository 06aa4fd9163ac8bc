package android.app;

import androidx.collection.LruCache;

public final class LruAdCache implements AdCache {
    public final LruCache<String, AdInfo2> cache = new LruCache<>(16);

    @Override
    public void cacheAd(String adUnitId, AdInfo2 ad) {
        cache.put(adUnitId, ad);
    }

    @Override
    public AdInfo2 getCachedAd(String adUnitId) {
        return cache.get(adUnitId);
    }
}
