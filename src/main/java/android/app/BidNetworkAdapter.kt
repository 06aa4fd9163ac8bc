/*
 * Base for one network's bid on one placement: subclasses supply the computed price, platform and
 * network name, and the auction side reports the outcome through onBidWin or onBidLose. Each
 * outcome stores the other side's price and platform in opponentInfo, then reaches the open
 * callback only when isBidFirst holds; otherwise it just logs a warning. getEcpm picks a price
 * from three sources in order: a test value, the fallback for the special placement before it is
 * reported, then computeEcpm.
 */
package android.app

import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil

/**
 * 竞价广告基类
 * 封装价格获取以及竞价结果的日志与回调
 * 各广告网络继承此类，并实现价格、平台与网络名称的获取
 */
abstract class BidNetworkAdapter(val placement: String) {

    // 测试配置中读取的价格
    private var testEcpm: Double? = null

    /**
     * Never assigned in this class; while false, getEcpm on the special placement returns
     * fallbackEcpm instead of computeEcpm.
     */
    var reported = false

    // 首位竞价且未标记 reported 时使用的价格
    var fallbackEcpm: Double?= null

    // 对手方竞价信息
    var opponentInfo: BidInfo ?= null

    // 计算价格
    abstract fun computeEcpm(): Double

    // 获取平台网络
    abstract fun getPlatform(): String

    // 获取平台名称
    abstract fun getNetworkName(): String

    /**
     * 竞价失败：记录胜出方信息并回调
     */
    fun onBidLose(result: BidResult) {
        val info = BidInfo().apply {
            // On a loss the opponent is result.first, the winner; both fields stay null when first
            // is null.
            price = result.first?.getEcpm()
            platform = result.first?.getPlatform()
        }
        opponentInfo = info

        // Other placements still update opponentInfo but get no callback.
        if (isBidFirst()) {
            LogUtil.d(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "[bid_lose] win(first):[ecpm=${opponentInfo?.price}, platform=${opponentInfo?.platform}], lose(current):[ecpm=${getEcpm()},platform=${getPlatform()}], and $placement callback to ${getPlatform()}")

            this.onLoseCallback(result)
        } else {
            LogUtil.w(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "[bid_lose] win(first):[ecpm=${opponentInfo?.price}, platform=${opponentInfo?.platform}], lose(current):[ecpm=${getEcpm()},platform=${getPlatform()}], but $placement un-callback to ${getPlatform()}")
        }
    }

    /**
     * 竞价胜利：记录次高方信息并回调
     */
    fun onBidWin(result: BidResult) {
        val info = BidInfo().apply {
            // On a win the opponent is result.second, the runner-up, and both fields are null when
            // there is none.
            price = result.second?.getEcpm()
            platform = result.second?.getPlatform()
        }
        opponentInfo = info

        if (isBidFirst()) {
            LogUtil.d(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "[bid_win] lose(second):[ecpm=${opponentInfo?.price}, platform=${opponentInfo?.platform}], win(current):[ecpm=${getEcpm()}, platform=${getPlatform()}], and $placement callback to ${getPlatform()}")

            this.onWinCallback(result)

        } else {
            LogUtil.w(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "[bid_win] lose(second):[ecpm=${opponentInfo?.price}, platform=${opponentInfo?.platform}], win(current):[ecpm=${getEcpm()}, platform=${getPlatform()}], but $placement un-callback to ${getPlatform()}")
        }
    }

    fun isBidFirst(): Boolean {
        // Compares with a fixed decrypted string; getEcpm uses the same comparison to choose the
        // fallback price.
        return StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == placement
    }

    /**
     * Empty by default; subclasses override it, and it runs only from onBidWin when isBidFirst is
     * true.
     */
    open fun onWinCallback(result: BidResult) {

    }

    open fun onLoseCallback(result: BidResult) {

    }

    /**
     * 获取价格
     */
    fun getEcpm(): Double {
        // Looked up only with logging enabled; when the key is missing, testEcpm stays null and
        // the lookup repeats on every call.
        if (ConfigSettings.LOG_ENABLE && null == testEcpm) {
            // Network "X", platform "Y" and placement "p1" give the key "X-Y-p1-price".
            testEcpm = "${getNetworkName()}-${getPlatform()}-${placement}-price".let { key -> ConfigSettings.testValues.takeIf { it.has(key) }?.optDouble(key) }
        }

        return when {
            // A test value always takes priority; the ?: 0.0 only satisfies the nullable type.
            null != testEcpm -> testEcpm ?: 0.0
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == placement && !reported -> {
                // Before reporting, the special placement returns fallbackEcpm, or 0.0 when it is
                // unset.
                fallbackEcpm ?: 0.0
            }
            else -> {
                computeEcpm()
            }
        }
    }
}
