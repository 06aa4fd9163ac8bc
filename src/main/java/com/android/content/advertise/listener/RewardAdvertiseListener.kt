package com.android.content.advertise.listener

import com.android.content.advertise.loader.RewardAdvertise

/**
 * Callbacks for a rewarded ad's lifecycle. onReward is its own call, separate from onClose, for
 * when the reward is earned.
 */
interface RewardAdvertiseListener {
    fun onLoadSuccess(advertise: RewardAdvertise)

    fun onLoadFail(advertise: RewardAdvertise, code: Int, message: String?)

    fun onShowSuccess(advertise: RewardAdvertise)

    fun onShowFail(advertise: RewardAdvertise, code: Int, message: String?)

    fun onClick(advertise: RewardAdvertise)

    fun onClose(advertise: RewardAdvertise)

    fun onReward(advertise: RewardAdvertise)
}
