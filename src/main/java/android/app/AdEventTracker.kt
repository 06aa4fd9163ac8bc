/*
 * Reports the lifecycle of an ad as server events: load success or failure, fill, impression,
 * click, reward, show failure and preload state. Each event is built through
 * ServerEventTracker.INSTANCE.track219 with one chained put per field and is sent by commit().
 * Subclasses keep three elapsedRealtime start marks and move them with the protected setters.
 * Every timed event sends the milliseconds since one mark: load events use loadStartTime,
 * impression and show failure use readyStartTime, and reward, click and fill use showStartTime.
 * Impressions are also recorded with UserModelSdk, unless the ad is an AppInfo whose isEnabled()
 * returns true, in which case nothing is reported.
 */
package android.app

import android.content.clampToMax
import android.os.SystemClock
import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil
import com.sdk.user.model.AdDisplay
import com.sdk.user.model.UserModelSdk

/**
 * Base ad event tracker
 * Provides common event tracking functionality for all ad formats
 */
abstract class AdEventTracker {
    // Event tracking timestamps
    private var loadStartTime: Long

    /**
     * Start mark for the reward, click and fill durations; if no subclass resets it, those
     * durations count from when the tracker was constructed.
     */
    private var showStartTime: Long

    /**
     * Start mark for the impression and show-failure durations, with the same construction-time
     * default as the other marks.
     */
    private var readyStartTime: Long

    /**
     * All three marks start from one elapsedRealtime reading, so any report sent before its setter
     * is called measures from construction; loadStartTime gets no other starting value.
     */
    init {
        // elapsedRealtime is in milliseconds and keeps counting through deep sleep, so differences
        // taken from it are not affected by changes to the wall clock.
        val now = SystemClock.elapsedRealtime()
        loadStartTime = now
        showStartTime = now
        readyStartTime = now
    }

