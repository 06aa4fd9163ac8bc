/*
 * Holds one attribution record: an id, a media source and campaign details, tagged with the
 * platform that produced it, which is ADJUST unless given. The companion supplies the platform
 * constants, the platform in use and the fallback platform, plus helpers that fill in or detect
 * the default media source. AttributionHolder pairs a record with a payload of any type.
 */
package android.content

import com.android.content.core.common.constant.Attribute
import java.util.Locale

data class AttributionData(
  // 基础信息
  val adjustId: String,
  val mediaSource: String,
  // 深入参数
  val adGroup: String,
  val campaign: String,
  val adSet: String,
  val clickLabel: String,
  val platform: String = ADJUST) {

  companion object {

    val defaultMediaSource: String = Attribute.MEDIA_SOURCE_DEFAULT
    val ADJUST: String = Attribute.ADJUST
    val APPSFLYER: String = Attribute.APPSFLYER

    /** The platform this app attributes with. */
    fun platform(): String = APPSFLYER

    /** The platform of stored data that names none. */
    fun defaultPlatform(): String = ADJUST

    /**
     * Null and empty both fall back to the default, so "" gives MEDIA_SOURCE_DEFAULT while "x"
     * stays "x".
     */
    fun orDefaultMediaSource(channel: String?): String {
      return if (channel.isNullOrEmpty()) Attribute.MEDIA_SOURCE_DEFAULT else channel
    }

    /**
     * Null or empty counts as default. Otherwise the source is lowercased with Locale.ROOT, so the
     * device locale cannot change the result, and it counts as default if it contains the default
     * constant anywhere.
     */
    fun isNotDefaultMediaSource(mediaSource: String?): Boolean {
      return !mediaSource.isNullOrEmpty()
          && !mediaSource.lowercase(Locale.ROOT).contains(defaultMediaSource)
    }

  }

  /**
   * Replaces the generated data-class text: each field follows a decoded label, in declaration
   * order, ending with ")".
   */
  override fun toString(): String {
    return StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + adjustId +
        StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + mediaSource +
        StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + adGroup +
        StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + campaign +
        StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + adSet +
        StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + clickLabel +
        StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + platform + ")"
  }

  class AttributionHolder {
    var attribution: AttributionData? = null
    var value: Any? = null

    /**
     * Both fields start null, so an untouched holder prints "null#null".
     */
    override fun toString(): String {
      return "$attribution#$value"
    }
  }

}
