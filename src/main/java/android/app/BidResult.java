/*
 * Carries the top two ads from a bid. SimpleBidHandler leaves the second slot null when fewer than
 * two ads took part, and both slots null when none did.
 */
package android.app;

public final class BidResult {
    public BaseAd first;
    public BaseAd second;

    public final BaseAd getFirst() {
        return first;
    }

    public final void setFirst(BaseAd baseAd) {
        first = baseAd;
    }

    public final BaseAd getSecond() {
        return second;
    }

    public final void setSecond(BaseAd baseAd) {
        second = baseAd;
    }
}
