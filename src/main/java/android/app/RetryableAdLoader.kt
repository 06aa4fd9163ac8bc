/*
 * Adds timed reloads to an ad: onLoad records the format to reload, scheduleRetry launches a
 * MainScope coroutine that waits and calls onLoad again with it, and onDestroy cancels a pending
 * one. The count and delay are never reset here, so the retry budget spans the object's life.
 */
package android.app

import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

abstract class RetryableAdLoader(adUnitId: String, placement: String) :
    BaseAd(adUnitId, placement) {
    private var format: AdFormat? = null
    private var retryEnabled = true
    private var retryCount = 0
    private var retryDelay: Long = 0
    private var retryJob: Job? = null

    fun hasNoRetries(): Boolean {
        return retryCount == 0
    }

    // Doubles the delay each time (at least 2s) and gives up after 3 retries
    fun scheduleRetry() {
        // Read once so the coroutine reloads this format even if onLoad changes it later; with no
        // format yet, the call only logs and counts nothing.
        val cachedFormat = format
        if (cachedFormat == null) {
            LogUtil.v(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        } else {
            retryCount++
            retryDelay = max(2000L, retryDelay shl 1)
            LogUtil.v(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "[retry_load](id=${cachedFormat.id}, zoneId=$adUnitId) retry=$retryCount, enable=$retryEnabled"
            )
            // The count rises before this check, so a fourth call is counted but launches nothing.
            if (retryEnabled && retryCount <= 3) {
                LogUtil.d(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "[retry_load](id=${cachedFormat.id}, zoneId=$adUnitId) after ${retryDelay / 1000}s load ${placement} ${getPlatform()} ${getNetworkName()} advertise"
                )
                retryJob = MainScope.INSTANCE.launch {
                    delay(retryDelay)
                    LogUtil.d(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "[retry_load](id=${cachedFormat.id}, zoneId=$adUnitId) load ${placement} ${getPlatform()} ${getNetworkName()} advertise"
                    )
                    onLoad(cachedFormat)
                }
            }
        }
    }

    override fun onDestroy() {
        retryJob?.let {
            it.cancel()
            retryJob = null
        }
    }

    override fun onLoad(adFormat: AdFormat) {
        // Every load, retries included, re-enables the ad and becomes the format a later retry
        // reloads.
        enabled = true
        this.format = adFormat
    }

    fun setRetryEnabled(enabled: Boolean) {
        retryEnabled = enabled
    }

}
