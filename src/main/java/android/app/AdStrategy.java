package android.app;

import java.util.List;
import java.util.Map;

/** Picks, at show time, the cached ads of a format that join the bidding (AdWaterfallLoader.fetchAd). */
public interface AdStrategy {
    List<BaseAd> filterAds(String formatId, Map<String, ? extends List<? extends BaseAd>> cachedAds);

    boolean isEligible(AdInfo adInfo);
}
