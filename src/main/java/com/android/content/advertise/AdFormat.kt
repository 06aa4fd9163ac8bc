/*
 * Describes the five supported ad formats as a closed set of subclasses, each holding an id and
 * three display labels that are decoded when the instance is built. Callers use create to turn a
 * placement id and a format name into the right subclass, or get null for an unknown name. They
 * then call that subclass's createAdvertise to get the matching loader object, which receives the
 * format itself.
 */
package com.android.content.advertise

import android.app.StringDecoder
import com.android.content.advertise.loader.BannerAdvertise
import com.android.content.advertise.loader.InterstitialAdvertise
import com.android.content.advertise.loader.NativeAdvertise
import com.android.content.advertise.loader.RewardAdvertise
import com.android.content.advertise.loader.SplashAdvertise

sealed class AdFormat private constructor(
    val id: String,
    val label : String,
    val labelCompat : String,
    val shortLabelCompat : String,
) {
    /**
     * The three labels are decoded again on every construction, because the decoder calls sit in
     * the constructor arguments; id is whatever formatName the caller passes in.
     */
    class Reward(formatName : String) : AdFormat(
        id = formatName,
        label = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        labelCompat = StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()),
        shortLabelCompat = StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
    ) {
        /**
         * Passes this format into the loader, so the returned RewardAdvertise is tied to this
         * instance and its id.
         */
        fun createAdvertise(): RewardAdvertise {
            return RewardAdvertise(this)
        }
    }

    class Interstitial(formatName : String) : AdFormat(
        id = formatName,
        label = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        labelCompat = StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()),
        shortLabelCompat = StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
    ) {
        fun createAdvertise(): InterstitialAdvertise {
            return InterstitialAdvertise(this)
        }
    }

    class Native(formatName : String) : AdFormat(
        id = formatName,
        label = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        labelCompat = StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()),
        shortLabelCompat = StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
    ) {
        fun createAdvertise(): NativeAdvertise {
            return NativeAdvertise(this)
        }
    }

    class Banner(formatName : String) : AdFormat(
        id = formatName,
        label = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        labelCompat = StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()),
        shortLabelCompat = StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
    ) {
        fun createAdvertise(): BannerAdvertise {
            return BannerAdvertise(this)
        }
    }

    class Splash(formatName : String) : AdFormat(
        id = formatName,
        label = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        labelCompat = StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf()),
        shortLabelCompat = StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())
    ) {
        fun createAdvertise(): SplashAdvertise {
            return SplashAdvertise(this)
        }
    }

    companion object {
        /**
         * pid becomes the id of the returned format, and format chooses the subclass. Branches are
         * tried from top to bottom and the first equal decoded string wins, so if two strings
         * decode to the same text, the later branch can never match. A format that no branch
         * equals yields null.
         */
        fun create(pid: String,format: String): AdFormat? {
            return when (format) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> Banner(pid)
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> Interstitial(pid)
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> Reward(pid)
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> Splash(pid)
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> Native(pid)
                else -> null
            }
        }
    }
}
