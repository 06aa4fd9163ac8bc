package android.content

import com.android.content.listener.AscribeChangeListener

/**
 * 提供归因流程完毕后的功能
 */
interface AttributionInfo : RegistryComponent {
    /**
     * 添加归因监听器
     */
    fun addAscribeChangeListener(listener: AscribeChangeListener)
    /**
     * 获取广告组名
     */
    val adGroup: String
    /**
     * 获取广告id
     */
    val adId: String
    /**
     * 获取广告集名
     */
    val adSet: String
    /**
     * 获取广告名称
     */
    val campaign: String
    /**
     * 获取广告点击标签
     */
    val clickLabel: String
    /**
     * 获取媒体来源
     */
    val mediaSource: String
    /**
     * 返回是否归因成功
     */
    val isAscribeSuccess: Boolean
    /**
     * 判别是否为 购买过的用户
     */
    val isBuyUser: Boolean
    /**
     * 移除归因监听器
     */
    fun removeAscribeChangeListener(listener: AscribeChangeListener)
}
