package android.app

/**
 * Interception of one MAX sub-network (Facebook or AdMob) for an ad request: while the network's
 * rules of the ad config (InterceptCondition over its InterceptLimits) hold, the request goes to the
 * config's alternative ad unit.
 */
abstract class InterceptRule(private val network: String) {
    private val rules = listOf(InterceptCondition.MaxShowRule(network), InterceptCondition.ClickAndShowRule(network))

    abstract fun policy(config: AdConfig): InterceptLimits?

    fun intercept(placementId: String, config: AdRequestConfig): AdRequestConfig {
        val policy = config.adConfig?.let { policy(it) } ?: return config
        val alternative = policy.key
        if (alternative.isNullOrEmpty() || alternative == placementId) return config
        return if (rules.any { it.shouldIntercept(config.format.id, policy) }) config.copyWithPlacement(alternative) else config
    }

    class FbRule : InterceptRule(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) {
        override fun policy(config: AdConfig): InterceptLimits? = config.maxFacebookRule
    }

    class AdmobRule : InterceptRule(StringDecryptor.decode(byteArrayOf(), byteArrayOf())) {
        override fun policy(config: AdConfig): InterceptLimits? = config.maxAdmobRule
    }
}
