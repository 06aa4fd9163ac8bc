/*
 * Answers every AttributionInfo query by delegating to AttributionHub. Listener add and remove
 * pass straight through, string fields read the hub's config and fall back to an empty string when
 * the config or the field is null, and success means the hub reports ready.
 */
package android.content

import com.android.content.listener.AscribeChangeListener

/**
 * [AttributionInfo] 实现类
 * 提供一些实际的使用能力
 */
internal class AttributionInfoImpl : AttributionInfo {
    override fun addAscribeChangeListener(listener: AscribeChangeListener) {
        AttributionHub.addListener(listener)
    }
    override val adGroup: String
        get() = AttributionHub.getConfig()?.adGroup.orEmpty()
    override val adId: String
        get() = AttributionHub.getAppId()
    override val adSet: String
        get() = AttributionHub.getConfig()?.adSet.orEmpty()
    override val campaign: String
        get() = AttributionHub.getConfig()?.campaign.orEmpty()
    override val clickLabel: String
        get() = AttributionHub.getConfig()?.clickLabel.orEmpty()
    override val mediaSource: String
        get() = AttributionHub.getConfig()?.mediaSource?.replace(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), "")
            .orEmpty()
    override val isAscribeSuccess: Boolean
        get() = AttributionHub.isReady()
    /**
     * Uses the processed mediaSource above, so the buyer check sees the value after that substring
     * is removed.
     */
    override val isBuyUser: Boolean
        get() = AttributionData.isNotDefaultMediaSource(mediaSource)
    override fun removeAscribeChangeListener(listener: AscribeChangeListener) {
        AttributionHub.removeListener(listener)
    }
}
