package com.android.promotion

import android.app.AdRig
import com.android.content.advertise.AdFormat
import com.sdk.user.model.UserModelSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An interstitial shown through the MAX adapter and its stand-in is recorded as a display by the user model. */
@RunWith(RobolectricTestRunner::class)
class AdDisplayTest {
    @Test
    fun shownAdIsRecordedWithTheUserModel() {
        AdRig.startSdk()
        val before = UserModelSdk.getDisplays().size
        val advertise = AdFormat.Interstitial("interstitial_display").createAdvertise()
        AdRig.loadMax(advertise, "unit@3.0")

        assertTrue(advertise.show())
        AdRig.idle()
        val displays = UserModelSdk.getDisplays()
        assertEquals(before + 1, displays.size)
        assertEquals(0.003, displays.last().revenue, 1e-9)
    }
}
