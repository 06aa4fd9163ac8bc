/*
 * Forwards interstitial ad events for one zone to the game side through Bridge.game, tagging each
 * event with that zone number. Load success, show success, show failure, click and close each log
 * a debug line, then call on() with the matching BridgeConstants key, the zone and an empty
 * string.
 */
package android.app

import com.android.content.advertise.listener.InterstitialAdvertiseListener
import com.android.content.advertise.loader.InterstitialAdvertise
import com.android.content.log.LogUtil
import com.dorvebex.Bridge
import com.dorvebex.BridgeConstants

/**
 * The zone is fixed at construction and goes into every event sent to the game, so each ad slot
 * needs its own instance.
 */
class InterstitialBridgeListener(@JvmField val zone: Int) : InterstitialAdvertiseListener {
    fun onAdEvent(advertise: InterstitialAdvertise, code: Int, message: String) {}

    override fun onLoadSuccess(advertise: InterstitialAdvertise) {
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onLoadSuccess${zone}]bridge game on key = ${BridgeConstants.AD_LOADED}")
        // The safe call means no event is sent while Bridge.game is null, and nothing is queued
        // for later delivery.
        Bridge.game?.on(BridgeConstants.AD_LOADED, zone, "")
    }

    /**
     * A failed load sends no event to the game and logs nothing.
     */
    override fun onLoadFail(advertise: InterstitialAdvertise, code: Int, message: String?) {
    }

    override fun onShowSuccess(advertise: InterstitialAdvertise) {
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onShowSuccess${zone}]bridge game on key = ${BridgeConstants.AD_DISPLAYED}")
        Bridge.game?.on(BridgeConstants.AD_DISPLAYED, zone, "")
    }

    override fun onShowFail(advertise: InterstitialAdvertise, code: Int, message: String?) {
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onShowFail${zone}]bridge game on key = ${BridgeConstants.AD_DISPLAY_FAIL}")
        Bridge.game?.on(BridgeConstants.AD_DISPLAY_FAIL, zone, "")
    }

    override fun onClick(advertise: InterstitialAdvertise) {
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onClick${zone}]bridge game on key = ${BridgeConstants.AD_CLICKED}")
        Bridge.game?.on(BridgeConstants.AD_CLICKED, zone, "")
    }

    override fun onClose(advertise: InterstitialAdvertise) {
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onClose${zone}]bridge game on key = ${BridgeConstants.AD_CLOSED}")
        Bridge.game?.on(BridgeConstants.AD_CLOSED, zone, "")
    }
}
