package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class AdWaterfallLoader {
    public final List<AdStrategy> strategies = CollectionsKt.listOf(
            new FacebookBidStrategy(),
            new SimpleBidSelector()
    );

    public final AdFormat format;

    public AdControllerContract loader;
    public AdInfo2 request;

    public AdWaterfallLoader(AdFormat adFormat) {
        this.format = adFormat;
    }

    public final BidResult fetchAd() {
        EntryStore adCache = AdManager2.INSTANCE.adCache;
        Map<String, List<BaseAd>> cachedAds = adCache.filterByFlags(
                format.getId(), -4
        );

        for (AdStrategy strategy : strategies) {
            if (!strategy.isEligible(request)) continue;
            List<BaseAd> filteredAds = strategy.filterAds(format.getId(), cachedAds);
            if (filteredAds == null) continue;

            AdManager2 adManager = AdManager2.INSTANCE;
            return adManager.requestRouter.bid(format.getId(), filteredAds);
        }
        return null;
    }

    public final void cancelLoading() {
        AdControllerContract currentLoader = loader;
        if (currentLoader != null) {
            currentLoader.cancel();
        }
        loader = null;
    }

    public final Map<String, List<BaseAd>> buildAdMap(
            AdFormat adFormat, AdInfo2 adInfo
    ) {
        List<AdWaterfall> waterfallList = adInfo.getWaterfallList();
        if (waterfallList == null || waterfallList.isEmpty()) {
            return MapsKt.emptyMap();
        }

        Map<String, List<BaseAd>> adMap = new LinkedHashMap<>();
        for (AdWaterfall waterfall : waterfallList) {
            String platform = waterfall.getPlatform();

            AdListenerRegistry bidNetworkAdapter =
                    AdManager2.INSTANCE.getSlot(platform);
            if (bidNetworkAdapter == null) {
                LogUtil.INSTANCE.w(StringDecoder.decode(new byte[]{}, new byte[]{}), "un support "
                        + platform + " advertise source");
                continue;
            }

            // 将网络类型映射为对应的支持位，0 表示不支持
            String networkType = waterfall.getNetworkType();
            int flag;
            if (networkType == null) {
                flag = 0;
            } else if (networkType.hashCode() == 2141401336
                    && networkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                flag = 1 << 0;
            } else if (networkType.hashCode() == -1389262348
                    && networkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                flag = 1 << 1;
            } else if (networkType.hashCode() == -576325388
                    && networkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                flag = 1 << 2;
            } else {
                flag = 0;
            }

            if (networkType == null || flag == 0) {
                LogUtil.INSTANCE.w(StringDecoder.decode(new byte[]{}, new byte[]{}), "un support "
                        + networkType + " type");
                continue;
            }

            if ((bidNetworkAdapter.getPriority() & flag) == 0) {
                LogUtil.INSTANCE.w(StringDecoder.decode(new byte[]{}, new byte[]{}), platform
                        + " un support " + networkType + " priority");
                continue;
            }

            bidNetworkAdapter.setListener(waterfall);

            List<BaseAd> ads = adMap.get(networkType);
            if (ads == null) {
                ArrayList<BaseAd> newList = new ArrayList<>();
                adMap.put(networkType, newList);
                ads = newList;
            }

            String zoneId = waterfall.getZoneId();
            if (zoneId == null || zoneId.length() == 0) continue;

            AdRequestConfig requestConfig = new AdRequestConfig(adFormat, zoneId);
            requestConfig.setTag(networkType);
            requestConfig.setExtras(waterfall.getExtParams());
            requestConfig.setCallback(adInfo.getConfig());

            BaseAd ad;
            if (adFormat instanceof AdFormat.Splash) {
                ad = bidNetworkAdapter.getShowAd(requestConfig);
            } else if (adFormat instanceof AdFormat.Banner) {
                ad = bidNetworkAdapter.getFallbackAd(requestConfig);
            } else if (adFormat instanceof AdFormat.Interstitial) {
                ad = bidNetworkAdapter.getDefaultAd(requestConfig);
            } else if (adFormat instanceof AdFormat.Native) {
                ad = bidNetworkAdapter.getLoadedAd(requestConfig);
            } else if (adFormat instanceof AdFormat.Reward) {
                ad = bidNetworkAdapter.getBidAd(requestConfig);
            } else {
                throw new NoWhenBranchMatchedException();
            }

            if (ad != null) {
                ad.setFallbackEcpm(waterfall.getFloorPrice());
                ad.setAdFormat(adFormat);
                ad.setAdSlot(adInfo);
                ad.setPlacement2(waterfall.getNetworkCode());
                ads.add(ad);
            } else {
                LogUtil.INSTANCE.w(StringDecoder.decode(new byte[]{}, new byte[]{}), platform
                        + " un support " + adFormat.getLabel() + " type");
            }
        }
        adMap.values().removeIf(List::isEmpty);
        return adMap;
    }

    public final Map<String, List<BaseAd>> loadAds(int requestTimeout, final AdInfo2 request) throws ApiException {
        this.request = request;

        // 1. 检查广告位请求状态和频率控制
        int errorCode = checkRequestStatus(format, request);
        if (errorCode != 0) {
            throw ApiException.Companion.fromCode(errorCode);
        }

        // 2. 根据瀑布流配置构建广告并应用过滤
        Map<String, List<BaseAd>> results = buildAdMap(format, request);
        results = applyFilters(results, request, requestTimeout);
        
        // 3. 检查是否获取到广告
        if (results.isEmpty()) {
            throw ApiException.Companion.fromCode(809);
        }
        return results;
    }

    public final Map<String, List<BaseAd>> applyFilters(
            Map<String, ? extends List<? extends BaseAd>> ads,
            AdInfo2 request,
            int originalTimeout
    ) {
        if (ads.isEmpty()) return (Map<String, List<BaseAd>>) ads;

        List<BaseAd> bidAds = new ArrayList<>();
        for (Map.Entry<String, ? extends List<? extends BaseAd>> entry : ads.entrySet()) {
            CollectionsKt.addAll(bidAds, entry.getValue());
        }

        ArrayList<AdManager.BidFilterCallback> filters = new ArrayList<>();
        for (BaseAd ad : bidAds) {
            AdManager2 adManager = AdManager2.INSTANCE;
            AdListenerRegistry network = adManager.getSlot(ad.getPlatform());

            AdManager.BidFilterCallback filter = (network instanceof AdManager.BidFilterCallback)
                    ? (AdManager.BidFilterCallback) network
                    : null;

            if (filter != null) {
                filters.add(filter);
            }
        }

        if (filters.isEmpty()) {
            return (Map<String, List<BaseAd>>) ads;
        }

        Map<String, List<BaseAd>> filteredAds = (Map<String, List<BaseAd>>) ads;
        for (AdManager.BidFilterCallback bidFilterCallback : CollectionsKt.toSet(filters)) {
            filteredAds = bidFilterCallback.filterBids(
                    filteredAds, request, originalTimeout);
        }
        return filteredAds;
    }

    public final AdControllerContract createLoader(
            int maxAds, AdInfo2 request
    ) {
        LogUtil.INSTANCE.d(StringDecoder.decode(new byte[]{}, new byte[]{}), "(" + this.format.getId() + ") "
                + this.format.getLabel() + " advertise request request_parallel=" +
                request.getConfig().getRequestParallel());

        AdControllerContract newLoader = request.getConfig().getRequestParallel()
                ? new ParallelAdCache(request.getConfig().getNormalizedStrategy())
                : new SerialCacheManager();
                
        this.loader = newLoader;
        return newLoader;
    }

    public final int checkRequestStatus(
            AdFormat adFormat, AdInfo2 request
    ) {
        AdInfo2 description = request;
        Integer codeObject = description.getStatus();
        LogUtil logger = LogUtil.INSTANCE;

        String logPrefix = "(" + adFormat.getId() + ") " + adFormat.getLabel() + " advertise request status:";
        logger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), logPrefix + (codeObject != null && codeObject.intValue() == 1));
        if (codeObject == null || codeObject.intValue() != 1) {
            return 811;
        }

        AdConfig2 adConfig = description.getConfig();
        long reqTime = System.currentTimeMillis();
        long durationNs = adConfig.getRequestIntervalTime();

        AdSettings status = AdSettings.INSTANCE;
        long deadline = status.getCloseTime(adFormat.getId());
        logger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), "(" + adFormat.getId() + ") " + adFormat.getLabel()
                + " advertise request req_cd_t:[interval=" + (durationNs / 1000)
                + "s, last=" + TimeStringUtil.millis2String(deadline)
                + ", now=" + TimeStringUtil.millis2String(reqTime) + "]");

        if (reqTime < deadline + durationNs) return 812;

        int showCount = status.getTodayShowCount(adFormat.getId());
        int maxCount = adConfig.getTodayMaxShowCount();
        logger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), "(" + adFormat.getId() + ") " + adFormat.getLabel()
                + " advertise request req_max_t:[maxCount=" + maxCount + ", todayShowCount=" + showCount + "]");

        if (maxCount <= showCount) return 813;

        AdControllerContract activeLoader = this.loader;
        boolean isLoading = activeLoader != null && activeLoader.isReady();
        logger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), "(" + adFormat.getId() + ") "
                + adFormat.getLabel() + " advertise request loading:" + isLoading);

        if (isLoading) return 815;
        return 0;
    }
}
