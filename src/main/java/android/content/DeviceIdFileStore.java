/*
 * Persists one id as text in a file under the app's OBB directory and reads it back, and also
 * fetches the Google advertising id and makes random UUIDs. Reader and writer build the same path
 * (the directory plus the MD5 of a fixed file name) and create the directory first. The writer
 * only fills the file when it is empty, so the first id written stays.
 */
package android.content;

import android.text.TextUtils;

import com.android.content.log.LogUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.util.UUID;

public class DeviceIdFileStore {

    private static final String FILE_NAME = StringDecoder.decrypt(
            new byte[]{},
            new byte[]{}
    );

    private static final String DIR_NAME = StringDecoder.decrypt(
            new byte[]{},
            new byte[]{}
    );

    private static String getIdDir(Context context) {
        return context.getApplicationContext().getObbDir()
                + File.separator + DIR_NAME;
    }

    public String readStoredId(Context context) {
        String dir = getIdDir(context);
        StreamUtils.createDirectory(dir);
        return StreamUtils.readFileText(dir + File.separator + StringUtils.md5(FILE_NAME));
    }

    /**
     * AdvertisingIdClient blocks on Play services and throws if called on the main thread; any
     * Throwable is logged and an empty string is returned.
     */
    public String fetchAdvertisingId(Context context) {
        String adId = "";
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo.getId() != null) {
                adId = adInfo.getId();
            }
        } catch (Throwable tr) {
            LogUtil.INSTANCE.e(StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            ), tr);
        }
        return adId;
    }

    public void storeId(Context context, String id) {
        String dir = getIdDir(context);
        StreamUtils.createDirectory(dir);
        String filePath = dir + File.separator + StringUtils.md5(FILE_NAME);
        String text = StreamUtils.readFileText(filePath);
        if (TextUtils.isEmpty(text)) {
            StreamUtils.writeStringToFile(id, filePath);
        }
    }

    /**
     * The local starts empty, so every call returns a new random UUID; the context is not read.
     */
    public String generateUuid(Context context) {
        String uuid = "";
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }
}
