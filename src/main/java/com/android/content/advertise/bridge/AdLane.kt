/*
 * Bridges string-keyed action calls to ad controllers held in a per-id cache, rendering banner and
 * native ads into layouts built by a layout registry. `Is` answers readiness queries and can start
 * a show; `Do` performs load, load-and-show, page events, banner visibility and release. Every UI
 * step is launched in one main-thread scope. The activity comes from a weak reference set in
 * `onCreate`. `onDestroy` releases all controllers and layouts and cancels the scope.
 */
package com.android.content.advertise.bridge

import android.app.Activity
import android.app.AdController
import android.app.AdControllerFactory
import android.app.AdLayoutManager
import android.app.BannerAdController
import android.app.NativeAdController
import android.app.h2
import android.content.Context
import android.content.ContextWrapper
import com.android.content.log.LogUtil
import com.dorvebex.BridgeConstants
import com.dorvebex.IActivity
import com.dorvebex.ILane
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AdLane : ILane, IActivity {

    /**
     * Controllers are keyed by the integer ad id that `Is` and `Do` receive; `DESTROY_AD` removes
     * and releases a single entry, `onDestroy` releases every entry.
     */
    private val adCache = AdControllerFactory()
    /**
     * Banner ads render into one shared `bannerLayout`, while native ads render into
     * `nativeLayouts` keyed by placement id.
     */
    internal val containerRegistry = AdLayoutManager()
    /**
     * `MainScope` runs on the main dispatcher; once `onDestroy` cancels it, later `launch` calls
     * in this lane no longer run their bodies.
     */
    private val scope = MainScope()

    // Activity 弱引用，由 onCreate 设置
    private var activityRef: WeakReference<Activity>? = null

    /**
     * 获取 Activity：优先使用弱引用，否则沿 ContextWrapper 链向上查找
     */
    private fun findActivity(context: Context?): Activity? {
        // The weak reference wins when set; only if it is empty or cleared is the context
        // unwrapped, and every call in this class passes null, so there the result comes from the
        // weak reference alone.
        return activityRef?.get()
            ?: context?.let { ctx ->
                var c = ctx
                // Stops at the first `Activity` or at a context that is not a wrapper; a plain
                // non-activity context yields null from the safe cast.
                while (c !is Activity && c is ContextWrapper) {
                    c = c.baseContext
                }
                c as? Activity
            }
    }

    /**
     * Returns null for any action it does not recognise, so callers can tell "not handled" from
     * false.
     */
    override fun Is(action: String?, id: Int, data: String?): Boolean? {
        if (action.equals(BridgeConstants.HAS_AD_CACHE, ignoreCase = true)) {
            // Comparing with `== true` turns a missing controller into false instead of null.
            return adCache.getController(id)?.isReady(true) == true
        }

        if (action.equals(BridgeConstants.HAS_AD_CACHE_FOR_FREQUENTLY, ignoreCase = true)) {
            return adCache.getController(id)?.isReady(false) == true
        }

        if (action.equals(BridgeConstants.SHOW_AD, ignoreCase = true)) {
            val driver = adCache.getController(id) ?: return false
            // Readiness is sampled before the show coroutine is launched, so the returned value
            // reflects the state at call time, not the outcome of the show.
            val ready = driver.isReady(false)
            scope.launch(Dispatchers.Main.immediate) {
                showAdWithData(driver, data)
            }
            return ready
        }

        return null
    }

    /**
     * 统一入口：创建/获取 Controller → 解析 JSON → 渲染或展示
     */
    private suspend fun loadAndShowAd(id: Int, data: String?, className: String?) {
        // Without an activity from `onCreate`, or with a finishing one, nothing is created or
        // shown.
        val activity = findActivity(null) ?: return
        if (activity.isFinishing) return

        // A non-empty class name may create a controller; otherwise only an existing one is used,
        // and `Do` always passes null here.
        val controller = if (!className.isNullOrEmpty()) {
            adCache.getOrCreateController(id, className)
        } else {
            adCache.findController(id)
        }

        // Parsing runs off the main thread; malformed JSON becomes null rather than an exception,
        // and the ad is still shown with no options.
        val json = withContext(Dispatchers.Default) {
            data?.let { runCatching { JSONObject(it) }.getOrNull() }
        }

        // Banner and native controllers need a container view, any other controller shows itself.
        when (controller) {
            is BannerAdController -> showBannerAd(controller, activity, json)
            is NativeAdController -> showNativeAd(controller, activity, json)
            null -> LogUtil.w(BridgeConstants.BRIDGE_TAG, "no found $id advertise")
            else -> withContext(Dispatchers.Main.immediate) {
                controller.loadToShowWithJson(activity, json)
            }
        }
    }

    private suspend fun showAdWithData(driver: AdController?, data: String?) {
        driver ?: return
        val activity = findActivity(null) ?: return
        if (activity.isFinishing) return

        val json = withContext(Dispatchers.Default) {
            data?.let { runCatching { JSONObject(it) }.getOrNull() }
        }
        withContext(Dispatchers.Main.immediate) {
            when (driver) {
                is BannerAdController -> {
                    containerRegistry.createBannerAdLayout(activity, driver.zoneId, json)
                    // If creating the banner layout left `bannerLayout` null, the show is dropped
                    // without logging, unlike `showBannerAd`.
                    val wrapper = containerRegistry.bannerLayout ?: return@withContext
                    // Banners receive only the nested object stored under the key returned by
                    // `h2.a`, while native ads receive the whole JSON.
                    val slot = json?.optJSONObject(
                        h2.a(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    driver.showInWithParams(
                        wrapper,
                        AdController.ControllerJsonHelper.toParamMap(driver, slot)
                    )
                }
                is NativeAdController -> {
                    containerRegistry.createNativeLayout(activity, driver.placementId, json)
                    val container = containerRegistry.nativeLayouts[driver.placementId] ?: return@withContext
                    driver.showInWithParams(
                        container,
                        AdController.ControllerJsonHelper.toParamMap(driver, json)
                    )
                }
                else -> driver.showWithJson(json)
            }
        }
    }

    /**
     * Unlike `showAdWithData`, this path calls the load-then-show variant and logs when no
     * container exists.
     */
    private suspend fun showBannerAd(
        driver: BannerAdController, activity: Activity, data: JSONObject?
    ) {
        withContext(Dispatchers.Main.immediate) {
            containerRegistry.createBannerAdLayout(activity, driver.zoneId, data)
            val wrapper = containerRegistry.bannerLayout ?: run {
                LogUtil.w(
                    BridgeConstants.BRIDGE_TAG, h2.a.decrypt(byteArrayOf(), byteArrayOf())
                )
                return@withContext
            }
            val slot = data?.optJSONObject(
                h2.a(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            driver.loadToShowInWithParams(
                wrapper,
                AdController.ControllerJsonHelper.toParamMap(driver, slot)
            )
        }
    }

    private suspend fun showNativeAd(
        driver: NativeAdController, activity: Activity, data: JSONObject?
    ) {
        withContext(Dispatchers.Main.immediate) {
            containerRegistry.createNativeLayout(activity, driver.placementId, data)
            val container = containerRegistry.nativeLayouts[driver.placementId] ?: run {
                LogUtil.w(
                    BridgeConstants.BRIDGE_TAG, h2.a.decrypt(byteArrayOf(), byteArrayOf())
                )
                return@withContext
            }
            driver.loadToShowInWithParams(
                container,
                AdController.ControllerJsonHelper.toParamMap(driver, data)
            )
        }
    }

    /**
     * Only the first matching action runs, unknown actions are ignored, and `show` is read only by
     * `VISIBLE_BANNER`.
     */
    override fun Do(action: String?, id: Int, show: Boolean, data: String?) {
        if (action.equals(BridgeConstants.LOAD_AD, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                adCache.findController(id)?.load()
            }
        } else if (action.equals(BridgeConstants.LOAD2SHOW_AD, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                loadAndShowAd(id, data, null)
            }
        } else if (action.equals(BridgeConstants.AD_PAGE_SHOW, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                val controller = adCache.findController(id)
                // Here the JSON is parsed on the main thread; a bad string still yields null.
                val json = data?.let { runCatching { JSONObject(it) }.getOrNull() }
                controller?.pageShowWithJson(json)
            }
        } else if (action.equals(BridgeConstants.AD_PAGE_CLICK, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                val controller = adCache.findController(id)
                val json = data?.let { runCatching { JSONObject(it) }.getOrNull() }
                controller?.pageClickWithJson(json)
            }
        } else if (action.equals(BridgeConstants.VISIBLE_BANNER, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                // Visibility is applied both to the registry's banner layout and to the
                // controller's ad object; a missing or non-banner controller only affects the
                // layout.
                containerRegistry.setBannerVisible(id, show)
                val banner = adCache.findController(id) as? BannerAdController
                if (banner != null) {
                    banner.advertise.setVisible(show)
                }
            }
        } else if (action.equals(BridgeConstants.DESTROY_AD, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                // Removing before releasing keeps later lookups of this id from reaching a
                // released controller; an unknown id does nothing.
                adCache.removeController(id)?.release()
            }
        }
    }

    override fun onCreate(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun onDestroy(activity: Activity) {
        // Controllers are released and layouts destroyed before the scope is cancelled and the
        // activity reference is cleared.
        adCache.releaseAll()
        containerRegistry.destroy()
        scope.cancel()
        activityRef?.let { it.clear(); activityRef = null }
    }
}
