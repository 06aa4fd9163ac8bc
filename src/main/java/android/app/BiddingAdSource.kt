/*
 * Base for ads backed by a Pangle ad object. It fixes the platform name, reads eCPM from the ad's
 * media extra info, and forwards bidding win and loss results to the PAGClientBidding handle that
 * each subclass supplies through getBidding. Subclasses provide only getAd and getBidding; every
 * other override here is final.
 */
package android.app

import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.PangleAd

abstract class BiddingAdSource(adUnitId: String, placement: String) : BaseAd(adUnitId, placement) {
    /**
     * Reports a loss with the eCPM of result.first, a fixed reason string, and the platform of
     * result.first passed through resolvePlaceholder. Nothing happens when getBidding returns
     * null.
     */
    final override fun onLoseCallback(result: BidResult) {
        getBidding()?.loss(result.first?.getEcpm(), StringDecryptor.decode(byteArrayOf(0x98.toByte(), 0x6c.toByte(), 0x5f.toByte(), 0x33.toByte(), 0x48.toByte(), 0xe0.toByte(), 0xb8.toByte(), 0xc7.toByte(), 0x1a.toByte(), 0x59.toByte(), 0x74.toByte(), 0xfb.toByte(), 0xd3.toByte(), 0xf6.toByte(), 0x16.toByte(), 0x67.toByte(), 0x59.toByte(), 0x52.toByte(), 0x90.toByte(), 0xb0.toByte(), 0x51.toByte(), 0x3c.toByte(), 0x4a.toByte(), 0x55.toByte(), 0xb1.toByte(), 0xf6.toByte(), 0x14.toByte(), 0x3d.toByte(), 0xc6.toByte(), 0xd5.toByte(), 0xb7.toByte(), 0xd.toByte(), 0xa5.toByte(), 0x85.toByte(), 0xa3.toByte(), 0x2d.toByte(), 0x62.toByte(), 0x5d.toByte()), byteArrayOf(0xf7.toByte(), 0x2.toByte(), 0x16.toByte(), 0x59.toByte(), 0x27.toByte(), 0x9e.toByte(), 0xce.toByte(), 0xef.toByte())), resolvePlaceholder(result.first?.getPlatform()))
    }

    final override fun getPlatform(): String = StringDecryptor.decode(byteArrayOf(0x6e.toByte(), 0x29.toByte(), 0xd.toByte(), 0x61.toByte(), 0x14.toByte(), 0xc0.toByte(), 0xe1.toByte(), 0xd7.toByte(), 0xf.toByte()), byteArrayOf(0x1e.toByte(), 0x59.toByte(), 0x5f.toByte(), 0x8.toByte(), 0x72.toByte(), 0xa2.toByte(), 0xaf.toByte(), 0xa5.toByte()))

    /**
     * Replaces one specific platform name with a fixed other string and returns any other name,
     * including null, unchanged.
     */
    private fun resolvePlaceholder(name: String?): String? {
        return if (name == StringDecryptor.decode(byteArrayOf(0x3b.toByte(), 0x6c.toByte(), 0x34.toByte(), 0x54.toByte(), 0x2a.toByte(), 0x1f.toByte(), 0xdf.toByte(), 0xaf.toByte(), 0x70.toByte(), 0x64.toByte(), 0x5.toByte(), 0x6f.toByte(), 0xd6.toByte(), 0xa2.toByte(), 0x7f.toByte(), 0x42.toByte(), 0x7d.toByte(), 0x62.toByte(), 0x3e.toByte(), 0x7a.toByte(), 0x7a.toByte(), 0x31.toByte(), 0x30.toByte(), 0x2b.toByte(), 0xca.toByte(), 0xbe.toByte(), 0x7f.toByte(), 0x5d.toByte(), 0x65.toByte(), 0x7c.toByte(), 0x4c.toByte(), 0x6c.toByte(), 0x8.toByte(), 0x2d.toByte()), byteArrayOf(0x79.toByte(), 0x7.toByte(), 0x3a.toByte(), 0x5d.toByte(), 0x13.toByte(), 0x36.toByte(), 0xa6.toByte(), 0xf0.toByte())))
            StringDecryptor.decrypt(byteArrayOf(0x69.toByte(), 0xa6.toByte(), 0x6b.toByte(), 0x50.toByte(), 0xbf.toByte(), 0x52.toByte(), 0xa4.toByte(), 0xb2.toByte(), 0x72.toByte(), 0xed.toByte(), 0x61.toByte(), 0x5b.toByte(), 0xf2.toByte(), 0xf6.toByte(), 0xc6.toByte(), 0xe3.toByte(), 0x6.toByte(), 0xba.toByte(), 0xb4.toByte(), 0x9d.toByte(), 0x53.toByte(), 0xe2.toByte(), 0x21.toByte(), 0x5a.toByte(), 0x21.toByte(), 0x49.toByte(), 0x53.toByte(), 0xd1.toByte(), 0xe2.toByte(), 0xb0.toByte(), 0xfe.toByte(), 0x7c.toByte()), byteArrayOf(0xc7.toByte(), 0xf2.toByte(), 0x6e.toByte(), 0x7a.toByte(), 0xc5.toByte(), 0xdc.toByte(), 0x5c.toByte(), 0x83.toByte())) else
            name
    }

    /**
     * Reports a win with the eCPM of result.second; a null bidding handle skips the call.
     */
    final override fun onWinCallback(result: BidResult) {
        getBidding()?.win(result.second?.getEcpm())
    }

    final override fun computeEcpm(): Double = NumberConverter.toDouble(getAd()?.mediaExtraInfo?.get(StringDecryptor.decode(byteArrayOf(0x5e.toByte(), 0xd4.toByte(), 0xd1.toByte(), 0xe9.toByte(), 0x9.toByte(), 0x37.toByte(), 0x7a.toByte(), 0x26.toByte(), 0x1f.toByte(), 0xb9.toByte(), 0xcc.toByte(), 0x19.toByte(), 0x8e.toByte(), 0x76.toByte(), 0xcc.toByte(), 0x38.toByte()), byteArrayOf(0x3c.toByte(), 0xb9.toByte(), 0xbb.toByte(), 0x8c.toByte(), 0x68.toByte(), 0x55.toByte(), 0x14.toByte(), 0x74.toByte()))))
    /**
     * Either may return null: a null bidding handle skips the win and loss calls, and a null ad
     * gives computeEcpm no value.
     */
    abstract fun getAd() :PangleAd?
    abstract fun getBidding() :PAGClientBidding?
}
