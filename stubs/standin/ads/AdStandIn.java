// Shared plumbing of the ad-network stand-ins in stubs/ (AppLovin MAX, Bigo, Pangle, Mintegral, Google Mobile
// Ads / Ad Manager, UMP and the version-only SDKs). It is no vendor code: it holds the one convention they all follow.
//
// Every answer is posted on the main Looper (under Robolectric it runs when the main looper idles).
// An ad unit / slot / placement id decides how a load ends:
//   - starts with "fail"    -> the load fails with code NO_FILL ("no fill");
//   - starts with "timeout" -> the load never answers;
//   - anything else         -> the ad loads.
// The price of an ad (eCPM in USD) is the number after the last '@' of its id ("unit@2.5" -> 2.5), else DEFAULT_PRICE.
package standin.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public final class AdStandIn {
    public static final String VERSION = "0.0.0-standin";
    public static final int NO_FILL = 204;
    public static final String NO_FILL_MESSAGE = "no fill";
    public static final double DEFAULT_PRICE = 1.0;

    private AdStandIn() {
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Posts onFill or onFail as the ids ask; posts nothing for a "timeout" id. */
    public static void load(Runnable onFill, Runnable onFail, String... ids) {
        if (startsWith("timeout", ids)) return;
        post(startsWith("fail", ids) ? onFail : onFill);
    }

    public static double price(String... ids) {
        for (String id : ids) {
            int at = id == null ? -1 : id.lastIndexOf('@');
            if (at >= 0) {
                try {
                    return Double.parseDouble(id.substring(at + 1));
                } catch (NumberFormatException ignored) {
                    // not a price: keep looking
                }
            }
        }
        return DEFAULT_PRICE;
    }

    private static boolean startsWith(String prefix, String... ids) {
        for (String id : ids) {
            if (id != null && id.toLowerCase(Locale.ROOT).startsWith(prefix)) return true;
        }
        return false;
    }
}
