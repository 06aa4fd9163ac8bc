/*
 * Keeps an optional integer id under one fixed key in a CacheEncryptWrapper, which is created
 * lazily on first access.
 */
package android.content

import com.android.content.core.common.CacheEncryptWrapper

internal class CacheIdStore : IdentifierHolder {

    private companion object {
        private val CACHE_KEY = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    }

    private val wrapper by lazy {
        CacheEncryptWrapper(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
    }
    
    override var id: Int?
        get() = wrapper.getInt(CACHE_KEY)
        set(value) {
            // Assigning null deletes the entry instead of storing a value.
            if (value == null)
                wrapper.remove(CACHE_KEY)
            else wrapper.put(CACHE_KEY, value)
        }
}
