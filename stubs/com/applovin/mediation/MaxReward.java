// Stand-in for AppLovin MAX's com.applovin.mediation.MaxReward (an ad network, not rebuilt): the reward handed to
// MaxRewardedAdListener.onUserRewarded; the project reads nothing from it.
package com.applovin.mediation;

public final class MaxReward {
}
