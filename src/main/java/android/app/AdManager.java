package android.app;

import com.android.content.advertise.widget.NativeLayout;

import java.util.List;
import java.util.Map;

public interface AdManager {

    public interface InitCallback {
        void onInitialized();
    }

    public interface BidFilterCallback {
        Map<String, List<BaseAd>> filterBids(Map<String, ? extends List<? extends BaseAd>> waterfall, AdInfo2 adInfo, int mode);
    }

    int getPlatformId();

    BaseAd createBannerAd(AdLoadParams params);

    void initialize(InitParams params);

    void addInitListener(InitCallback callback);

    void registerNativeLayout(NativeLayout layout);

    BaseAd createInterstitialAd(AdLoadParams params);

    String getPlatform();

    void removeInitListener(InitCallback callback);

    BaseAd createNativeAd(AdLoadParams params);

    boolean isInitialized();

    BaseAd createRewardedAd(AdLoadParams params);

    BaseAd createSplashAd(AdLoadParams params);
}
