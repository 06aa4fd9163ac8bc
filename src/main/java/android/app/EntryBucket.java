/*
 * A per-slot set of ads that supports add, remove, listing and an emptiness test.
 */
package android.app;

import java.util.Map;

public interface EntryBucket {
    boolean addEntry(BaseAd ad);

    Map<String, BaseAd> get();

    boolean isEmpty();

    boolean removeEntry(BaseAd ad);
}
