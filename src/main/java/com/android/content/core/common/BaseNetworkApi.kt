package com.android.content.core.common

import android.content.StringUtils
import com.android.content.config.ConfigSettings

/**
 * Base of the clients of the project's own servers: their host comes from the settings, and so
 * does whether it speaks https ("https": false for a server without TLS, such as the local one).
 */
abstract class BaseNetworkApi {
    protected fun hostUrl(host: String = ConfigSettings.HOST): String =
        (if (ConfigSettings.configData.optBoolean("https", true)) "https://" else "http://") + host

    /** The signature of a request body sent at [timestamp]: the MD5 of both. */
    protected fun sign(body: String, timestamp: Long): String = StringUtils.md5(body + timestamp)
}
