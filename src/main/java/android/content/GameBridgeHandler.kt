/*
 * Answers the game side's typed queries by matching the key, ignoring case, against
 * BridgeConstants and forwarding to BasementManager or ConfigSettings; keys it does not recognise
 * yield null. At construction it registers an AbListener. When the remote config succeeds, the
 * listener pushes a remote-config notice and the server timestamp to Bridge.game. If no game lane
 * exists yet, it sets pendingInit instead, and a later INIT_GAME arriving through Do performs the
 * deferred send.
 */
package android.content

import com.android.content.BasementManager
import com.android.content.config.ConfigSettings
import com.android.content.listener.AbListener
import com.android.content.log.LogUtil
import com.dorvebex.Bridge
import com.dorvebex.BridgeConstants
import com.dorvebex.ILane
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Game 端的 Bridge 回调处理器。
 */
abstract class GameBridgeHandler : ILane {

    /** 标记是否有未处理完的远程服务器初始化通知。 */
    private val pendingInit = AtomicBoolean(false)

    /**
     * The listener is added at construction, so success can arrive before Bridge.game is set;
     * pendingInit covers that case.
     */
    init {
        BasementManager.addAbListener(object : AbListener {
            override fun onSuccess() {
                val game = Bridge.game
                if (game == null) {
                    // Defers the push until the game signals INIT_GAME.
                    pendingInit.set(true)
                } else {
                    sendGameData(game)
                }
            }

            // On failure nothing is sent and pendingInit is left unchanged.
            override fun onFailed(code: String, msg: String) = Unit
        })
    }

    /**
     * 发送游戏数据。
     *
     * @param game 游戏端的 [ILane] 实例。
     */
    private fun sendGameData(game: ILane?) {
        // With no lane the flag is kept, so a later INIT_GAME can still retry.
        if (game == null) return
        // Cleared before sending, so a repeated INIT_GAME does not push the data again unless
        // another success arrives with no lane.
        pendingInit.set(false)

        // Read once so the message and its log line carry the same value.
        val timestamp = BasementManager.getServerTime()

        // 通知 Game 端远程配置已获取
        game.on(BridgeConstants.SUC_GET_REMOTE_CONFIG, 0, "")
        LogUtil.i(
            BridgeConstants.BRIDGE_TAG,
            "${DesUtils.des(byteArrayOf(), byteArrayOf())}${BridgeConstants.SUC_GET_REMOTE_CONFIG}"
        )

        // 向 Game 端发送 AbServer 服务器时间戳
        game.on(BridgeConstants.SUC_UPDATE_SERVER_TIMESTAMP, 0, timestamp.toString())
        LogUtil.i(
            BridgeConstants.BRIDGE_TAG,
            "${DesUtils.des(byteArrayOf(), byteArrayOf())}${BridgeConstants.SUC_UPDATE_SERVER_TIMESTAMP} $timestamp"
        )
    }

    /**
     * 主动通知/回调。
     */
    override fun Do(key: String, intValue: Int, boolValue: Boolean, strValue: String?) {
        // Only INIT_GAME is handled; intValue, boolValue and strValue are unused.
        if (key.equals(BridgeConstants.INIT_GAME, true)) {
            // Without a pending success, INIT_GAME has no effect.
            if (pendingInit.get()) {
                sendGameData(Bridge.game)
            }
        }
    }

    /**
     * 查询布尔值。
     */
    override fun Is(key: String, intValue: Int, strValue: String?): Boolean? {
        // Returning null tells the caller the key is not handled here.
        return when {
            key.equals(BridgeConstants.REMOTE_BOOL_VALUE, true) ->
                BasementManager.optAbDetailBoolean(strValue)
            key.equals(BridgeConstants.HAS_GOT_SERVER_TIMESTAMP, true) ->
                BasementManager.serverTimeUsable()
            // Only a stored int of exactly 1 counts as true, and a null name is looked up as an
            // empty string.
            key.equals(BridgeConstants.JSON_FILE_BOOL_VALUE, true) ->
                ConfigSettings.optInt(strValue ?: "") == 1
            key.equals(BridgeConstants.LOGGABLE, true) ->
                ConfigSettings.LOG_ENABLE
            else -> null
        }
    }

