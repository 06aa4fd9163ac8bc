package com.android.content.core.common.constant

import android.content.CryptoKeys
import android.content.StringDecoder
import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil
import com.android.content.utils.blankj_util.EncryptUtils
import com.android.content.utils.decrypt.Base64
import kotlin.text.Charsets

object Attribute {

    // Base64-decodes and AES-decrypts the value; falls back to the input on any failure.
    internal fun decryptValue(encrypted: String): String {
        return runCatching {
            val encryptedBytes = Base64.decode(encrypted)
            val keyBytes = CryptoKeys.getReversedKeyBytes()
            val transformation = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            val ivBytes = CryptoKeys.getSequentialKeyBytes()
            val decryptedBytes = EncryptUtils.decryptAES(encryptedBytes, keyBytes, transformation, ivBytes)
            String(decryptedBytes, Charsets.UTF_8)
        }.getOrDefault(encrypted)
    }

    private val adjustLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ADJUST: String get() = adjustLazy.value

    private val appsflyerLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val APPSFLYER: String get() = appsflyerLazy.value

    private val afMediaSourceLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val AF_MEDIA_SOURCE: String get() = afMediaSourceLazy.value

    private val afAdSetLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val AF_AD_SET: String get() = afAdSetLazy.value

    private val afAdGroupLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val AF_AD_GROUP: String get() = afAdGroupLazy.value

    private val afAdImpressionLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val AF_AD_IMPRESSION: String get() = afAdImpressionLazy.value

    private val mediaSourceLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val MEDIA_SOURCE: String get() = mediaSourceLazy.value

    private val mediaSourceDefaultLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val MEDIA_SOURCE_DEFAULT: String get() = mediaSourceDefaultLazy.value

    private val campaignLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val CAMPAIGN: String get() = campaignLazy.value

    private val attGetCampaignValueLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ATT_GET_CAMPAIGN_VALUE: String get() = attGetCampaignValueLazy.value

    private val attGetCampaignLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ATT_GET_CAMPAIGN: String get() = attGetCampaignLazy.value

    private val attOnGotCampaignDataLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ATT_ON_GOT_CAMPAIGN_DATA: String get() = attOnGotCampaignDataLazy.value

    private val attGetAdSetIdLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ATT_GET_AD_SET_ID: String get() = attGetAdSetIdLazy.value

    private val attGetAdgroupIdLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ATT_GET_ADGROUP_ID: String get() = attGetAdgroupIdLazy.value

    private val attIsUserBuyLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ATT_IS_USER_BUY: String get() = attIsUserBuyLazy.value

    private val attRegisterLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ATT_REGISTER: String get() = attRegisterLazy.value

    private val attUnregisterLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ATT_UNREGISTER: String get() = attUnregisterLazy.value

    private val adSetLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val AD_SET: String get() = adSetLazy.value

    private val adgroupLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ADGROUP: String get() = adgroupLazy.value

    private val adjustActiveBuyLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ADJUST_ACTIVE_BUY: String get() = adjustActiveBuyLazy.value

    private val adjustAppTokenLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ADJUST_APP_TOKEN: String get() = adjustAppTokenLazy.value

    private val attributionIdLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ATTRIBUTION_ID: String get() = attributionIdLazy.value

    private val activeBuyLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ACTIVE_BUY: String get() = activeBuyLazy.value

    private val attrUrlLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ATTR_URL: String get() = attrUrlLazy.value

    private val usrAbsLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val USR_ABS: String get() = usrAbsLazy.value

    private val channelLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val CHANNEL: String get() = channelLazy.value

    private val clickLabelLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val CLICK_LABEL: String get() = clickLabelLazy.value

    private val creativeLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val CREATIVE: String get() = creativeLazy.value

    private val adjustIdLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ADJUST_ID: String get() = adjustIdLazy.value

    private val ascribeInfoLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ASCRIBE_INFO: String get() = ascribeInfoLazy.value

    private val adjustCacheLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val ADJUST_CACHE: String get() = adjustCacheLazy.value

    private val trackAdjustEventLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val TRACK_ADJUST_EVENT_V2: String get() = trackAdjustEventLazy.value

    private val trackAdjustRevenueEventLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val TRACK_ADJUST_REVENUE_EVENT_V2: String get() = trackAdjustRevenueEventLazy.value

    private val trackAppsflyerEventLazy = lazy { decryptValue(StringDecoder.decrypt(byteArrayOf(), byteArrayOf())) }
    val TRACK_APPSFLYER_EVENT: String get() = trackAppsflyerEventLazy.value

    fun print() {
        if (!ConfigSettings.LOG_ENABLE) return
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ADJUST)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), APPSFLYER)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), AF_MEDIA_SOURCE)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), AF_AD_SET)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), AF_AD_GROUP)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), AF_AD_IMPRESSION)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), MEDIA_SOURCE)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), MEDIA_SOURCE_DEFAULT)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), CAMPAIGN)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ATT_GET_CAMPAIGN_VALUE)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ATT_GET_CAMPAIGN)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ATT_ON_GOT_CAMPAIGN_DATA)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ATT_GET_AD_SET_ID)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ATT_GET_ADGROUP_ID)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ATT_IS_USER_BUY)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ATT_REGISTER)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ATT_UNREGISTER)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), AD_SET)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ADGROUP)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ADJUST_ACTIVE_BUY)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ADJUST_APP_TOKEN)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ATTRIBUTION_ID)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ACTIVE_BUY)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ATTR_URL)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), USR_ABS)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), CHANNEL)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), CLICK_LABEL)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), CREATIVE)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ADJUST_ID)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ASCRIBE_INFO)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), ADJUST_CACHE)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), TRACK_ADJUST_EVENT_V2)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), TRACK_ADJUST_REVENUE_EVENT_V2)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), TRACK_APPSFLYER_EVENT)
    }
}
