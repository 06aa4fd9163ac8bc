/*
 * Forwards rewarded ad lifecycle events to the game through Bridge, tagged with the slot's id. It
 * follows the same pattern as the native listener and adds a reward event. Each handler logs its
 * key and calls sendEvent, while load failures send nothing.
 */
package android.app

import com.android.content.advertise.listener.RewardAdvertiseListener
import com.android.content.advertise.loader.RewardAdvertise
import com.android.content.log.LogUtil
import com.dorvebex.Bridge
import com.dorvebex.BridgeConstants

class RewardAdBridgeListener(val slotId: Int) : RewardAdvertiseListener {

    private fun sendEvent(key: String) {
        // No event is sent while Bridge.game is null, and the extra argument is always an empty
        // string.
        Bridge.game?.on(key, slotId, "");
    }

    override fun onClick(advertise: com.android.content.advertise.loader.RewardAdvertise) {
        val key = BridgeConstants.AD_CLICKED;
        LogUtil.d(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            "[onClick$slotId]bridge game reward on key = $key"
        );
        sendEvent(key);
    }

    override fun onClose(advertise: com.android.content.advertise.loader.RewardAdvertise) {
        val key = BridgeConstants.AD_CLOSED;
        LogUtil.d(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            "[onClose$slotId]bridge game reward on key = $key"
        );
        sendEvent(key);
    }

    fun onRewardLoadFailed(
        advertise: com.android.content.advertise.loader.RewardAdvertise,
        code: Int,
        msg: String?
    ) {

    }

    override fun onReward(advertise: com.android.content.advertise.loader.RewardAdvertise) {
        // AD_REWARDED is sent on every onReward call, and no reward amount or type is passed to
        // the game.
        val key = BridgeConstants.AD_REWARDED;
        LogUtil.d(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            "[onReward$slotId]bridge game reward on key = $key"
        );
        sendEvent(key);
    }

    /**
     * Load failures are not forwarded, so the game gets no event for them.
     */
    override fun onLoadFail(advertise: RewardAdvertise, code: Int, msg: String?) {

    }

    override fun onLoadSuccess(advertise: com.android.content.advertise.loader.RewardAdvertise) {
        val key = BridgeConstants.AD_LOADED;
        LogUtil.d(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            "[onLoadSuccess$slotId]bridge game reward on key = $key"
        );
        sendEvent(key);
    }

    override fun onShowFail(
        advertise: com.android.content.advertise.loader.RewardAdvertise,
        code: Int,
        msg: String?
    ) {
        // Show failures reach the game as AD_DISPLAY_FAIL, unlike load failures.
        val key = BridgeConstants.AD_DISPLAY_FAIL;
        LogUtil.d(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            "[onShowFail$slotId]bridge game reward on key = $key"
        );
        sendEvent(key);
    }

    override fun onShowSuccess(advertise: com.android.content.advertise.loader.RewardAdvertise) {
        val key = BridgeConstants.AD_DISPLAYED;
        LogUtil.d(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            "[onShowSuccess$slotId]bridge game reward on key = $key"
        );
        sendEvent(key);
    }
}
