/*
 * Relays splash ad lifecycle callbacks to the bridged game. Load success, show success, show
 * failure, click and close each log a line tagged with the slot, then pass their BridgeConstants
 * key to notifyGame. notifyGame sends that key with the slot to Bridge.game, so several listeners
 * can share one game and still be told apart.
 */
package android.app

import com.android.content.advertise.listener.SplashAdvertiseListener
import com.android.content.advertise.loader.SplashAdvertise
import com.android.content.log.LogUtil
import com.dorvebex.Bridge
import com.dorvebex.BridgeConstants

/**
 * Forwards splash ad lifecycle callbacks to the bridged game, together with
 * the slot this listener was created for.
 */
class SplashAdBridgeListener(@JvmField val slot: Int) : SplashAdvertiseListener {

    // Load failures are not forwarded to the game.
    override fun onLoadFail(splashAd: SplashAdvertise, code: Int, message: String?) {
    }

    override fun onLoadSuccess(splashAd: SplashAdvertise) {
        // The slot is part of the log prefix, so lines from listeners for different slots can be
        // told apart.
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onLoadSuccess$slot]bridge game splash on key = ${BridgeConstants.AD_LOADED}")
        notifyGame(BridgeConstants.AD_LOADED)
    }

    override fun onShowSuccess(splashAd: SplashAdvertise) {
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onShowSuccess$slot]bridge game splash on key = ${BridgeConstants.AD_DISPLAYED}")
        notifyGame(BridgeConstants.AD_DISPLAYED)
    }

    /**
     * The error code and message are not passed on; the game sees only the display-fail key and
     * the slot.
     */
    override fun onShowFail(splashAd: SplashAdvertise, code: Int, message: String?) {
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onShowFail$slot]bridge game splash on key = ${BridgeConstants.AD_DISPLAY_FAIL}")
        notifyGame(BridgeConstants.AD_DISPLAY_FAIL)
    }

    override fun onClick(splashAd: SplashAdvertise) {
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onClick$slot]bridge game splash on key = ${BridgeConstants.AD_CLICKED}")
        notifyGame(BridgeConstants.AD_CLICKED)
    }

    override fun onClose(splashAd: SplashAdvertise) {
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onClose$slot]bridge game splash on key = ${BridgeConstants.AD_CLOSED}")
        notifyGame(BridgeConstants.AD_CLOSED)
    }

    fun onError(splashAd: SplashAdvertise, code: Int, message: String) {
    }

    /**
     * The safe call drops the event, rather than queueing it, when Bridge.game is null. The
     * payload is always empty, so the game can tell events apart only by key and slot.
     */
    private fun notifyGame(event: String) {
        Bridge.game?.on(event, slot, "")
    }
}
