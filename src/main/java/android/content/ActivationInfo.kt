package android.content

import com.android.content.core.common.CacheEncryptWrapper
import java.util.concurrent.TimeUnit

/** When this app was first started on the device. */
interface ActivationInfo : RegistryComponent {
    /** Whole days since the first start. */
    val activateDay: Int

    /** Whole hours since the first start. */
    val activateHour: Int
}

/** Reads the first-start time that [LaunchTracker] keeps (the install time before that). */
internal class ActivationInfoImpl : ActivationInfo {
    private val since: Long
        get() = LaunchTracker.activationTime()

    override val activateDay: Int
        get() = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - since).toInt()

    override val activateHour: Int
        get() = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - since).toInt()
}
