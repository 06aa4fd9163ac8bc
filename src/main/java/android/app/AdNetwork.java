/*
 * One ad network slot: initialized from an AdWaterfall, with init listeners, a shared native
 * layout, and one factory method per format that builds a BaseAd from an AdRequestConfig.
 */
package android.app;

import com.android.content.advertise.widget.NativeLayout;

import java.util.List;
import java.util.Map;

public interface AdNetwork {

    public interface InitCallback {
        void onInitialized();
    }

    public interface BidFilterCallback {
        /**
         * Given keyed ad lists, an AdInfo and a mode, returns the keyed lists to keep.
         */
        Map<String, List<BaseAd>> filterBids(Map<String, ? extends List<? extends BaseAd>> waterfall, AdInfo adInfo, int mode);
    }

    int getSupportedTypes();

    BaseAd createBannerAd(AdRequestConfig params);

    void initialize(AdWaterfall params);

    void addInitListener(InitCallback callback);

    void setNativeLayout(NativeLayout layout);

    BaseAd createInterstitialAd(AdRequestConfig params);

    String getSdkVersion();

    void removeInitListener(InitCallback callback);

    BaseAd createNativeAd(AdRequestConfig params);

    boolean isInitialized();

    BaseAd createRewardAd(AdRequestConfig params);

    BaseAd createSplashAd(AdRequestConfig params);
}
