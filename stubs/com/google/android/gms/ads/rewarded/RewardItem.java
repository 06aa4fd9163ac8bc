// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardItem (an ad network, not rebuilt): one reward.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    public int getAmount() {
        return 1;
    }

    public String getType() {
        return "reward";
    }
}
