/*
 * Keys ad info by unit ID, with one lookup call and one store call.
 */
package android.app;

public interface AdCache {
    AdInfo getCachedAd(String unitId);
    void cacheAd(String unitId, AdInfo adInfo);
}
