/*
 * Strategy that merges three groups of ads from the waterfall map, which its logs label mediation,
 * bidder and non-bidder, into one list ordered by price. Each group is sorted highest first with
 * its own comparator. A three-way merge then repeatedly takes the highest of the three current
 * heads. isEligible accepts every input, so this strategy can always be applied.
 */
package android.app;

import com.android.content.config.ConfigSettings;
import com.android.content.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class SimpleBidSelector implements AdStrategy {

    @Override
    public List<BaseAd> filterAds(String key, Map<String, ? extends List<? extends BaseAd>> waterfall) {
        if (waterfall == null) {
            return null;
        }
        List<? extends BaseAd> mediationAds = waterfall.get(StringDecryptor.decode(new byte[]{}, new byte[]{}));
        List<? extends BaseAd> bidAds = waterfall.get(StringDecryptor.decode(new byte[]{}, new byte[]{}));
        List<? extends BaseAd> otherAds = waterfall.get(StringDecryptor.decode(new byte[]{}, new byte[]{}));
        // Per-ad logging runs only when logging is enabled and does not affect the result.
        if (ConfigSettings.INSTANCE.getLOG_ENABLE()) {
            LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[simple bid](" + key + "):(" + ((mediationAds != null ? mediationAds.size() : 0) + (bidAds != null ? bidAds.size() : 0) + (otherAds != null ? otherAds.size() : 0)) + ") advertises join to bidding");
            if (mediationAds != null) {
                for (BaseAd ad : mediationAds) {
                    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[simple bid](" + key + "):" + ad.getPlatform() + "[zoneId=" + ad.getAdUnitId() + "" + ad.getEcpm() + ", mediation]");
                }
            }
            if (bidAds != null) {
                for (BaseAd ad2 : bidAds) {
                    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[simple bid](" + key + "):" + ad2.getPlatform() + "[zoneId=" + ad2.getAdUnitId() + "" + ad2.getEcpm() + ", bidder]");
                }
            }
            if (otherAds != null) {
                for (BaseAd ad3 : otherAds) {
                    LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[simple bid](" + key + "):" + ad3.getPlatform() + "[zoneId=" + ad3.getAdUnitId() + "" + ad3.getEcpm() + ", non-bidder]");
                }
            }
        }
        List<? extends BaseAd> sortedMediationAds = mediationAds != null ? CollectionsKt.sortedWith(mediationAds, new MediationBidComparator()) : null;
        List<? extends BaseAd> sortedRtbAds = bidAds != null ? CollectionsKt.sortedWith(bidAds, new BidderBidComparator()) : null;
        List<? extends BaseAd> sortedNonRtbAds = otherAds != null ? CollectionsKt.sortedWith(otherAds, new NonBidderBidComparator()) : null;
        ArrayList<BaseAd> finalAds = new ArrayList<>();
        int rtbIndex = 0;
        int nonRtbIndex = 0;
        int mediationIndex = 0;
        // Merges the three price-sorted lists, always taking the highest remaining price.
        while (true) {
            BaseAd mediationAd = sortedMediationAds != null ? CollectionsKt.getOrNull(sortedMediationAds, mediationIndex) : null;
            BaseAd rtbAd = sortedRtbAds != null ? CollectionsKt.getOrNull(sortedRtbAds, rtbIndex) : null;
            BaseAd nonRtbAd = sortedNonRtbAds != null ? CollectionsKt.getOrNull(sortedNonRtbAds, nonRtbIndex) : null;
            if (mediationAd == null && rtbAd == null && nonRtbAd == null) {
                return finalAds;
            }
            // An exhausted group is priced -1, so any ad priced above -1 beats it.
            double mediationPrice = mediationAd != null ? mediationAd.getEcpm() : -1.0d;
            double rtbPrice = rtbAd != null ? rtbAd.getEcpm() : -1.0d;
            double nonRtbPrice = nonRtbAd != null ? nonRtbAd.getEcpm() : -1.0d;
            // Ties go to mediation over both other groups, and to bidder over non-bidder. Example:
            // mediation [3, 1], bidder [3, 2] and non-bidder [2] merge as mediation 3, bidder 3,
            // bidder 2, non-bidder 2, mediation 1.
            if (mediationPrice >= rtbPrice) {
                if (mediationPrice >= nonRtbPrice) {
                    // Only the chosen group's index advances; the other groups keep their head for
                    // the next round.
                    mediationIndex++;
                    if (mediationAd != null) {
                        finalAds.add(mediationAd);
                    }
                } else {
                    nonRtbIndex++;
                    if (nonRtbAd != null) {
                        finalAds.add(nonRtbAd);
                    }
                }
            } else {
                if (rtbPrice >= nonRtbPrice) {
                    rtbIndex++;
                    if (rtbAd != null) {
                        finalAds.add(rtbAd);
                    }
                } else {
                    nonRtbIndex++;
                    if (nonRtbAd != null) {
                        finalAds.add(nonRtbAd);
                    }
                }
            }
        }
    }

    @Override
    public boolean isEligible(AdInfo adInfo) {
        return true;
    }
}
