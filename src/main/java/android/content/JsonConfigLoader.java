/*
 * Loads JSON objects from raw resources or assets and keeps them in a static map.
 * loadJsonWithFallback tries its cache keys first, then the raw resource by id, then a raw
 * resource by name, then the assets file of that name. All sources go through parseJsonStream,
 * which accepts plain JSON or hex-encoded JSON. Each loader returns null on failure, and only
 * non-null results are cached.
 */
package android.content;

import android.text.TextUtils;

import com.android.content.log.LogUtil;
import com.android.content.utils.decrypt.SimpleCryptoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigLoader {
    /**
     * Added to a resource name for a second raw lookup when the bare name finds nothing.
     */
    private static final String fileSuffix = g1.decrypt(new byte[]{}, new byte[]{});
    /**
     * Keys are resource ids written as decimal strings, or resource and asset names. Entries are
     * never removed, and a failed load is retried on every call.
     */
    private static final HashMap<String, JSONObject> jsonCache = new HashMap<>(20);

    private static int findRawResourceId(Context context, String fileName) {
        return ResourceUtils.findResourceIdByType(context, fileName, ResourceUtils.ResourceType.RAW);
    }

    /**
     * An open or parse failure gives null, which is not cached.
     */
    public static JSONObject loadJsonFromAssets(Context context, String filename) {
        JSONObject cacheJson = jsonCache.get(filename);
        if (cacheJson != null) {
            return cacheJson;
        }
        JSONObject json;
        try {
            json = parseJsonStream(context.getAssets().open(filename));
        } catch (Exception e) {
            json = null;
        }
        if (json != null) {
            jsonCache.put(filename, json);
        }
        return json;
    }

    /**
     * The result is cached under whichever name matched: the bare name, or the name plus
     * fileSuffix.
     */
    public static JSONObject loadJsonResource(Context context, String instanceName) {
        int resourceId = findRawResourceId(context, instanceName);
        String filename = instanceName;
        if (resourceId == 0) {
            filename = instanceName + fileSuffix;
            resourceId = findRawResourceId(context, filename);
            if (resourceId == 0) {
                return null;
            }
        }
        JSONObject json = loadJsonFromRaw(context, resourceId);
        if (json != null) {
            jsonCache.put(filename, json);
        }
        return json;
    }

    /**
     * The cache is checked by id string and then by instance name; on a miss each source is tried
     * in turn. An empty instance name skips its cache check but still reaches the name-based
     * loaders.
     */
    public static synchronized JSONObject loadJsonWithFallback(Context context, int defaultInstancesId, int instancesNameId) {
        // 先查缓存
        JSONObject cacheJson = jsonCache.get(defaultInstancesId + "");
        if (cacheJson != null) {
            return cacheJson;
        }
        String instanceName = context.getResources().getString(instancesNameId);
        if (!TextUtils.isEmpty(instanceName)) {
            cacheJson = jsonCache.get(instanceName);
            if (cacheJson != null) {
                return cacheJson;
            }
        }
        // 优先按资源id在raw获取
        JSONObject json = loadJsonFromRaw(context, defaultInstancesId);
        if (json != null) {
            return json;
        }
        // 其次按资源名称在raw获取
        json = loadJsonResource(context, instanceName);
        if (json != null) {
            return json;
        }
        // 最后尝试, 在assets路径获取结果
        return loadJsonFromAssets(context, instanceName);
    }

    public static JSONObject loadJsonFromRaw(Context context, int resourceId) {
        // Resource id 0 means none, so it returns null at once.
        if (resourceId == 0) {
            return null;
        }
        String cacheKey = resourceId + "";
        JSONObject cacheJson = jsonCache.get(cacheKey);
        if (cacheJson != null) {
            return cacheJson;
        }
        JSONObject json = null;
        try {
            InputStream in = context.getResources().openRawResource(resourceId);
            json = parseJsonStream(in);
            if (json != null) {
                jsonCache.put(cacheKey, json);
            }
        } catch (Exception ignore) {

        }
        return json;
    }

    /**
     * An empty stream gives null without logging. Text that is not JSON is run through
     * SimpleCryptoUtils.fromHex and parsed again; if that fails too, it is logged and null is
     * returned.
     */
    private static synchronized JSONObject parseJsonStream(InputStream in) {
        JSONObject json = null;
        try {
            String jsonStr = StreamUtils.readStreamToString(in, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    json = new JSONObject(jsonStr);
                } catch (JSONException ignore) {
                    jsonStr = SimpleCryptoUtils.fromHex(jsonStr);
                    try {
                        json = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        LogUtil.INSTANCE.e(g1.decrypt(new byte[]{}, new byte[]{}), g1.decrypt(new byte[]{}, new byte[]{}), e);
                    }
                }
            }
        } catch (IOException e) {
            LogUtil.INSTANCE.e(g1.decrypt(new byte[]{}, new byte[]{}), g1.decrypt(new byte[]{}, new byte[]{}), e);
        }
        return json;
    }
}
