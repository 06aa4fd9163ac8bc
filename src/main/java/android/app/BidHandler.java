/*
 * Declares one bidding step that turns a format's candidate ads into a result.
 */
package android.app;

import java.util.List;

public interface BidHandler {
    BidResult bid(String formatId, List<? extends BaseAd> ads);
}
