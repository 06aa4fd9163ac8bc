/*
 * Bigo network slot. initialize starts the Bigo SDK once, with the app id from the waterfall's ext
 * params, and calls notifyInitialized when the SDK reports success. Each create method wraps an
 * AdRequestConfig in a Bigo ad class. isInitialized asks the SDK itself, not the initStarted flag.
 */
package android.app;

import android.content.Context;

import com.android.content.advertise.widget.NativeLayout;
import com.android.content.log.LogUtil;

import org.json.JSONObject;

import sg.bigo.ads.BigoAdSdk;

/** The Bigo network slot: starts the Bigo SDK with the waterfall's app id and makes its ads (no rewarded). */
public final class BigoAdProvider extends AbstractAdNetwork {
    public final Context context;
    public NativeLayout nativeLayout;
    public boolean initStarted;

    public BigoAdProvider(Context context) {
        this.context = context;
    }

    @Override
    public BaseAd createNativeAd(AdRequestConfig config) {
        // The layout is passed when the ad is made, so setNativeLayout must run first; until it
        // does, native ads get null.
        return new BigoNativeAd(config, this.nativeLayout);
    }

    @Override
    public BaseAd createSplashAd(AdRequestConfig config) {
        return new BigoSplashAdapter(config);
    }

    @Override
    public BaseAd createBannerAd(AdRequestConfig config) {
        return new BigoBannerAd(config);
    }

    @Override
    public BaseAd createInterstitialAd(AdRequestConfig config) {
        return new BigoInterstitialAd(config);
    }

    @Override
    public BaseAd createRewardAd(AdRequestConfig config) {
        // Callers get null for rewarded ads.
        return null;
    }

    @Override
    public String getSdkVersion() {
        return BigoAdSdk.getSDKVersionName();
    }

    @Override
    public boolean isInitialized() {
        return BigoAdSdk.isInitialized();
    }

    @Override
    public int getSupportedTypes() {
        return 6;
    }

    @Override
    public void initialize(AdWaterfall waterfall) {
        if (initStarted) {
            return;
        }
        // Set before the SDK call and never cleared here, so any later call returns at once, even
        // with another waterfall.
        initStarted = true;
        JSONObject params = waterfall.getExtParams();
        // With no ext params, an empty app id is passed to the SDK.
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