    /**
     * 查询浮点值。
     */
    override fun get_float(key: String, intValue: Int, strValue: String?): Float? {
        return when {
            key.equals(BridgeConstants.GET_REMOTE_FLOAT_VALUE, true) ->
                BasementManager.optAbDetailFloat(strValue)
            else -> null
        }
    }

    /**
     * 查询整型值。
     */
    override fun get_int(key: String, intValue: Int, strValue: String?): Int? {
        return when {
            key.equals(BridgeConstants.GET_JSON_FILE_INT_VALUE, true) ->
                ConfigSettings.optInt(strValue)
            key.equals(BridgeConstants.GET_REMOTE_INT_VALUE, true) ->
                BasementManager.optAbDetailInt(strValue)
            // A group id that does not parse as an int falls back to 0, e.g. "12" gives 12 and "B"
            // gives 0.
            key.equals(BridgeConstants.GET_REMOTE_AB_ID, true) ->
                BasementManager.getAbGroupId().toIntOrNull() ?: 0
            else -> null
        }
    }

    /**
     * 查询长整型值。
     */
    override fun get_long(key: String, intValue: Int, strValue: String?): Long? {
        return when {
            key.equals(BridgeConstants.GET_REMOTE_TIMESTAMP, true) -> {
                if (ConfigSettings.isTestable(DesUtils.des(byteArrayOf(), byteArrayOf()))) {
                    LogUtil.i(BridgeConstants.BRIDGE_TAG, "$key${DesUtils.des(byteArrayOf(), byteArrayOf())}")
                    System.currentTimeMillis()
                } else {
                    LogUtil.i(BridgeConstants.BRIDGE_TAG, "$key${DesUtils.des(byteArrayOf(), byteArrayOf())}")
                    BasementManager.getServerTime()
                }
            }
            else -> null
        }
    }

    /**
     * 查询字符串值。
     */
    override fun get_string(key: String, intValue: Int, strValue: String?): String? {
        return when {
            key.equals(BridgeConstants.GET_ALL_TEST_VALUES, true) ->
                ConfigSettings.getTestValues().toString()

            // A null or empty strValue returns the whole config data; otherwise strValue names a
            // JSON resource to load.
            key.equals(BridgeConstants.GET_JSON_FILE_VALUES, true) ->
                if (strValue.isNullOrEmpty()) ConfigSettings.getConfigData().toString()
                else {
                    // Prefers the current activity and falls back to the application when none is
                    // set.
                    val ctx = Bridge.activity ?: AppContextHolder.application
                    JsonConfigLoader.loadJsonResource(ctx, strValue.toString()).toString()
                }

            key.equals(BridgeConstants.GET_JSON_FILE_STRING_VALUE, true) ->
                ConfigSettings.optString(strValue)

            key.equals(BridgeConstants.GET_APP_ID, true) ->
                ConfigSettings.PRODUCT_ID.toString()

            key.equals(BridgeConstants.GET_REMOTE_COUNTRY_CODE, true) ->
                BasementManager.getCountry()

            key.equals(BridgeConstants.GET_REMOTE_STRING_VALUE, true) ->
                BasementManager.optAbDetailString(strValue)

            else -> null
        }
    }

    /**
     * 配置参数。
     */
    override fun set(
        key: String,
        intValue: Int,
        boolValue: Boolean,
        strValue: String,
        anyValue: Any?,
    ) {
        // Only SET_LOGGABLE is acted on, using boolValue; the other arguments are ignored.
        if (key.equals(BridgeConstants.SET_LOGGABLE, true)) {
            ConfigSettings.setLog(boolValue)
        }
    }
}
