// Stand-in for AppLovin MAX's com.applovin.mediation.MaxRewardedAdListener (an ad network, not rebuilt).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
