/*
 * Converts between dp, sp and pixels, and measures the screen. The converters lazily fill static
 * fields from the system DisplayMetrics through initMetrics. getRealScreenSize measures the
 * default display once, caches it in realSize, and falls back to initMetrics values if the display
 * query throws. The inch and diagonal helpers build on that cached size.
 */
package android.content;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class DensityUtils {
    private static float density;
    private static float scaledDensity;
    private static int densityDpi;
    private static int touchSlop;
    private static boolean initialized;
    /**
     * These sizes start at -1 as a not-yet-known marker. Both initMetrics and getRealScreenSize
     * overwrite them.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;
    private static int heightInset = -1;
    private static int secondaryInset = -1;
    private static int usableWidth = -1;
    private static int usableHeight = -1;

    /**
     * Rounds to the nearest pixel. With density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which is 28
     * px.
     */
    public static int dpToPx(float f) {
        if (!initialized) {
            initMetrics();
        }
        return (int) ((density * f) + 0.5f);
    }

    private static synchronized void initMetrics() {
        // Resources.getSystem() reflects the device display, not any resource configuration the
        // app applies.
        Resources baseRes = Resources.getSystem();
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        densityDpi = displayMetrics.densityDpi;

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        int resourceId = baseRes.getIdentifier(g1.decrypt(new byte[]{}, new byte[]{}), g1.decrypt(new byte[]{}, new byte[]{}), g1.decrypt(new byte[]{}, new byte[]{}));
        // getIdentifier returns 0 when the named dimension is absent, and the inset then keeps its
        // -1.
        if (0 < resourceId) {
            heightInset = baseRes.getDimensionPixelSize(resourceId);
        }
        resourceId = baseRes.getIdentifier(g1.decrypt(new byte[]{}, new byte[]{}), g1.decrypt(new byte[]{}, new byte[]{}), g1.decrypt(new byte[]{}, new byte[]{}));
        if (0 < resourceId) {
            secondaryInset = baseRes.getDimensionPixelSize(resourceId);
        }

        usableWidth = screenWidth;
        // Example: a screenHeight of 2340 and a heightInset of 63 give a usableHeight of 2403.
        usableHeight = heightInset + screenHeight;
        initialized = true;
    }

    /**
     * Truncates rather than rounds. At density 2.75, 104 px is 37.8, which becomes 37, while
     * pxToDpRounded gives 38.
     */
    public static int pxToDp(float f) {
        if (!initialized) {
            initMetrics();
        }
        return (int) (f / density);
    }

    /**
     * Truncates as well: 14 sp at scaledDensity 3.0 is exactly 42 px, but 14.1 sp becomes 42.
     */
    public static int spToPx(float sp) {
        if (!initialized) {
            initMetrics();
        }
        return (int) (sp * scaledDensity);
    }

    public static int getTouchSlop(Context context) {
        // A zero slop is never cached, so a failed or empty lookup is retried on the next call.
        if (touchSlop != 0) {
            return touchSlop;
        }
        try {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            if (viewConfiguration != null) {
                touchSlop = viewConfiguration.getScaledTouchSlop();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return touchSlop;
    }

    /**
     * Real pixel width over horizontal dpi: 1080 px at xdpi 400 gives 2.7 inches.
     */
    public static float getScreenWidthInches(Context context) {
        Point point = getRealScreenSize(context);
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

        // 水平英寸 = 宽度像素 / 水平DPI
        return point.x / displayMetrics.xdpi;
    }

    public static float getScreenHeightInches(Context context) {
        Point point = getRealScreenSize(context);
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // 竖直英寸 = 高度像素 / 竖直DPI
        return point.y / displayMetrics.ydpi;
    }

    /**
     * The display is queried only on the first call. Each call returns a fresh Point, so callers
     * cannot alter the cached realSize.
     */
    public static Point getRealScreenSize(Context context) {
        Point point = new Point();
        if (realSize == null) {
            realSize = new Point();
            WindowManager wm = (WindowManager) context.getSystemService(g1.decrypt(new byte[]{}, new byte[]{}));
            try {
                Display display = wm.getDefaultDisplay();
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
                display.getRealSize(realSize);
                usableWidth = realSize.x;
                usableHeight = realSize.y;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // If the query throws, the cached size becomes initMetrics' usable width and
                // height. Later calls return that size without querying again.
                if (!initialized) {
                    initMetrics();
                }
                realSize.x = usableWidth;
                realSize.y = usableHeight;
            }
        }
        point.x = realSize.x;
        point.y = realSize.y;
        return point;
    }

    private static Point realSize;

    public static int getDensityDpi() {
        if (!initialized) {
            initMetrics();
        }
        return densityDpi;
    }

    public static int pxToDpRounded(float pxValue) {
        if (!initialized) {
            initMetrics();
        }
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * 获取屏幕对角线英寸数
     */
    public static float getScreenDiagonalInches(Context context) {
        float widthInInches = getScreenWidthInches(context);
        float heightInInches = getScreenHeightInches(context);

        // 计算对角线英寸数
        double diagonalInches = Math.sqrt(widthInInches * widthInInches + heightInInches * heightInInches);

        // 保留一位小数
        return (float) ((int) (diagonalInches * 10) / 10.0);
    }
}
