/*
 * Creates ads of each format for the Mintegral SDK and starts that SDK once. Each factory method
 * gives the new ad the shared Context, and native ads also get the layout set through
 * setNativeLayout, so that setter must run before createNativeAd. initialize reads the app id and
 * key from the waterfall's extra params, builds the SDK configuration and starts init with a
 * MintegralInitCallback. isInitialized reports the initialized field, which this class never sets
 * itself; the adapter is passed to the init callback.
 */
package android.app;

import android.content.Context;

import com.android.content.advertise.widget.NativeLayout;
import com.android.content.log.LogUtil;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.system.MBridgeSDKImpl;

import java.util.Map;

public final class MintegralAdapter extends AbstractAdNetwork {
    public final Context context;
    public boolean initialized;
    public NativeLayout nativeLayout;
    /**
     * Starts true and is set false before init begins, so repeated initialize calls do nothing
     * even if init later fails.
     */
    public boolean needsInit;
    public final int priority = 6;

    public MintegralAdapter(Context context) {
        this.context = context;
        this.needsInit = true;
    }

    @Override
    public BaseAd createNativeAd(AdRequestConfig adRequestConfig) {
        return new NativeAdAdapter(adRequestConfig, this.context, this.nativeLayout);
    }

    @Override
    public BaseAd createSplashAd(AdRequestConfig adRequestConfig) {
        return new MintegralSplashAdvertise(adRequestConfig);
    }

    @Override
    public BaseAd createBannerAd(AdRequestConfig adRequestConfig) {
        return new MintegralBannerAdapter(adRequestConfig, this.context);
    }

    @Override
    public BaseAd createInterstitialAd(AdRequestConfig adRequestConfig) {
        return new InterstitialAdapter(adRequestConfig, this.context);
    }

    @Override
    public String getSdkVersion() {
        return StringDecryptor.decode(new byte[]{},new byte[]{});
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public BaseAd createRewardAd(AdRequestConfig adRequestConfig) {
        return new MintegralRewardVideo(adRequestConfig, this.context);
    }

    @Override
    public int getSupportedTypes() {
        // Returns the fixed value held in priority.
        return this.priority;
    }

    @Override
    public void initialize(AdWaterfall adWaterfall) {
        if (this.needsInit) {
            this.needsInit = false;
            MBridgeSDKImpl mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
            String appId = JsonValueReader.getString(adWaterfall.getExtParams());
            String appKey = JsonValueReader.getOptString(adWaterfall.getExtParams());
            Map<String, String> mbConfigurationMap = mBridgeSDK.getMBConfigurationMap(appId, appKey);
            // The app key is masked in the log line; only the app id is printed.
            LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{},new byte[]{}), "[initialize](appId=" + appId + ",appKey=***) mintegral sdk start initialize");
            mBridgeSDK.init(mbConfigurationMap, this.context, new MintegralInitCallback(appId,appKey,this));
        }
    }

    @Override
    public void setNativeLayout(NativeLayout nativeLayout) {
        this.nativeLayout = nativeLayout;
    }
}
