// Stand-in for Mintegral's com.mbridge.msdk.mbbid.out.BidListennning (an ad network, not rebuilt).
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String message);

    void onSuccessed(BidResponsed response);
}
