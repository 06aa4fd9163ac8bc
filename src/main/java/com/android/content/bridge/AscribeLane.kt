/*
 * Answers bridge queries for attribution data. Each string key, matched ignoring case, returns the
 * matching campaign, ad group, ad set, media source or ad id from BasementManager, and the target
 * key returns isBuyUser. Any other key gives null in both methods.
 */
package com.android.content.bridge

import com.android.content.BasementManager
import com.dorvebex.BridgeConstants
import com.dorvebex.ILane

internal class AscribeLane : ILane {

    override fun get_string(key: String, intValue: Int, strValue: String?): String? {
        return when {
            BridgeConstants.GET_PLATFORM_ID.equals(key, true) -> BasementManager.getAdId()
            BridgeConstants.GET_CAM.equals(key, true) -> BasementManager.getCampaign()
            BridgeConstants.GET_ADG.equals(key, true) -> BasementManager.getAdGroup()
            BridgeConstants.GET_ADS.equals(key, true) -> BasementManager.getAdSet()
            BridgeConstants.GET_MS.equals(key, true) -> BasementManager.getMediaSource()
            else -> null
        }
    }

    override fun Is(key: String, intValue: Int, strValue: String?): Boolean? {
        return when {
            BridgeConstants.IS_TARGET.equals(key, true) -> BasementManager.isBuyUser()
            else -> null
        }
    }
}
