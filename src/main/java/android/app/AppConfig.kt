package android.app

import com.android.content.config.ConfigSettings

/** Where the ad-config requests go and how they name the attribution fields. */
object AppConfig {
    /** The pool of config hosts one is picked from (kept once picked): the settings' host. */
    class Hosts private constructor() {
        fun getHosts(): List<String> = listOf(ConfigSettings.HOST)

        companion object {
            val instance = Hosts()
        }
    }

    object ChannelInfo {
        val mediaSourceKey: String = StringDecryptor.decode(byteArrayOf(), byteArrayOf())
        val campaignKey: String = StringDecryptor.decode(byteArrayOf(), byteArrayOf())
    }
}
