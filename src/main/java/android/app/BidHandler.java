package android.app;

import java.util.List;

public interface BidHandler {
    BidResult bid(String str, List<? extends BaseAd> list);
}
