/*
 * Opens external pages and apps on behalf of the app: a store listing for this package, a feedback
 * email, and privacy or user agreement pages. Every launch goes through the Application context
 * from AppContextHolder, and each method returns whether something was started. When the direct
 * intent cannot be resolved, launchAmazon falls back to LaunchUtil.launchBrowser.
 * launchEmailWithFeedback and both agreement methods take their missing addresses or URLs from
 * ConfigSettings.
 */
package android.content

import android.net.Uri
import android.os.Build
import com.android.content.BasementManager
import com.android.content.config.ConfigSettings
import com.android.content.utils.LaunchUtil
import com.android.content.utils.blankj_util.AppUtils

class AppLauncherImpl : BaseContextHolder(), AppLauncher {

    companion object {
        /**
         * Both constants are produced by StringCodec.decode when the companion is first loaded.
         * AMAZON_PACKAGE is the installation check of launchAmazonEnable, and AMAZON_URL_PREFIX is
         * the start of the browser fallback URL.
         */
        @Deprecated("")
        @JvmField
        val AMAZON_PACKAGE = StringCodec.decode(byteArrayOf(), byteArrayOf())

        @Deprecated("")
        @JvmField
        val AMAZON_URL_PREFIX = StringCodec.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * The URI is the decoded prefix followed by this app's own package name, so the page opened is
     * this app's listing and not a fixed one.
     */
    override fun launchAmazon(): Boolean {
        try {
            //跳转 Amazon
            val amazonPackage = AppContextHolder.application.packageName
            val amazonUri = StringCodec.decode(byteArrayOf(), byteArrayOf()) + amazonPackage
            val amazonIntent = Intent(
                StringCodec.decode(byteArrayOf(), byteArrayOf()),
                Uri.parse(amazonUri)
            )
            // The start comes from the Application context, not from an Activity, and Android
            // requires FLAG_ACTIVITY_NEW_TASK for that.
            amazonIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A null resolveActivity means no installed app handles the intent. In that case, or
            // when any exception is thrown, control falls through to the browser launch below.
            if (amazonIntent
                    .resolveActivity(AppContextHolder.application.packageManager) != null) {
                AppContextHolder.application.startActivity(amazonIntent)
                return true
            }
        } catch (_: Exception) {
        }
        // 通过浏览器跳转到 Amazon
        return LaunchUtil.launchBrowser(
            AppContextHolder.application,
            AMAZON_URL_PREFIX + AppContextHolder.application.packageName
        )
    }

    /**
     * Reports whether the package in AMAZON_PACKAGE is installed, as AppUtils answers it. It does
     * not check that launchAmazon's app intent would resolve.
     */
    override fun launchAmazonEnable(): Boolean {
        return AppUtils.isAppInstalled(AMAZON_PACKAGE)
    }

    /**
     * The title and body carry the app label, version name and code, activation days from
     * BasementManager, and the device model and OS release.
     */
    override fun launchEmailWithFeedback(vararg emails: String): Boolean {
        // 获取应用包名
        val packageName = AppContextHolder.application.packageName
        // 获取真实的 版本号
        val versionCode = AppUtils.getAppVersionCode(packageName)
        // 获取真实的 版本名称
        val versionName = AppUtils.getAppVersionName(packageName)

        // 获取应用名称
        val appName = try {
            val packageManager = AppContextHolder.application.packageManager
            val applicationInfo = packageManager.getApplicationInfo(
                packageName, 0
            )
            packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: Exception) {
            // If the label lookup throws, the method returns false before any mail app is opened.
            return false
        }

        // 获取激活天数
        val activateDay = BasementManager.getActivateDay()

        val model = Build.MODEL
        val release = Build.VERSION.RELEASE

        // 邮件标题与内容：应用名称、版本、激活天数及设备信息
        val title = StringCodec.decode(byteArrayOf(), byteArrayOf()) + appName + "_" + versionName + "]"
        val builder = StringBuilder()
        val content = TextAppender.appendDecoded(byteArrayOf(), byteArrayOf(), builder, appName)
            .append(StringCodec.decode(byteArrayOf(), byteArrayOf()))
            .append(versionName).append('(').append(versionCode)
            .append(StringCodec.decode(byteArrayOf(), byteArrayOf()))
            .append(activateDay)
            .append(StringCodec.decode(byteArrayOf(), byteArrayOf())).append(model)
            .append('_').append(release).append(']').toString().trimIndent()

        // The first non-empty address decides the branch, and then the whole emails array goes to
        // LaunchUtil.launchEmail. If there are no addresses, or all are empty, the recipient comes
        // from ConfigSettings.
        for (email in emails) {
            if (email.isNotEmpty()) {
                return LaunchUtil.launchEmail(
                    AppContextHolder.application,
                    title,
                    content,
                    *emails
                )
            }
        }
        // 从配置中获取反馈邮箱
        val feedbackEmails = ConfigSettings
            .optString(StringCodec.decode(byteArrayOf(), byteArrayOf()))
        return LaunchUtil.launchEmail(
            AppContextHolder.application,
            title,
            content,
            feedbackEmails
        )
    }

    /**
     * Two URIs, each a decoded prefix plus this package name, are tried in order on the same
     * action. The first one that resolves is started; if neither resolves, the result is false.
     */
    override fun launchGoogleMarket(content: String): Boolean {
        var intent = Intent(StringCodec.decode(byteArrayOf(), byteArrayOf()))
        intent.data = Uri.parse(StringCodec.decode(byteArrayOf(), byteArrayOf())
                + AppContextHolder.application.packageName)
        if (intent.resolveActivity(AppContextHolder.application.packageManager) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder.application.startActivity(intent)
            return true
        }

        // The same Intent object is reused and only its data is replaced. NEW_TASK is added only
        // on the branch that actually starts an activity.
        intent.data = Uri.parse(StringCodec.decode(byteArrayOf(), byteArrayOf())
                + AppContextHolder.application.packageName)
        if (intent.resolveActivity(AppContextHolder.application.packageManager) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder.application.startActivity(intent)
            return true
        }
        return false
    }

    /**
     * A null or empty url falls back to the configured privacy URL. If that is empty too, the
     * result is false and nothing is launched.
     */
    override fun launchPrivacyAgreement(url: String?): Boolean {
        if (url == null || url.isEmpty()) {
            val privacyUrl = ConfigSettings.optString(StringCodec.decode(byteArrayOf(), byteArrayOf()))
            if (privacyUrl.isEmpty()) {
                return false
            }
            return LaunchUtil.launchBrowser(
                AppContextHolder.application,
                privacyUrl
            )
        }
        return LaunchUtil.launchBrowser(AppContextHolder.application, url)
    }

    /**
     * Same fallback rule as launchPrivacyAgreement, but with the user agreement settings entry.
     */
    override fun launchUserAgreement(url: String?): Boolean {
        if (url == null || url.isEmpty()) {
            val userAgreementUrl = ConfigSettings.optString(StringCodec.decode(byteArrayOf(), byteArrayOf()))
            if (userAgreementUrl.isEmpty()) {
                return false
            }

            return LaunchUtil.launchBrowser(
                AppContextHolder.application,
                userAgreementUrl
            )
        }
        return LaunchUtil.launchBrowser(AppContextHolder.application, url)
    }
}
