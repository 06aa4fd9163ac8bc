/*
 * Stores a slot's ads in a concurrent map keyed by request id. Adding an ad with an existing id
 * replaces the earlier one, and removal matches by id, not by object. isEmpty counts only ready
 * ads.
 */
package android.app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MapEntryBucket implements EntryBucket {
    public final ConcurrentHashMap<String, BaseAd> entries = new ConcurrentHashMap<>();

    @Override
    public boolean addEntry(BaseAd ad) {
        entries.put(ad.getRequestId(), ad);
        // Reports true even when the put replaced an existing entry.
        return true;
    }

    @Override
    public Map<String, BaseAd> get() {
        // Returns the live map, not a copy; EntryCache copies it before iterating with removals.
        return entries;
    }

    // Empty unless at least one entry is ready.
    @Override
    public boolean isEmpty() {
        if (entries.isEmpty()) return true;

        for (Map.Entry<String, BaseAd> entry : entries.entrySet()) {
            BaseAd ad = entry.getValue();
            if (ad.isReady()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean removeEntry(BaseAd ad) {
        return entries.remove(ad.getRequestId()) != null;
    }
}
