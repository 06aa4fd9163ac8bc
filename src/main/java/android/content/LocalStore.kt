/*
 * Backs both properties with a CacheEncryptWrapper that is opened under one name and created only
 * when offset or time is first used; no value is held in a field, so each get reads the store and
 * returns 0 for a key never set.
 */
package android.content

import com.android.content.core.common.CacheEncryptWrapper

/** TrackingScheduler's kept state: the back-off ([offset]) and the retry time ([time]). */
interface LocalStore {
    var offset: Long
    var time: Long
}

internal class CacheLocalStore : LocalStore {
    private val cache by lazy { CacheEncryptWrapper(NAME) }

    override var offset: Long
        get() = cache.getLong(KEY_OFFSET, 0L)
        set(value) = cache.put(KEY_OFFSET, value)

    override var time: Long
        get() = cache.getLong(KEY_TIME, 0L)
        set(value) = cache.put(KEY_TIME, value)

    private companion object {
        const val NAME = "track_upload_state"
        const val KEY_OFFSET = "backoff"
        const val KEY_TIME = "retry_after"
    }
}
