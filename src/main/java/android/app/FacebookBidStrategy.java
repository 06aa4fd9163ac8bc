/*
 * Strategy that lets the ads under one waterfall key through only when the highest priced of them
 * is a MaxBaseAd reporting isFacebookAd. filterAds pulls that list from the map and keeps its
 * AppInfo entries through filterFacebookBids. It then sorts them by eCPM, highest first, and
 * returns either the whole sorted list or null. isEligible decides from the AdInfo config whether
 * this strategy applies at all.
 */
package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class FacebookBidStrategy implements AdStrategy {

    @Override
    public List<BaseAd> filterAds(String key, Map<String, ? extends List<? extends BaseAd>> waterfall) {
        if (waterfall == null) {
            return null;
        }
        List<BaseAd> filteredFbAds = filterFacebookBids(waterfall.get(StringDecryptor.decode(new byte[]{}, new byte[]{})));
        if (filteredFbAds != null && !filteredFbAds.isEmpty()) {
            List<BaseAd> sortedFbAds = CollectionsKt.sortedWith(filteredFbAds, new FacebookPriceComparator());
            BaseAd firstFbAd = CollectionsKt.getOrNull(sortedFbAds, 0);
            if (firstFbAd instanceof MaxBaseAd) {
                if (((MaxBaseAd) firstFbAd).isFacebookAd()) {
                    return sortedFbAds;
                }
            }
            AdFormat firstFormat = firstFbAd != null ? firstFbAd.getAdFormat() : null;
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[Facebook](" + (firstFormat != null ? firstFormat.getId() : null) + ") non-bidder max ad floor price win, " + (firstFbAd != null ? firstFbAd.getPlatform() : null) + ", " + ((firstFbAd instanceof AppInfo) ? ((AppInfo) firstFbAd).getName() : null) + "[zoneId=" + (firstFbAd != null ? firstFbAd.getAdUnitId() : null) + "" + (firstFbAd != null ? firstFbAd.getEcpm() : null) + ", " + (firstFbAd != null ? firstFbAd.getPlacement() : null) + "]");
            return null;
        }
        LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), StringDecryptor.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Keeps AppInfo instances in input order and logs every ad either way. Null or empty input
     * gives null, while input with no AppInfo ad gives an empty list, which filterAds also treats
     * as no result.
     */
    public final List<BaseAd> filterFacebookBids(List<? extends BaseAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        ArrayList<BaseAd> fbBidAds = new ArrayList<>();
        for (BaseAd ad : ads) {
            if (ad instanceof AppInfo) {
                AdFormat bidFormat = ad.getAdFormat();
                LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[Facebook][bid](" + (bidFormat != null ? bidFormat.getId() : null) + "):" + ad.getPlatform() + ", " + ((AppInfo) ad).getName() + "[zoneId=" + ad.getAdUnitId() + "" + ad.getEcpm() + ", " + ad.getPlacement() + "]");
                fbBidAds.add(ad);
            } else {
                LogUtil logUtil = LogUtil.INSTANCE;
                String decode = StringDecryptor.decode(new byte[]{}, new byte[]{});
                AdFormat adFormat = ad.getAdFormat();
                logUtil.v(decode, "[Facebook][un bid](" + (adFormat != null ? adFormat.getId() : null) + "):" + ad.getPlatform());
            }
        }
        return fbBidAds;
    }

    @Override
    public boolean isEligible(AdInfo adInfo) {
        AdConfig config;
        Integer strategy = adInfo != null && (config = adInfo.getConfig()) != null ? config.getSupportSmartWaterfallStrategy() : null;
        boolean forceFbWin = adInfo != null && adInfo.getConfig() != null && adInfo.getConfig().getPrimaryFb() && adInfo.getConfig().getSupportSmartWaterfall() && !(strategy != null && strategy.intValue() == 1) && !(strategy != null && strategy.intValue() == 2);
        LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[Facebook]force_fb_win = " + (adInfo != null && adInfo.getConfig() != null ? adInfo.getConfig().getPrimaryFb() : null) + "" + (adInfo != null && adInfo.getConfig() != null ? adInfo.getConfig().getSupportSmartWaterfall() : null) + ", max_wtf_strategy = " + strategy);
        if (forceFbWin) {
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), StringDecryptor.decode(new byte[]{}, new byte[]{}));
        }
        return forceFbWin;
    }
}
