/*
 * Base for bid-based ads whose sg.bigo.ads Ad is supplied by the subclass through getAd. It adds
 * the Ad's own expiry to BaseAd's and uses the AdBid price as this ad's eCPM. It reports auction
 * results back through AdBid, using BidResult.first for losses and BidResult.second for wins. When
 * the Ad or AdBid is missing, each path skips its report or uses a null price.
 */
package android.app;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdBid;

public abstract class BidAd extends BaseAd {

    public BidAd(String unitId, String placement) {
        super(unitId, placement);
    }

    /**
     * Expired when BaseAd already says so; otherwise only when the Ad exists and reports itself
     * expired, so a null Ad counts as not expired.
     */
    @Override
    public final boolean isExpired() {
        if (!super.isExpired()) {
            Ad ad = getAd();
            return ad != null && ad.isExpired();
        }
        return true;
    }

    public abstract Ad getAd();

    /**
     * Reports a loss using the adapter in BidResult.first, passing its eCPM (or null when that
     * adapter is absent), its platform name mapped by mapSourceName, and the fixed code 101.
     */
    @Override
    public final void onLoseCallback(BidResult bidResult) {
        BidNetworkAdapter loser = bidResult.first;
        Ad bigo = getAd();
        if (bigo != null) {
            AdBid bid = bigo.getBid();
            if (bid != null) {
                bid.notifyLoss(loser != null ? Double.valueOf(loser.getEcpm()) : null, mapSourceName(loser != null ? loser.getPlatform() : null), 101);
            }
        }
    }

    // 将竞价对手的平台名转换为上报用的名称
    public final String mapSourceName(String source) {
        // Only three names are rewritten: the hash code picks a candidate, and equals confirms it
        // before the replacement is produced. A null or any other name is returned unchanged.
        if (source != null) {
            int hashCode = source.hashCode();
            if (hashCode != -995541405) {
                if (hashCode != 107876) {
                    if (hashCode == 1126045977 && source.equals(StringDecryptor.decode(new byte[]{}, new byte[]{}))) {
                        source = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                    }
                } else if (source.equals(StringDecryptor.decode(new byte[]{}, new byte[]{}))) {
                    source = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                }
            } else if (source.equals(StringDecryptor.decode(new byte[]{}, new byte[]{}))) {
                source = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
            }
        }
        return source;
    }

    @Override
    public final void onWinCallback(BidResult bidResult) {
        BidNetworkAdapter win = bidResult.second;

        Ad bigo = getAd();
        if (bigo != null) {
            AdBid bid = bigo.getBid();
            if (bid != null) {
                bid.notifyWin(win != null ? Double.valueOf(win.getEcpm()) : null, mapSourceName(win != null ? win.getPlatform() : null));
            }
        }

    }

    @Override
    public final double computeEcpm() {
        Ad bigoAd = getAd();
        AdBid bid;
        Double price;
        if (bigoAd != null && (bid = bigoAd.getBid()) != null) {
            price = bid.getPrice();
        } else {
            price = null;
        }
        return NumberConverter.toDoubleOrZero(price);
    }

    @Override
    public final String getPlatform() {
        return StringDecryptor.decode(new byte[]{}, new byte[]{});
    }
}
