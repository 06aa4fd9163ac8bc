/*
 * Holds two strings read once when the class is initialised: an attribute key taken from the
 * Attribute constants, and the SDK version that AppsFlyerLib reports. The getters only return
 * them.
 */
package android.app;

import com.android.content.core.common.constant.Attribute;
import com.appsflyer.AppsFlyerLib;

public final class AppsFlyerInfo {
    public static final AppsFlyerInfo INSTANCE;
    public static final String appsFlyerAttribute;
    public static final String sdkVersion;

    static {
        INSTANCE = new AppsFlyerInfo();
        appsFlyerAttribute = Attribute.INSTANCE.getAPPSFLYER();
        sdkVersion = AppsFlyerLib.getInstance().getSdkVersion();
    }

    public final String getAppsFlyerAttribute() {
        return appsFlyerAttribute;
    }

    public final String getSdkVersion() {
        return sdkVersion;
    }
}
