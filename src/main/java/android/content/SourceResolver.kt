package android.content

/** The user's A/B source: the group id and the experiments the user is in. */
interface SourceResolver : RegistryComponent {
    val abGroupId: String

    /** The experiments as "key:label" pairs joined by ','; with [onlyEnabled], none while A/B is off. */
    fun resolveSource(onlyEnabled: Boolean): String
}

internal class SourceResolverImpl : SourceResolver {
    override val abGroupId: String
        get() = AbConfigManager.loadAbInfo().groupId.orEmpty()

    override fun resolveSource(onlyEnabled: Boolean): String {
        if (onlyEnabled && !AbConfigManager.isExperimentEnabled) return ""
        return AbConfigManager.loadAbInfo().details.joinToString(",") { "${it.key}:${it.label}" }
    }
}
