// Stand-in for Bigo Ads' sg.bigo.ads.api.AdBid (an ad network, not rebuilt): the price of a loaded ad (eCPM, from
// its slot id as standin.ads.AdStandIn says). Win and loss notices go to the real network's server: here, nowhere.
package sg.bigo.ads.api;

public final class AdBid {
    private final double price;

    AdBid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin(Double secondPrice, String secondBidder) {
    }

    public void notifyLoss(Double firstPrice, String firstBidder, int lossReason) {
    }
}
