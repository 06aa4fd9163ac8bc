/*
 * Base for ads priced by a bid response. The eCPM is parsed from the response's price string, and
 * win or loss results are sent back to that same response as notices. Subclasses only supply
 * getBidResponse, and while it returns null both notices are skipped.
 */
package android.app;


import com.android.content.advertise.AdvertiseSdk;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;

public abstract class BiddingAd extends BaseAd {


    public abstract BidResponsed getBidResponse();

    @Override
    public final void onLoseCallback(BidResult result) {
        BidResponsed bidResponse = getBidResponse();
        if (bidResponse != null) {
            // The loss notice always carries the price-not-highest code, whatever result says.
            bidResponse.sendLossNotice(AdvertiseSdk.INSTANCE.getContext$advertise_release(), BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public final void onWinCallback(BidResult result) {
        BidResponsed bidResponse = getBidResponse();
        if (bidResponse != null) {
            bidResponse.sendWinNotice(AdvertiseSdk.INSTANCE.getContext$advertise_release());
        }
    }

    @Override
    public final double computeEcpm() {
        BidResponsed bidResponse = getBidResponse();
        String bidEcpmPrice = bidResponse != null ? bidResponse.getPrice() : null;
        return NumberConverter.toDouble(bidEcpmPrice);
    }

    @Override
    public final String getPlatform() {
        return StringDecryptor.decode(new byte[]{},new byte[]{});
    }
    public BiddingAd(String unitId, String zoneId) {
        super(unitId, zoneId);
    }

}
