/*
 * Turns an ad slot's waterfall configuration into ad objects for one ad format and gates each
 * request. loadAds runs checkRequestStatus first, then buildAdMap groups the created ads by
 * network type, and applyFilters lets bid-filtering networks trim that map; an empty result
 * becomes error 809. The current AdLoadController is shared state: createLoader sets it,
 * cancelLoading clears it, and checkRequestStatus reads it to refuse overlapping loads. The
 * request stored by loadAds is what fetchAd later hands to the strategies when choosing cached ads
 * to bid on.
 */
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
    /**
     * Tried in list order by fetchAd; the first eligible strategy that returns a non-null list
     * decides which cached ads go to bidding.
     */
    public final List<AdStrategy> strategies = CollectionsKt.listOf(
            new FacebookBidStrategy(),
            new SimpleBidSelector()
    );

    public final AdFormat format;

    /**
     * Controller of the load in progress, or null; written by createLoader, cleared by
     * cancelLoading and checked by checkRequestStatus.
     */
    public AdLoadController loader;
    /**
     * Last AdInfo passed to loadAds; null until the first call, so fetchAd before that passes null
     * to isEligible.
     */
    public AdInfo request;

    public AdWaterfallLoader(AdFormat adFormat) {
        this.format = adFormat;
    }

    public final BidResult fetchAd() {
        // The cache is read once, and every strategy filters this same map.
        Map<String, List<BaseAd>> cachedAds = AdManager.INSTANCE.adCache.filterByFlags(
                format.getId(), EntryStore.FLAG_NONE
        );

        for (AdStrategy strategy : strategies) {
            if (!strategy.isEligible(request)) continue;
            List<BaseAd> filteredAds = strategy.filterAds(format.getId(), cachedAds);
            if (filteredAds == null) continue;

            // The first usable strategy ends the search even if the router's bid returns null;
            // later strategies are not tried.
            return AdManager.INSTANCE.requestRouter.bid(format.getId(), filteredAds);
        }
        return null;
    }

    public final void cancelLoading() {
        AdLoadController currentLoader = loader;
        if (currentLoader != null) {
            currentLoader.cancel();
        }
        // Cleared even when there was no loader, so the next checkRequestStatus sees no load in
        // progress.
        loader = null;
    }

    public final Map<String, List<BaseAd>> buildAdMap(
            AdFormat adFormat, AdInfo adInfo
    ) {
        List<AdWaterfall> waterfallList = adInfo.getWaterfallList();
        // A slot with no waterfall yields an empty map, which loadAds turns into error 809.
        if (waterfallList == null || waterfallList.isEmpty()) {
            return MapsKt.emptyMap();
        }

        // Keeps network types in the order they first appear in the waterfall; within a type, ads
        // keep waterfall order.
        Map<String, List<BaseAd>> adMap = new LinkedHashMap<>();
        for (AdWaterfall waterfall : waterfallList) {
            String platform = waterfall.getPlatform();

            AbstractAdNetwork network =
                    AdManager.INSTANCE.getSlot(platform);
            if (network == null) {
                LogUtil.INSTANCE.w(StringDecoder.decode(new byte[]{}, new byte[]{}), "un support "
                        + platform + " advertise source");
                continue;
            }

            // 将网络类型映射为对应的支持位，0 表示不支持
            String networkType = waterfall.getNetworkType();
            int flag;
            // The hash comparison screens out most strings before equals confirms the exact match;
            // the three recognised types get bits 1, 2 and 4.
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

            // Bit test against the network's supported-type mask: a network reporting 3 accepts
            // types mapped to 1 or 2, but 3 & 4 is 0, so the third type is rejected.
            if ((network.getSupportedTypes() & flag) == 0) {
                LogUtil.INSTANCE.w(StringDecoder.decode(new byte[]{}, new byte[]{}), platform
                        + " un support " + networkType + " priority");
                continue;
            }

            // Runs for every entry that passes the type checks, including ones later dropped for a
            // missing zone id or a null ad.
            network.initialize(waterfall);

            // The list is created before the zone and ad checks, so a type can end up with an
            // empty list; those are removed after the loop.
            List<BaseAd> ads = adMap.get(networkType);
            if (ads == null) {
                ArrayList<BaseAd> newList = new ArrayList<>();
                adMap.put(networkType, newList);
                ads = newList;
            }

            String zoneId = waterfall.getZoneId();
            // Without a zone id no request can be built, so the entry adds nothing beyond the
            // network initialization above.
            if (zoneId == null || zoneId.length() == 0) continue;

            AdRequestConfig requestConfig = new AdRequestConfig(adFormat, zoneId);
            requestConfig.setNetworkType(networkType);
            requestConfig.setExtras(waterfall.getExtParams());
            requestConfig.setAdConfig(adInfo.getConfig());

            BaseAd ad;
            // One branch per AdFormat subtype; any other subtype throws
            // NoWhenBranchMatchedException instead of being skipped.
            if (adFormat instanceof AdFormat.Splash) {
                ad = network.createSplashAd(requestConfig);
            } else if (adFormat instanceof AdFormat.Banner) {
                ad = network.createBannerAd(requestConfig);
            } else if (adFormat instanceof AdFormat.Interstitial) {
                ad = network.createInterstitialAd(requestConfig);
            } else if (adFormat instanceof AdFormat.Native) {
                ad = network.createNativeAd(requestConfig);
            } else if (adFormat instanceof AdFormat.Reward) {
                ad = network.createRewardAd(requestConfig);
            } else {
                throw new NoWhenBranchMatchedException();
            }

            // A network that returns null for this format is logged and contributes nothing.
            if (ad != null) {
                ad.setFallbackEcpm(waterfall.getFloorPrice());
                ad.setAdFormat(adFormat);
                ad.setAdSlot(adInfo);
                ad.setNetworkCode(waterfall.getNetworkCode());
                ads.add(ad);
            } else {
                LogUtil.INSTANCE.w(StringDecoder.decode(new byte[]{}, new byte[]{}), platform
                        + " un support " + adFormat.getLabel() + " type");
            }
        }
        // Drops types whose entries all failed, so an empty map means no ad was built.
        adMap.values().removeIf(List::isEmpty);
        return adMap;
    }

    public final Map<String, List<BaseAd>> loadAds(int mode, final AdInfo request) throws ApiException {
        // Stored before the checks, so fetchAd sees this request even when the method then throws.
        this.request = request;

        // 1. 检查广告位请求状态和频率控制
        int errorCode = checkRequestStatus(format, request);
        if (errorCode != 0) {
            throw ApiException.Companion.fromCode(errorCode);
        }

        // 2. 根据瀑布流配置构建广告并应用过滤
        Map<String, List<BaseAd>> results = buildAdMap(format, request);
        results = applyFilters(results, request, mode);
        
        // 3. 检查是否获取到广告
        if (results.isEmpty()) {
            throw ApiException.Companion.fromCode(809);
        }
        return results;
    }

    public final Map<String, List<BaseAd>> applyFilters(
            Map<String, ? extends List<? extends BaseAd>> ads,
            AdInfo request,
            int mode
    ) {
        if (ads.isEmpty()) return (Map<String, List<BaseAd>>) ads;

        List<BaseAd> bidAds = new ArrayList<>();
        for (Map.Entry<String, ? extends List<? extends BaseAd>> entry : ads.entrySet()) {
            CollectionsKt.addAll(bidAds, entry.getValue());
        }

        ArrayList<AdNetwork.BidFilterCallback> filters = new ArrayList<>();
        // Looks up the network of every ad, so a network with several ads is added several times.
        for (BaseAd ad : bidAds) {
            AbstractAdNetwork network = AdManager.INSTANCE.getSlot(ad.getPlatform());

            AdNetwork.BidFilterCallback filter = (network instanceof AdNetwork.BidFilterCallback)
                    ? (AdNetwork.BidFilterCallback) network
                    : null;

            if (filter != null) {
                filters.add(filter);
            }
        }

        if (filters.isEmpty()) {
            return (Map<String, List<BaseAd>>) ads;
        }

        Map<String, List<BaseAd>> filteredAds = (Map<String, List<BaseAd>>) ads;
        // toSet removes those repeats so each filtering network runs once; each receives the map
        // the previous one returned, so later filters see earlier removals.
        for (AdNetwork.BidFilterCallback bidFilterCallback : CollectionsKt.toSet(filters)) {
            filteredAds = bidFilterCallback.filterBids(
                    filteredAds, request, mode);
        }
        return filteredAds;
    }

    public final AdLoadController createLoader(
            int mode, AdInfo request
    ) {
        LogUtil.INSTANCE.d(StringDecoder.decode(new byte[]{}, new byte[]{}), "(" + this.format.getId() + ") "
                + this.format.getLabel() + " advertise request request_parallel=" +
                request.getConfig().getRequestParallel());

        // request_parallel picks the controller: ParallelAdCache with the normalized strategy,
        // otherwise SerialCacheManager.
        AdLoadController newLoader = request.getConfig().getRequestParallel()
                ? new ParallelAdCache(request.getConfig().getNormalizedStrategy())
                : new SerialCacheManager();
                
        // Stored so cancelLoading can stop it and checkRequestStatus can see whether it is still
        // loading.
        this.loader = newLoader;
        return newLoader;
    }

    /**
     * Returns 0 when a request may proceed, otherwise the code of the first failing check in this
     * order: 811 when status is not 1 (null included), 812 during the cooldown after the last
     * close, 813 when today's show count has reached the maximum, 815 while the current loader is
     * loading.
     */
    public final int checkRequestStatus(
            AdFormat adFormat, AdInfo request
    ) {
        Integer status = request.getStatus();
        LogUtil logger = LogUtil.INSTANCE;

        String logPrefix = "(" + adFormat.getId() + ") " + adFormat.getLabel() + " advertise request status:";
        logger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), logPrefix + (status != null && status.intValue() == 1));
        if (status == null || status.intValue() != 1) {
            return 811;
        }

        AdConfig adConfig = request.getConfig();
        long reqTime = System.currentTimeMillis();
        long interval = adConfig.getRequestIntervalTime();

        long last = AdSettings.INSTANCE.getCloseTime(adFormat.getId());
        logger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), "(" + adFormat.getId() + ") " + adFormat.getLabel()
                + " advertise request req_cd_t:[interval=" + (interval / 1000)
                + "s, last=" + TimeStringUtil.millis2String(last)
                + ", now=" + TimeStringUtil.millis2String(reqTime) + "]");

        // With an interval of 30000 ms and a last close at 1000000, a request at 1020000 is below
        // 1030000 and gets 812; from 1030000 on it passes.
        if (reqTime < last + interval) return 812;

        int showCount = AdSettings.INSTANCE.getTodayShowCount(adFormat.getId());
        int maxCount = adConfig.getTodayMaxShowCount();
        logger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), "(" + adFormat.getId() + ") " + adFormat.getLabel()
                + " advertise request req_max_t:[maxCount=" + maxCount + ", todayShowCount=" + showCount + "]");

        // With a maximum of 5, a count of 5 returns 813 while a count of 4 continues.
        if (maxCount <= showCount) return 813;

        AdLoadController activeLoader = this.loader;
        boolean isLoading = activeLoader != null && activeLoader.isLoading();
        logger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), "(" + adFormat.getId() + ") "
                + adFormat.getLabel() + " advertise request loading:" + isLoading);

        if (isLoading) return 815;
        return 0;
    }
}
