package android.content

/** What a condition is checked against: the A/B config and its flags. */
class ConditionInfo(val config: DynamicConfig, val flags: Set<String> = emptySet())

/** A condition checked in [getPriority] order. */
interface PriorityCondition {
    fun getPriority(): Int
    fun isLanguageMatch(info: ConditionInfo): Boolean
}

/** Whether [info] holds [flag]. */
fun hasFlag(info: ConditionInfo, flag: String): Boolean = flag in info.flags

/** A check run in [getOrder] order before A/B is used. */
interface Validator {
    fun validate(info: DynamicConfig): Boolean
    fun getOrder(): Int
}
