/*
 * Forwards native ad lifecycle events to the game through Bridge, one event key per callback. Each
 * event is tagged with slotId so the game can tell which slot fired. Each handler logs the key and
 * then calls sendEvent, while load failures send no event.
 */
package android.app

import com.android.content.advertise.listener.NativeAdvertiseListener
import com.android.content.advertise.loader.NativeAdvertise
import com.android.content.log.LogUtil
import com.dorvebex.Bridge
import com.dorvebex.BridgeConstants

class NativeAdBridgeListener(val slotId: Int) : NativeAdvertiseListener {

    private fun sendEvent(key: String) {
        // When Bridge.game is null the event is silently dropped, and the third argument is always
        // an empty string.
        Bridge.game?.on(key, slotId, "");
    }

    override fun onClick(advertise: NativeAdvertise) {
        val key = BridgeConstants.AD_CLICKED;
        LogUtil.d(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            "[onClick$slotId]bridge game native on key = $key"
        );
        sendEvent(key);
    }

    override fun onClose(advertise: com.android.content.advertise.loader.NativeAdvertise) {
        val key = BridgeConstants.AD_CLOSED;
        LogUtil.d(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            "[onClose$slotId]bridge game native on key = $key"
        );
        sendEvent(key);
    }

    fun onNativeLoadFailed(
        advertise: NativeAdvertise,
        code: Int,
        msg: String?
    ) {

    }


    /**
     * A load failure sends no event, so the game only sees that AD_LOADED never arrives.
     */
    override fun onLoadFail(advertise: NativeAdvertise, code: Int, msg: String?) {
    }

    override fun onLoadSuccess(advertise: com.android.content.advertise.loader.NativeAdvertise) {
        val key = BridgeConstants.AD_LOADED;
        LogUtil.d(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            "[onLoadSuccess$slotId]bridge game native on key = $key"
        );
        sendEvent(key);
    }

    override fun onShowFail(
        advertise: com.android.content.advertise.loader.NativeAdvertise,
        code: Int,
        msg: String?
    ) {
        // Display failures are sent as AD_DISPLAY_FAIL, unlike load failures, which send nothing.
        val key = BridgeConstants.AD_DISPLAY_FAIL;
        LogUtil.d(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            "[onShowFail$slotId]bridge game native on key = $key"
        );
        sendEvent(key);
    }

    override fun onShowSuccess(advertise: com.android.content.advertise.loader.NativeAdvertise) {
        val key = BridgeConstants.AD_DISPLAYED;
        LogUtil.d(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            "[onShowSuccess$slotId]bridge game native on key = $key"
        );
        sendEvent(key);
    }
}
