/*
 * Holds two values, both computed once when the object is first accessed: the Google Mobile Ads
 * SDK version as text and a constant key string.
 */
package android.app

import com.google.android.gms.ads.MobileAds

object SdkVersion {
    /**
     * MobileAds.getVersion returns a VersionInfo object; toString turns it into the stored text.
     */
    val version = MobileAds.getVersion().toString()
    val key = StringDecryptor.decrypt(byteArrayOf(0x12.toByte(), 0xb1.toByte(), 0xbd.toByte(), 0xc3.toByte(), 0xa3.toByte(), 0xba.toByte(), 0x58.toByte(), 0xac.toByte(), 0x7f.toByte(), 0xa4.toByte(), 0xda.toByte(), 0x3a.toByte(), 0x7.toByte(), 0xd6.toByte(), 0x29.toByte(), 0xdb.toByte(), 0x39.toByte(), 0x9a.toByte(), 0xd0.toByte(), 0xd0.toByte(), 0x8e.toByte(), 0x45.toByte(), 0x31.toByte(), 0xd1.toByte(), 0x34.toByte()), byteArrayOf(0x6a.toByte(), 0xdd.toByte(), 0xa8.toByte(), 0xa7.toByte(), 0xcd.toByte(), 0xde.toByte(), 0x39.toByte(), 0xf8.toByte()))
}
