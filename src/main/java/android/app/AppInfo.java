/*
 * Describes an app's id, key, name, version and enabled flag; isDefault returns false for any
 * input.
 */
package android.app;

public interface AppInfo {
    String getAppId();

    String getAppKey();

    boolean isEnabled();

    String getName();

    String getVersion();

    public static final class DefaultFlags {
        public static boolean isDefault(AppInfo asSource) {
            return false;
        }
    }
}
