/*
 * Declares launch operations for a registry component; each one takes its target input and returns
 * a Boolean.
 */
package android.content

interface AppLauncher : RegistryComponent {
    fun launchEmailWithFeedback(vararg emails: String): Boolean
    fun launchUserAgreement(url: String?): Boolean
    fun launchPrivacyAgreement(url: String?): Boolean

    fun launchGoogleMarket(content: String): Boolean
    fun launchAmazonEnable(): Boolean
    fun launchAmazon(): Boolean
}
