package com.android.content.advertise.bridge

import android.app.Activity
import android.app.F0
import android.app.G0
import android.app.H0
import android.app.L0
import android.app.M0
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

    private val adCache = G0()
    internal val containerRegistry = L0()
    private val scope = MainScope()

    // Activity 弱引用，由 onCreate 设置
    private var activityRef: WeakReference<Activity>? = null

    /**
     * 获取 Activity：优先使用弱引用，否则沿 ContextWrapper 链向上查找
     */
    private fun findActivity(context: Context?): Activity? {
        return activityRef?.get()
            ?: context?.let { ctx ->
                var c = ctx
                while (c !is Activity && c is ContextWrapper) {
                    c = c.baseContext
                }
                c as? Activity
            }
    }

    override fun Is(action: String?, id: Int, data: String?): Boolean? {
        if (action.equals(BridgeConstants.HAS_AD_CACHE, ignoreCase = true)) {
            return adCache.a[id]?.a(true) == true
        }

        if (action.equals(BridgeConstants.HAS_AD_CACHE_FOR_FREQUENTLY, ignoreCase = true)) {
            return adCache.a[id]?.a(false) == true
        }

        if (action.equals(BridgeConstants.SHOW_AD, ignoreCase = true)) {
            val driver = adCache.a[id] ?: return false
            val flag = driver.a(false)
            scope.launch(Dispatchers.Main.immediate) {
                showAdWithData(driver, data)
            }
            return flag
        }

        return null
    }

    /**
     * 统一入口：创建/获取 Controller → 解析 JSON → 渲染或展示
     */
    private suspend fun loadAndShowAd(id: Int, data: String?, className: String?) {
        val activity = findActivity(null) ?: return
        if (activity.isFinishing) return

        val controller = if (!className.isNullOrEmpty()) {
            adCache.a(id, className)
        } else {
            adCache.b(id)
        }

        val json = withContext(Dispatchers.Default) {
            data?.let { runCatching { JSONObject(it) }.getOrNull() }
        }

        when (controller) {
            is H0 -> showBannerAd(controller, activity, json)
            is M0 -> showNativeAd(controller, activity, json)
            null -> LogUtil.w(BridgeConstants.BRIDGE_TAG, "no found $id advertise")
            else -> withContext(Dispatchers.Main.immediate) {
                controller.a(activity, json)
            }
        }
    }

    private suspend fun showAdWithData(driver: F0?, data: String?) {
        driver ?: return
        val activity = findActivity(null) ?: return
        if (activity.isFinishing) return

        val json = withContext(Dispatchers.Default) {
            data?.let { runCatching { JSONObject(it) }.getOrNull() }
        }
        withContext(Dispatchers.Main.immediate) {
            when (driver) {
                is H0 -> {
                    containerRegistry.a(activity, driver.a, json)
                    val wrapper = containerRegistry.b ?: return@withContext
                    val slot = json?.optJSONObject(
                        h2.a(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    driver.a(
                        wrapper,
                        F0.a_2.a(driver, slot)
                    )
                }
                is M0 -> {
                    containerRegistry.b(activity, driver.a, json)
                    val container = containerRegistry.c[driver.a] ?: return@withContext
                    driver.a(
                        container,
                        F0.a_2.a(driver, json)
                    )
                }
                else -> driver.a(json)
            }
        }
    }

    private suspend fun showBannerAd(
        driver: H0, activity: Activity, data: JSONObject?
    ) {
        withContext(Dispatchers.Main.immediate) {
            containerRegistry.a(activity, driver.a, data)
            val wrapper = containerRegistry.b ?: run {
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
            driver.b(
                wrapper,
                F0.a_2.a(driver, slot)
            )
        }
    }

    private suspend fun showNativeAd(
        driver: M0, activity: Activity, data: JSONObject?
    ) {
        withContext(Dispatchers.Main.immediate) {
            containerRegistry.b(activity, driver.a, data)
            val container = containerRegistry.c[driver.a] ?: run {
                LogUtil.w(
                    BridgeConstants.BRIDGE_TAG, h2.a.decrypt(byteArrayOf(), byteArrayOf())
                )
                return@withContext
            }
            driver.b(
                container,
                F0.a_2.a(driver, data)
            )
        }
    }

    override fun Do(action: String?, id: Int, show: Boolean, data: String?) {
        if (action.equals(BridgeConstants.LOAD_AD, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                adCache.b(id)?.a()
            }
        } else if (action.equals(BridgeConstants.LOAD2SHOW_AD, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                loadAndShowAd(id, data, null)
            }
        } else if (action.equals(BridgeConstants.AD_PAGE_SHOW, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                val controller = adCache.b(id)
                val json = data?.let { runCatching { JSONObject(it) }.getOrNull() }
                controller?.c(json)
            }
        } else if (action.equals(BridgeConstants.AD_PAGE_CLICK, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                val controller = adCache.b(id)
                val json = data?.let { runCatching { JSONObject(it) }.getOrNull() }
                controller?.b(json)
            }
        } else if (action.equals(BridgeConstants.VISIBLE_BANNER, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                containerRegistry.a(id, show)
                val banner = adCache.b(id) as? H0
                if (banner != null) {
                    banner.b.setVisible(show)
                }
            }
        } else if (action.equals(BridgeConstants.DESTROY_AD, ignoreCase = true)) {
            scope.launch(Dispatchers.Main.immediate) {
                adCache.a[id]?.release()
            }
        }
    }

    override fun onCreate(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun onDestroy(activity: Activity) {
        adCache.a()
        containerRegistry.a()
        scope.cancel()
        activityRef?.let { it.clear(); activityRef = null }
    }
}
