package android.app;

import android.content.Context;

import com.android.content.advertise.widget.NativeLayout;
import com.android.content.log.LogUtil;

import org.json.JSONObject;

import sg.bigo.ads.BigoAdSdk;

/** The Bigo network slot: starts the Bigo SDK with the waterfall's app id and makes its ads (no rewarded). */
public final class BigoAdProvider extends AdListenerRegistry {
    public final Context context;
    public NativeLayout nativeLayout;
    public boolean initStarted;

    public BigoAdProvider(Context context) {
        this.context = context;
    }

    @Override
    public BaseAd getLoadedAd(AdRequestConfig config) {
        return new BigoNativeAd(config, this.nativeLayout);
    }

    @Override
    public BaseAd getShowAd(AdRequestConfig config) {
        return new BigoSplashAdapter(config);
    }

    @Override
    public BaseAd getFallbackAd(AdRequestConfig config) {
        return new BigoBannerAd(config);
    }

    @Override
    public BaseAd getDefaultAd(AdRequestConfig config) {
        return new BigoInterstitialAd(config);
    }

    @Override
    public BaseAd getBidAd(AdRequestConfig config) {
        return null;
    }

    @Override
    public String getName() {
        return BigoAdSdk.getSDKVersionName();
    }

    @Override
    public boolean isReady() {
        return BigoAdSdk.isInitialized();
    }

    @Override
    public int getPriority() {
        return 6;
    }

    @Override
    public void setListener(AdWaterfall waterfall) {
        if (initStarted) {
            return;
        }
        initStarted = true;
        JSONObject params = waterfall.getExtParams();
        String appId = params != null ? params.optString(StringDecryptor.decode(new byte[]{}, new byte[]{})) : "";
        LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[initialize](appId=" + appId + ") bigo sdk start initialize");
        BigoAdSdk.initialize(context, appId, () -> {
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[initialize](appId=" + appId + ") bigo sdk success");
            notifyInitialized();
        });
    }

    @Override
    public void setNativeLayout(NativeLayout layout) {
        this.nativeLayout = layout;
    }
}
