package com.android.content.advertise.widget

/**
 * The native-ad layout the app registers (AdvertiseSdk.registerNativeLayout): the layout resource
 * and the ids of the views the network adapters bind; Int.MIN_VALUE marks a view the layout lacks.
 */
class NativeLayout(
    val id: Int,
    val titleTextViewId: Int = Int.MIN_VALUE,
    val descriptionTextViewId: Int = Int.MIN_VALUE,
    val advertiserTextViewId: Int = Int.MIN_VALUE,
    val iconImageViewId: Int = Int.MIN_VALUE,
    val mediaContainerId: Int = Int.MIN_VALUE,
    val optionContainerId: Int = Int.MIN_VALUE,
    val actionButtonId: Int = Int.MIN_VALUE,
    val advertiserLabelContainerId: Int = Int.MIN_VALUE,
    val warningTextViewId: Int = Int.MIN_VALUE,
)
