package android.app;

import com.android.content.config.ConfigSettings;
import com.android.content.log.LogUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class SimpleBidHandler implements BidHandler {
    @Override
    public BidResult bid(String str, List<? extends BaseAd> list) {
        if (list == null) {
            return null;
        }
        Object[] objArr = new Object[1];
        BidResult bidResult = buildResult(str, list);
        objArr[0] = bidResult;
        notifyItems(str, list, bidResult);
        EventBus.provider.getInstance().emit(IntConstants.LEVEL_ONE, objArr);
        return bidResult;
    }

    // The first ad in the list wins the bid, every other ad loses
    public final void notifyItems(String str, List<? extends BaseAd> list, BidResult bidResult) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            BidNetworkAdapter bidNetworkAdapter = list.get(i);
            if (i == 0) {
                bidNetworkAdapter.onBidWin(bidResult);
            } else {
                bidNetworkAdapter.onBidLose(bidResult);
            }
        }
    }

    public final BidResult buildResult(final String str, List<? extends BaseAd> list) {
        BaseAd first = CollectionsKt.getOrNull(list, 0);
        BaseAd second = CollectionsKt.getOrNull(list, 1);
        if (ConfigSettings.INSTANCE.getLOG_ENABLE()) {
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{},
                    new byte[]{}),
                    "[simple bid](" + str + "): advertises bid finish!!!");
            for (BaseAd baseAd : list) {
                LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{},
                        new byte[]{}),
                        "[simple bid](" + str + "):" + baseAd.getNetworkName() + "[zoneId=" + baseAd.getAdUnitId() + ""
                                + baseAd.getEcpm() + ", " + baseAd.getNetworkName() + "]");
            }
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{},
                    new byte[]{}), sb -> appendBidResult(str, first, second, sb));
        }
        BidResult bidResult = new BidResult();
        bidResult.setFirst(first);
        bidResult.setSecond(second);
        return bidResult;
    }

    public static final Unit appendBidResult(String str, BaseAd first, BaseAd second, StringBuilder sb) {
        sb.append("[simple bid](" + str + "):bidding result\n");
        sb.append("first: " + (first != null ? first.getNetworkName() : null) + " , " + (first != null ? first.getNetworkName() : null) + " , "
                + (first != null ? first.getAdUnitId() : null) + "" + String.valueOf(first != null ? Double.valueOf(first.getEcpm()) : null)
                + "\n");
        sb.append("second: " + (second != null ? second.getNetworkName() : null) + " , " + (second != null ? second.getNetworkName() : null) + " , "
                + (second != null ? second.getAdUnitId() : null) + "" + String.valueOf(second != null ? Double.valueOf(second.getEcpm()) : null)
                + "\n");
        return Unit.INSTANCE;
    }
}