    /**
     * Sends a reward event. ad must not be null: ad!! throws NullPointerException while the event
     * is being built, before commit, so nothing is sent. The price field is getEcpm()/1000, so an
     * eCPM of 2.4 becomes 0.0024. The duration is the milliseconds since showStartTime, passed
     * through clampToMax.
     */
    protected fun reportReward(ad: BaseAd?, adFormat: AdFormat, adConfig: AdInfo?) {
        // Null when the ad object is not also an AppInfo; the version, key and name fields are
        // then sent as null.
        val extendForAdmob: AppInfo? = ad as? AppInfo
        // adFormat.id is written twice, under two separate keys; the custom id and name come from
        // adConfig and are null when adConfig is null.
        ServerEventTracker.INSTANCE.track219(StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), ad!!.adUnitId)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adConfig?.customId)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adConfig?.customName)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), ad.getNetworkName())
            .putDouble(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                ad.getEcpm() / 1000
            )
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.version)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.appKey)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.name)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), ad.extras?.get(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()))?.toString())
            .put(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                (SystemClock.elapsedRealtime() - showStartTime).clampToMax()
            )
            .commit()
    }

    /**
     * Sends the impression event and records the display, or does neither for a flagged AppInfo.
     */
    protected fun reportImpression(baseAd: BaseAd?, adFormat: AdFormat, adConfig: AdInfo?) {
        val extendForAdmob: AppInfo? = baseAd as? AppInfo
        // Only an explicit true skips; a non-AppInfo ad (null here) or a false result goes on to
        // report.
        if (extendForAdmob?.isEnabled() == true) {
            // Flagged entries skip display recording and event reporting
            LogUtil.w(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), "[" + adFormat.id + "][" + extendForAdmob?.name + "], no 219 event and other event")
            // Returns before recordDisplay, so a skipped impression reaches neither UserModelSdk
            // nor the server.
            return
        } else {
            // Runs before the server event; if baseAd is null, the !! inside recordDisplay throws
            // first and no event is built.
            recordDisplay(baseAd)
            // Adds fields that the other events lack: placement, a describeCacheState text for the
            // config's request-parallel flag (false when adConfig or its config is null), the
            // opponent's platform and scaled price, loadTime, and the milliseconds since
            // readyStartTime.
            ServerEventTracker.INSTANCE.track219(StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), adFormat.id)
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), adFormat.id)
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), baseAd!!.adUnitId)
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), adFormat.label)
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), adConfig?.getCustomId())
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), adConfig?.getCustomName())
                .putDouble(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    baseAd.getEcpm() / 1000
                )
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), extendForAdmob?.getVersion())
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), extendForAdmob?.getAppKey())
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), extendForAdmob?.getName())
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), baseAd.placement)
                .put(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    CacheStateText.describeCacheState(
                        adConfig?.getConfig()?.getRequestParallel() ?: false
                    )
                )
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), baseAd.opponentInfo?.platform)
                .putDouble(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), baseAd.opponentInfo?.scaledPrice)
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), baseAd.extras?.get(StringDecryptor.decode(byteArrayOf(), byteArrayOf()))?.toString())
                .put(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    (SystemClock.elapsedRealtime() - readyStartTime).clampToMax()
                )
                .put(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), baseAd.loadTime)
                .commit()
        }
    }

    /**
     * The value must come from SystemClock.elapsedRealtime(), because the reports subtract it from
     * that clock; a wall-clock value would give a large negative duration. reportLoadSuccess and
     * reportLoadFailure measure from it.
     */
    protected fun setLoadStartTime(loadStartTime: Long) {
        this.loadStartTime = loadStartTime
    }

    /**
     * Sets the mark used by reportReward, reportClick and reportFillEvent; it is on the same
     * elapsedRealtime clock as the load mark.
     */
    protected fun setShowStartTime(showStartTime: Long) {
        this.showStartTime = showStartTime
    }

    /**
     * Sets the mark used by reportImpression and reportShowFailure.
     */
    protected fun setReadyStartTime(readyStartTime: Long) {
        this.readyStartTime = readyStartTime
    }

    /**
     * The getters return the marks unchanged, letting subclasses compute their own durations on
     * the same clock.
     */
    protected fun getLoadStartTime(): Long {
        return loadStartTime
    }

    protected fun getShowStartTime(): Long {
        return showStartTime
    }

    protected fun getReadyStartTime(): Long {
        return readyStartTime
    }


    /**
     * Sends a click event with the same field list and the same showStartTime timing as
     * reportReward.
     */
    protected fun reportClick(ad: BaseAd?, adFormat: AdFormat, adConfig: AdInfo?) {
        val extendForAdmob: AppInfo? = ad as? AppInfo
        // As in reportReward, ad!! throws on a null ad before commit, so no click is sent.
        ServerEventTracker.INSTANCE.track219(StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), ad!!.adUnitId)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adConfig?.customId)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adConfig?.customName)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), ad.getNetworkName())
            .putDouble(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                ad.getEcpm() / 1000
            )
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.version)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.appKey)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.name)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), ad.extras?.get(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()))?.toString())
            .put(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                (SystemClock.elapsedRealtime() - showStartTime).clampToMax()
            )
            .commit()
    }

    /**
     * Same fields as reportReward and reportClick, timed from showStartTime, so a fill reported
     * before setShowStartTime measures from construction.
     */
    protected fun reportFillEvent(ad: BaseAd?, adFormat: AdFormat, adConfig: AdInfo?) {
        val extendForAdmob: AppInfo? = ad as? AppInfo
        ServerEventTracker.INSTANCE.track219(StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), ad!!.adUnitId)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adConfig?.customId)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adConfig?.customName)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), ad.getNetworkName())
            .putDouble(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                ad.getEcpm() / 1000
            )
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.version)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.appKey)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.name)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), ad.extras?.get(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()))?.toString())
            .put(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                (SystemClock.elapsedRealtime() - showStartTime).clampToMax()
            )
            .commit()
    }

    /**
     * Unlike the other ad reports, this one accepts a null ad: adUnitId is then sent as null and
     * the price as 0.0/1000 = 0.0. The duration is measured since loadStartTime. No network name
     * or extras field is sent.
     */
    protected fun reportLoadSuccess(adBase: BaseAd?, adFormat: AdFormat, adConfig: AdInfo?) {
        val extendForAdmob: AppInfo? = adBase as? AppInfo
        // The price is divided by 1000 as in the other events, so an eCPM of 1500.0 is sent as
        // 1.5.
        ServerEventTracker.INSTANCE.track219(StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adBase?.adUnitId)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adConfig?.customId)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adConfig?.customName)
            .putDouble(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                (adBase?.getEcpm() ?: 0.0) / 1000
            )
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.getVersion())
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.getAppKey())
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), extendForAdmob?.getName())
            .put(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                (SystemClock.elapsedRealtime() - loadStartTime).clampToMax()
            )
            .commit()
    }

    /**
     * Builds the AdDisplay that is handed to UserModelSdk for each impression that
     * reportImpression does not skip.
     */
    private fun recordDisplay(ad: BaseAd?) {
        val extendForAdmob: AppInfo? = ad as? AppInfo
        // id prefers the AppInfo app id and falls back to adUnitId. mediation is a fixed
        // StringDecryptor string for non-AppInfo ads; for AppInfo ads it is the platform, except
        // that one decoded platform value is replaced by another. network prefers the AppInfo name
        // over the platform. placement is the extras entry as text, or empty when extras or the
        // entry is missing. revenue is eCPM/1000.
        val display = AdDisplay.newBuilder()
            .id(extendForAdmob?.getAppId() ?: ad!!.adUnitId)
            .mediation(
                if (extendForAdmob == null) StringDecryptor.decode(byteArrayOf(), byteArrayOf()) else
                    if (StringDecryptor.decode(byteArrayOf(), byteArrayOf()) == ad!!.getPlatform()) StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()) else ad.getPlatform()
            )
            .network(extendForAdmob?.getName() ?: ad!!.getPlatform())
            .type(ad!!.getNetworkName())
            .placement(
                ad.extras?.get(StringDecryptor.decode(byteArrayOf(), byteArrayOf()))?.toString() ?: ""
            )
            .revenue(ad.getEcpm() / 1000)
            .build()
        // Called before the server event in reportImpression, so a throw anywhere in this method
        // also stops that event.
        UserModelSdk.recordDisplay(display)
    }

    /**
     * Public, unlike the other reports, so code outside subclasses can send it. It carries the
     * error code, the message (which may be null) and the milliseconds since readyStartTime.
     */
    fun reportShowFailure(errorCode: Int, errorMessage: String?, adFormat: AdFormat) {
        ServerEventTracker.INSTANCE.track219(StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), errorCode)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), errorMessage)
            .put(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                (SystemClock.elapsedRealtime() - readyStartTime).clampToMax()
            )
            .commit()
    }

    /**
     * Same fields as reportShowFailure, but the duration is measured from loadStartTime instead of
     * readyStartTime.
     */
    protected fun reportLoadFailure(errorCode: Int, errorMessage: String?, adFormat: AdFormat) {
        ServerEventTracker.INSTANCE.track219(StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), errorCode)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), errorMessage)
            .put(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                (SystemClock.elapsedRealtime() - loadStartTime).clampToMax()
            )
            .commit()
    }

    /**
     * Sends no ad fields and no duration. Its two state fields are describeCacheState texts: one
     * for the result of AdManager's adCache.isKeyEmpty for adFormat.id, and one for the caller's
     * isReady flag.
     */
    protected fun reportPreloadState(adFormat: AdFormat, isReady: Boolean) {
        ServerEventTracker.INSTANCE.track219(StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.id)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.label)
            .put(StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()), adFormat.labelCompat)
            .put(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                CacheStateText.describeCacheState(AdManager.instance.adCache.isKeyEmpty(adFormat.id))
            )
            .put(
                StringDecryptor.fog.decrypt(byteArrayOf(), byteArrayOf()),
                CacheStateText.describeCacheState(isReady)
            )
            .commit()
    }
}
