/*
 * Keeps cached ads grouped by slot key, with one MapEntryBucket per slot in a concurrent map.
 * addEntry creates a slot's bucket on demand. removeEntry drops the whole slot once its bucket
 * reports empty, which MapEntryBucket does when no ready ad is left. filterByFlags and pollReady
 * walk copies of the entries and remove expired or unready ads through removeEntry as they go, so
 * reading the cache also prunes it.
 */
package android.app;

import com.android.content.log.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class EntryCache implements EntryStore {
    /**
     * A ConcurrentHashMap, so get, putIfAbsent and remove are atomic per slot key.
     */
    public final ConcurrentHashMap<String, EntryBucket> buckets = new ConcurrentHashMap<>();

    @Override
    public void addEntry(String slotKey, BaseAd ad) {
        EntryBucket bucket = buckets.get(slotKey);
        if (bucket == null) {
            bucket = new MapEntryBucket();
            // If another thread stored a bucket for the same key between get and putIfAbsent, that
            // bucket wins and the new one is discarded. This keeps a slot from ever having two
            // buckets.
            EntryBucket prior = buckets.putIfAbsent(slotKey, bucket);
            if (prior != null) bucket = prior;
        }
        // MapEntryBucket always returns true, so every add is logged. A second ad with the same
        // request id replaces the first.
        boolean added = bucket.addEntry(ad);
        if (added) {
            LogUtil.INSTANCE.d(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), "cache(" + slotKey + ") " + ad.getPlacement() + " " + ad.getNetworkName() + ":" + ad);
        }
    }

    @Override
    public boolean isKeyEmpty(String slotKey) {
        EntryBucket bucket = buckets.get(slotKey);
        // A missing slot and a bucket holding only unready ads both count as empty.
        return bucket == null || bucket.isEmpty();
    }

    @Override
    public void removeEntry(String slotKey, BaseAd ad) {
        EntryBucket bucket = buckets.get(slotKey);
        if (bucket == null) return;

        boolean removed = bucket.removeEntry(ad);
        if (removed) {
            LogUtil.INSTANCE.d(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), "remove cache(" + slotKey + ") " + ad.getPlacement() + " " + ad.getNetworkName() + ":" + ad);
        }

        // Because isEmpty ignores unready ads, removing one ad can drop the whole slot while
        // unready ads are still in its bucket, and those go with it.
        if (bucket.isEmpty()) {
            buckets.remove(slotKey);
        }
    }

    // Groups the entries of a slot by group id. FLAG_NOT_READY keeps entries that are not ready,
    // FLAG_EXPIRED also keeps expired ones; every entry left out is removed from the cache.
    @Override
    public Map<String, List<BaseAd>> filterByFlags(String slotKey, int flags) {
        EntryBucket bucket = buckets.get(slotKey);
        // Returns null, not an empty map, when the slot has no bucket.
        if (bucket == null) return null;

        Map<String, BaseAd> entries = bucket.get();
        if (entries == null) return null;

        Map<String, List<BaseAd>> result = new LinkedHashMap<>();
        boolean allowNotReady = (flags & FLAG_NOT_READY) != 0;
        boolean allowExpired = (flags & FLAG_EXPIRED) != 0;

        // Iterates a copy so that removeEntry can change the live bucket during the loop.
        for (Map.Entry<String, BaseAd> entry : MapsKt.toMap(entries).entrySet()) {
            BaseAd ad = entry.getValue();
            // The group list is created before the keep-or-drop check. A placement whose ads are
            // all dropped therefore still appears in the result with an empty list.
            List<BaseAd> group = result.get(ad.getPlacement());
            if (group == null) {
                group = new ArrayList<>();
                result.put(ad.getPlacement(), group);
            }

            if (ad.isExpired() && !allowExpired) {
                LogUtil.INSTANCE.d(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), "expired time(" + slotKey + ") " + ad.getPlacement() + " " + ad.getNetworkName() + ":" + ad);
                removeEntry(slotKey, ad);
            } else if (!ad.isReady() && !allowNotReady && !allowExpired) {
                LogUtil.INSTANCE.d(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), "unReady (" + slotKey + ") " + ad.getPlacement() + " " + ad.getNetworkName() + ":" + ad);
                removeEntry(slotKey, ad);
            } else {
                group.add(ad);
            }
        }

        return result;
    }

    @Override
    public BaseAd getFirst(String slotKey) {
        EntryBucket bucket = buckets.get(slotKey);
        if (bucket == null) return null;

        Map<String, BaseAd> map = bucket.get();
        if (map == null) return null;

        Set<String> keys = map.keySet();
        // Takes the first key in the bucket map's iteration order, which a ConcurrentHashMap does
        // not tie to insertion order. The ad's readiness is not checked.
        String firstKey = CollectionsKt.firstOrNull(keys);
        return firstKey == null ? null : map.get(firstKey);
    }

    // Returns all ready entries; expired and unready ones are removed from the cache.
    @Override
    public List<BaseAd> pollReady() {
        // Snapshot of the slots, because removeEntry may remove slots from the live map during the
        // loop.
        Map<String, EntryBucket> copy = MapsKt.toMap(buckets);
        List<BaseAd> ready = new ArrayList<>();

        for (Map.Entry<String, EntryBucket> entry : copy.entrySet()) {
            String slotKey = entry.getKey();
            EntryBucket bucket = entry.getValue();
            // The values are copied to a list before the inner loop, for the same reason.
            List<BaseAd> ads = CollectionsKt.toList(bucket.get().values());

            for (BaseAd ad : ads) {
                if (ad.isExpired()) {
                    LogUtil.INSTANCE.d(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), "expired time(" + slotKey + ") " + ad.getPlacement() + " " + ad.getNetworkName() + ":" + ad);
                    removeEntry(slotKey, ad);
                } else if (!ad.isReady()) {
                    LogUtil.INSTANCE.d(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), "unReady (" + slotKey + ") " + ad.getPlacement() + " " + ad.getNetworkName() + ":" + ad);
                    removeEntry(slotKey, ad);
                } else {
                    ready.add(ad);
                }
            }
        }

        return ready;
    }
}
