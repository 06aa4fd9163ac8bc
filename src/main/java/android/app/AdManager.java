package android.app;

import com.android.content.advertise.widget.NativeLayout;

import java.util.List;
import java.util.Map;

public interface AdManager {

    public interface InitCallback {
        void onInitialized();
    }

    public interface BidFilterCallback {
        Map<String, List<BaseAd>> filterBids(Map<String, ? extends List<? extends BaseAd>> waterfall, AdInfo adInfo, int mode);
    }

    int getPriority();

    BaseAd getFallbackAd(AdRequestConfig params);

    void setListener(AdWaterfall params);

    void addInitListener(InitCallback callback);

    void setNativeLayout(NativeLayout layout);

    BaseAd getDefaultAd(AdRequestConfig params);

    String getName();

    void removeInitListener(InitCallback callback);

    BaseAd getLoadedAd(AdRequestConfig params);

    boolean isReady();

    BaseAd getBidAd(AdRequestConfig params);

    BaseAd getShowAd(AdRequestConfig params);
}
