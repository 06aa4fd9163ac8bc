/*
 * Looks up Android resources by name at run time through Resources.getIdentifier. The ...ByName
 * methods search one context's package and return a sentinel (-1, null or a single space) when the
 * name is absent. The ...WithDefault methods go through resolveResourceValue, which asks
 * resolveResourceRef to try the first context and fall back to the second, then reads the value by
 * type. The ResourceType codes index resourceTypeNames, so the two must stay aligned.
 */
package android.content;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceUtils {
    /**
     * Indexed by the ResourceType codes; entries 7 and 8 are both "array" because int and string
     * arrays share that resource type, so both codes look up "array".
     */
    public static final String[] resourceTypeNames = {"xml", "drawable", "string", "color", "dimen", "fraction",
            "integer", "array", "array", "layout", "raw", "id", "anim"};

    /**
     * Each code is a position in resourceTypeNames; DEFAULT_TYPE and XML share 0, so a default
     * lookup searches "xml".
     */
    public @interface ResourceType {
        int DEFAULT_TYPE = 0;
        int XML = 0;
        int DRAWABLE = 1;
        int STRING = 2;
        int COLOR = 3;
        int DIMENSION = 4;
        int FRACTION = 5;
        int INTEGER = 6;
        int INT_ARRAY = 7;
        int STRING_ARRAY = 8;
        int LAYOUT = 9;
        int RAW = 10;
        int ID = 11;
        int ANIM = 12;
    }

    /**
     * Pairs an id with the context whose package defined it, so the value is later read from that
     * same context's Resources.
     */
    public static class ResourceRef {
        Context context;
        int resourceId;

        public ResourceRef(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
        }

        public Context getContext() {
            return context;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /**
     * Returns -1 when lookup fails; as a packed int that is also color 0xFFFFFFFF (opaque white),
     * so this result alone does not tell the two apart.
     */
    protected static int getColorWithDefault(android.content.Context context, android.content.Context context2, String res) {
        Object value = resolveResourceValue(context, context2, res, ResourceType.COLOR);
        return value == null ? -1 : (Integer) value;
    }

    /**
     * Gives -1 when neither context defines the dimension; otherwise it gives the value in pixels
     * as getDimension reports it.
     */
    public static float getDimensionWithDefault(android.content.Context context, android.content.Context context2, String res) {
        Object value = resolveResourceValue(context, context2, res, ResourceType.DIMENSION);
        return value == null ? -1 : ((Float) value);
    }

    public static float getFractionWithDefault(android.content.Context context, android.content.Context context2, String res) {
        Object value = resolveResourceValue(context, context2, res, ResourceType.FRACTION);
        return value == null ? -1 : ((Float) value);
    }

    public static int[] getIntArrayWithDefault(android.content.Context context, android.content.Context context2, String res) {
        return (int[]) resolveResourceValue(context, context2, res, ResourceType.INT_ARRAY);
    }

    public static int getIntegerWithDefault(android.content.Context context, android.content.Context context2, String res) {
        Object value = resolveResourceValue(context, context2, res, ResourceType.INTEGER);
        return value == null ? -1 : (Integer) value;
    }

    public static String getStringWithDefault(android.content.Context context, android.content.Context context2, String res) {
        return (String) resolveResourceValue(context, context2, res, ResourceType.STRING);
    }

    public static String[] getStringArrayWithDefault(android.content.Context context, android.content.Context context2, String res) {
        return (String[]) resolveResourceValue(context, context2, res, ResourceType.STRING_ARRAY);
    }

    /**
     * getIdentifier returns 0 for an unknown name, so 0 means absent here and yields null.
     */
    public static String[] getStringArrayByName(Context context, String resName) {
        int resId = findResourceIdByType(context, resName, ResourceType.STRING_ARRAY);
        if (resId != 0) {
            return context.getResources().getStringArray(resId);
        } else {
            return null;
        }
    }

    public static int getColorByName(Context context, String resName) {
        int resId = findResourceIdByType(context, resName, ResourceType.COLOR);
        if (resId != 0) {
            return context.getResources().getColor(resId);
        } else {
            return -1;
        }
    }

    public static float getDimensionByName(Context context, String resName) {
        int resId = findResourceIdByType(context, resName, ResourceType.DIMENSION);
        if (resId != 0) {
            return context.getResources().getDimension(resId);
        } else {
            return -1;
        }
    }

    /**
     * Goes through findResourceId, which returns 0 for a null context, whereas the other ByName
     * methods call getResources on the context first.
     */
    public static Drawable getDrawableByName(Context context, String resName) {
        int resId = findResourceId(context, resName, resourceTypeNames[ResourceType.DRAWABLE]);
        return resId != 0 ? context.getResources().getDrawable(resId) : null;
    }

    public static float getFractionByName(Context context, String resName) {
        int resId = findResourceIdByType(context, resName, ResourceType.FRACTION);
        if (resId != 0) {
            // A base and pbase of 1 leave the value unscaled for both percent forms, e.g. a
            // resource of 50% or 50%p gives 0.5.
            return context.getResources().getFraction(resId, 1, 1);
        } else {
            return -1;
        }
    }

    public static int[] getIntArrayByName(Context context, String resName) {
        int resId = findResourceIdByType(context, resName, ResourceType.INT_ARRAY);
        if (resId != 0) {
            return context.getResources().getIntArray(resId);
        } else {
            return null;
        }
    }

    public static int getIntegerByName(Context context, String resName) {
        int resId = findResourceIdByType(context, resName, ResourceType.INTEGER);
        if (resId != 0) {
            return context.getResources().getInteger(resId);
        } else {
            return -1;
        }
    }

    public static String getStringByName(Context context, String resName) {
        int resId = findResourceIdByType(context, resName, ResourceType.STRING);
        if (resId != 0) {
            return context.getString(resId);
        } else {
            // An absent name gives a single space rather than null or empty, so callers still get
            // a non-null string.
            return " ";
        }
    }

    public static Drawable getDrawableById(Context context, int iconId) {
        return context.getResources().getDrawable(iconId);
    }

    /**
     * Try to resolve the resource
     * If the first parameter does not contain the definition of the resource, try to resolve it from the second parameter
     */
    private static Object resolveResourceValue(android.content.Context context,
                                               android.content.Context context2,
                                               String res,
                                               int resType) {
        // A name found in neither context ends with id 0, and reading id 0 throws
        // Resources.NotFoundException; the catch turns that into null, which the typed getters map
        // to -1 or pass on.
        try {
            // resType indexes resourceTypeNames; for example, COLOR (3) searches the type "color".
            ResourceRef resRef = resolveResourceRef(context, context2, res, resourceTypeNames[resType]);
            switch (resType) {
                case ResourceType.COLOR: {
                    return resRef.getContext().getResources().getColor(resRef.getResourceId());
                }
                case ResourceType.DIMENSION: {
                    return resRef.getContext().getResources().getDimension(resRef.getResourceId());
                }
                case ResourceType.FRACTION: {
                    return resRef.getContext().getResources().getFraction(resRef.getResourceId(), 1, 1);
                }
                case ResourceType.INTEGER: {
                    return resRef.getContext().getResources().getInteger(resRef.getResourceId());
                }
                case ResourceType.XML: {
                    return resRef.getContext().getResources().getXml(resRef.getResourceId());
                }
                case ResourceType.STRING: {
                    return resRef.getContext().getResources().getString(resRef.getResourceId());
                }
                case ResourceType.STRING_ARRAY: {
                    return resRef.getContext().getResources().getStringArray(resRef.getResourceId());
                }
                case ResourceType.INT_ARRAY: {
                    return resRef.getContext().getResources().getIntArray(resRef.getResourceId());
                }
                case ResourceType.DRAWABLE: {
                    return resRef.getContext().getResources().getDrawable(resRef.getResourceId());
                }
                // Codes with no case here (LAYOUT, RAW, ID, ANIM) yield null.
                default: {
                    return null;
                }
            }
        } catch (Resources.NotFoundException ignored) {

        }
        return null;
    }

    /**
     * Get the id of the resource defined in the context, do not try to resolve from other context.
     */
    public static int findResourceId(Context context, String res, String resType) {
        // A null context counts as not found; resolveResourceRef relies on this to treat a missing
        // first context as a miss and try the second.
        if ((context == null)) {
            return 0;
        }
        // Searches only this context's package; getIdentifier returns 0 when nothing matches.
        return context.getResources().getIdentifier(res, resType, context.getPackageName());
    }

    /**
     * Maps the code through resourceTypeNames before the same getIdentifier search; unlike
     * findResourceId, it calls getResources before any null check, so the context must be
     * non-null.
     */
    public static int findResourceIdByType(Context context, String res, int resType) {
        Resources resources = context.getResources();
        if (resources != null) {
            return resources.getIdentifier(res, resourceTypeNames[resType], context.getPackageName());
        }
        return 0;
    }

    /**
     * Try to resolve the resource
     * If the first parameter does not contain the definition of the resource, try to resolve it from the second parameter
     */
    public static ResourceRef resolveResourceRef(android.content.Context context,
                                                 android.content.Context context2,
                                                 String res,
                                                 String resType) {
        // A name defined only in the second context gives 0 here, so the second context's id is
        // used; a name defined in both contexts resolves to the first.
        int resId = findResourceId(context, res, resType);
        if (resId != 0) {
            return new ResourceRef(context, resId);
        } else {
            // The second id may itself be 0; the caller's read then throws NotFoundException.
            return new ResourceRef(context2, findResourceId(context2, res, resType));
        }
    }

}
