package android.app

import com.android.content.advertise.AdvertiseSdk

/** Version line of the ad SDK parts built into the app itself (SdkVersionLogger). */
object BundledSdkInfo {
    fun getVersion(): String = AdvertiseSdk.VERSION_NAME

    fun getDescription(): String = "built in (ads ${AdvertiseSdk.VERSION_CODE})"
}
