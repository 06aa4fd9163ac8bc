/*
 * Runs a simple bid where list order alone decides the outcome. buildResult records the first two
 * ads as first and second. notifyBidders tells the head ad it won and every other ad it lost. The
 * result is then emitted on the EventBus under BID_RESULT and returned. Each ad's ecpm is only
 * logged, never compared, and logging happens only when ConfigSettings enables it.
 */
package android.app;

import com.android.content.config.ConfigSettings;
import com.android.content.log.LogUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class SimpleBidHandler implements BidHandler {
    @Override
    public BidResult bid(String formatId, List<? extends BaseAd> ads) {
        // A null list yields null with no notification or event. An empty list still goes through,
        // giving a result with both slots null.
        if (ads == null) {
            return null;
        }
        BidResult bidResult = buildResult(formatId, ads);
        // Bidders hear their outcome before the event is emitted, so listeners get the result only
        // after every ad has been told.
        notifyBidders(formatId, ads, bidResult);
        EventBus.provider.getInstance().emit(BusEvents.BID_RESULT, bidResult);
        return bidResult;
    }

    // The first ad in the list wins the bid, every other ad loses
    public final void notifyBidders(String formatId, List<? extends BaseAd> ads, BidResult bidResult) {
        int size = ads.size();
        for (int i = 0; i < size; i++) {
            // Each element is used as a BidNetworkAdapter so it can receive its win or lose call
            // along with the shared result.
            BidNetworkAdapter ad = ads.get(i);
            if (i == 0) {
                ad.onBidWin(bidResult);
            } else {
                ad.onBidLose(bidResult);
            }
        }
    }

    public final BidResult buildResult(final String formatId, List<? extends BaseAd> ads) {
        // getOrNull keeps short lists working. With one ad, second is null. With ads A, B and C,
        // first is A, second is B, and C is left out of the result.
        BaseAd first = CollectionsKt.getOrNull(ads, 0);
        BaseAd second = CollectionsKt.getOrNull(ads, 1);
        if (ConfigSettings.INSTANCE.getLOG_ENABLE()) {
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{},
                    new byte[]{}),
                    "[simple bid](" + formatId + "): advertises bid finish!!!");
            for (BaseAd baseAd : ads) {
                LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{},
                        new byte[]{}),
                        "[simple bid](" + formatId + "):" + baseAd.getNetworkName() + "[zoneId=" + baseAd.getAdUnitId() + ""
                                + baseAd.getEcpm() + ", " + baseAd.getNetworkName() + "]");
            }
            // The summary text is built in a lambda that fills a StringBuilder, passing along the
            // first and second ads captured above.
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{},
                    new byte[]{}), sb -> appendBidResult(formatId, first, second, sb));
        }
        BidResult bidResult = new BidResult();
        bidResult.setFirst(first);
        bidResult.setSecond(second);
        return bidResult;
    }

    /**
     * Appends a header plus one line each for first and second, printing null parts when an ad is
     * missing. It returns Unit so it fits a Kotlin function type.
     */
    public static final Unit appendBidResult(String formatId, BaseAd first, BaseAd second, StringBuilder sb) {
        sb.append("[simple bid](" + formatId + "):bidding result\n");
        sb.append("first: " + (first != null ? first.getNetworkName() : null) + " , " + (first != null ? first.getNetworkName() : null) + " , "
                + (first != null ? first.getAdUnitId() : null) + "" + String.valueOf(first != null ? Double.valueOf(first.getEcpm()) : null)
                + "\n");
        sb.append("second: " + (second != null ? second.getNetworkName() : null) + " , " + (second != null ? second.getNetworkName() : null) + " , "
                + (second != null ? second.getAdUnitId() : null) + "" + String.valueOf(second != null ? Double.valueOf(second.getEcpm()) : null)
                + "\n");
        return Unit.INSTANCE;
    }
}
