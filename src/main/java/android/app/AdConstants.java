/*
 * Holds shared time spans and string constants for the ad code, with the strings built once at
 * class initialization from byte-array pairs through StringDecryptor. The nested PlatformStrings
 * and ConfigStrings classes group more tags and values the same way, and each has its own
 * singleton.
 */
package android.app;

/**
 * 广告系统常量定义
 */
public final class AdConstants {

    // ===== 时间常量 =====
    public static final long THIRTY_DAYS_MILLIS = 30L * 86400000L;
    /**
     * 4 × 3,600,000 ms = 14,400,000 ms.
     */
    public static final long FOUR_HOURS_MILLIS = 4L * 3600000L;
    /**
     * 30 × 1,000 ms = 30,000 ms.
     */
    public static final long THIRTY_SECONDS_MILLIS = 30L * 1000L;

    /**
     * TAG goes through StringDecryptor.decode, while the VALUE_ fields use
     * StringDecryptor.IMPL.decrypt; static fields initialize in declaration order when the class
     * is first used.
     */
    public static final String TAG = StringDecryptor.decode(new byte[]{}, new byte[]{});
    public static final String VALUE_1 = StringDecryptor.IMPL.decrypt(new byte[]{-121}, new byte[]{});
    public static final String VALUE_2 = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String VALUE_3 = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String VALUE_4 = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String VALUE_5 = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String VALUE_6 = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    /**
     * Created last, after every string field above has been set.
     */
    public static final AdConstants INSTANCE = new AdConstants();

    // ===== PlatformStrings =====
    public static final class PlatformStrings {
        public static final PlatformStrings INSTANCE = new PlatformStrings();

        /**
         * Same split as the outer class: TAG via decode, VALUE via IMPL.decrypt.
         */
        public static final String TAG = StringDecryptor.decode(new byte[]{}, new byte[]{});
        public static final String VALUE = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    }

    // ===== ConfigStrings =====
    public static final class ConfigStrings {
        public static final ConfigStrings INSTANCE = new ConfigStrings();

        public static final String TAG = StringDecryptor.decode(new byte[]{}, new byte[]{});
        public static final String VALUE_1 = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
        public static final String VALUE_2 = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
        public static final String VALUE_3 = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
        public static final String VALUE_4 = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
        public static final String VALUE_5 = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    }
}
