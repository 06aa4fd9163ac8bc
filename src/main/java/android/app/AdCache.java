package android.app;

public interface AdCache {
    AdInfo2 getCachedAd(String unitId);
    void cacheAd(String unitId, AdInfo2 adInfo);
}
