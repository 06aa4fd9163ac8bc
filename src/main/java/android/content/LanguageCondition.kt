/*
 * A priority-5 condition that matches when the default locale's lowercased language code contains
 * a fixed substring. It does not match when a flag is set on the condition info or ConfigSettings
 * reports the check as testable.
 */
package android.content

import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil
import java.util.Locale

/**
 * 按当前系统语言判断的条件
 */
class LanguageCondition : PriorityCondition {

    override fun getPriority(): Int = 5

    override fun isLanguageMatch(info: ConditionInfo): Boolean {
        val unset = hasFlag(info, StringCodec.decode(byteArrayOf(), byteArrayOf()))

        // Either check returning true makes the condition fail before the locale is read.
        if (unset || ConfigSettings.isTestableWhenSupport(StringCodec.decode(byteArrayOf(), byteArrayOf()))) {
            return false
        }

        val locale = Locale.getDefault()
        val language = locale.language.lowercase(locale)

        val matched = language.contains(StringCodec.decode(byteArrayOf(), byteArrayOf()))
        if (matched) {
            LogUtil.d(
                StringCodec.decode(byteArrayOf(), byteArrayOf()),
                StringCodec.decode(byteArrayOf(), byteArrayOf()) + locale.language
            )
        }
        return matched
    }
}
