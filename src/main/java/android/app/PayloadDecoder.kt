package android.app

import com.android.content.utils.decrypt.Base64

/** The ad config's `data` payload: Base64 of the config JSON text. */
object PayloadDecoder {
    fun decode(raw: String): String? = runCatching { String(Base64.decode(raw), Charsets.UTF_8) }.getOrNull()
}
