/*
 * Contract for the slot-keyed ad cache that EntryCache implements, plus the flag values that
 * filterByFlags tests.
 */
package android.app;

import java.util.List;
import java.util.Map;

public interface EntryStore {
    void addEntry(String slotKey, BaseAd ad);

    boolean isKeyEmpty(String slotKey);

    void removeEntry(String slotKey, BaseAd ad);

    Map<String, List<BaseAd>> filterByFlags(String slotKey, int flags);

    BaseAd getFirst(String slotKey);

    List<BaseAd> pollReady();

    public static final class FLAGS {
        public static final int FLAG_READY = 1;
        /**
         * FLAG_READY and FLAG_NOT_READY both equal 1, so they test the same bit in filterByFlags.
         */
        public static final int FLAG_NOT_READY = 1;
        public static final int FLAG_EXPIRED = 2;
        public static final int FLAG_NONE = -4;
        public static final FLAGS INSTANCE = new FLAGS();
    }

    FLAGS FLAGS_INSTANCE = FLAGS.INSTANCE;
    /**
     * These interface constants match the nested class values; they are what EntryCache reads
     * unqualified.
     */
    int FLAG_NONE = -4;
    int FLAG_NOT_READY = 1;
    int FLAG_EXPIRED = 2;
}
