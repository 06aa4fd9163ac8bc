/*
 * Forwards banner ad callbacks for one banner id to the game bridge. Click, close, load success,
 * show failure and show success each log a line and send the matching BridgeConstants key together
 * with bannerId and an empty string through sendEvent. Load failures and onBannerEvent send
 * nothing, and events are dropped whenever Bridge.game is null.
 */
package android.app

import com.android.content.advertise.listener.BannerAdvertiseListener
import com.android.content.advertise.loader.BannerAdvertise
import com.android.content.log.LogUtil
import com.dorvebex.Bridge
import com.dorvebex.BridgeConstants

internal class BannerBridgeListener(
    private val bannerId: Int
) : BannerAdvertiseListener {

    override fun onClick(advertise: BannerAdvertise?) {
        val eventKey = BridgeConstants.AD_CLICKED
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onClick$bannerId]bridge game banner on key = $eventKey"
        )
        sendEvent(eventKey)
    }

    override fun onClose(advertise: BannerAdvertise?) {
        val eventKey = BridgeConstants.AD_CLOSED
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onClose$bannerId]bridge game banner on key = $eventKey"
        )
        sendEvent(eventKey)
    }

    /**
     * A load failure produces no event for the game, so it only ever sees successful loads.
     */
    override fun onLoadFail(advertise: BannerAdvertise?, errorCode: Int, msg: String?) {
    }

    override fun onLoadSuccess(advertise: BannerAdvertise?) {
        val eventKey = BridgeConstants.AD_LOADED
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "[onLoadSuccess$bannerId]bridge game banner on key = $eventKey"
        )
        sendEvent(eventKey)
    }

    override fun onShowFail(advertise: BannerAdvertise?, errorCode: Int, msg: String?) {
        val eventKey = BridgeConstants.AD_DISPLAY_FAIL
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "[onShowFail$bannerId]bridge game banner on key = $eventKey"
        )
        sendEvent(eventKey)
    }

    override fun onShowSuccess(advertise: BannerAdvertise?) {
        val eventKey = BridgeConstants.AD_DISPLAYED
        LogUtil.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onShowSuccess$bannerId]bridge game banner on key = $eventKey"
        )
        sendEvent(eventKey)
    }

    /**
     * Has no effect for any event or message.
     */
    fun onBannerEvent(advertise: BannerAdvertise?, event: Int, msg: String?) {
    }

    fun sendEvent(eventKey: String) {
        // The ?. call drops the event when Bridge.game is null, and the third argument is always
        // an empty string.
        Bridge.game?.on(eventKey, bannerId, "")
    }
}
