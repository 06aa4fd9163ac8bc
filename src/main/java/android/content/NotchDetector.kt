/*
 * Reports the notch height in pixels for an activity: a fixed 35 dp converted to pixels when a
 * notch is detected, and 0 otherwise. Detection only proceeds for fullscreen windows. It then
 * picks a vendor-specific check by the upper-cased device brand, falls back to running the vendor
 * checks in turn, and finally asks the platform for a DisplayCutout. The vendor checks read a
 * system feature or call methods by reflection, and each reflective check returns false or 0 when
 * the class or method cannot be loaded or invoked.
 */
package android.content

import android.app.Activity
import android.os.Build
import android.view.DisplayCutout
import android.view.WindowManager
import com.android.content.log.LogUtil
import java.util.Locale

/**
 * 刘海屏适配辅助类
 *
 * 提供多种方式检测厂商刘海屏情况
 */
object NotchDetector {

    private val TAG = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * The notch is not measured; every detected notch gets this fixed dp value.
     */
    private const val NOTCH_HEIGHT_DP = 35

    /**
     * 获取设备品牌标识
     */
    private fun getBrand(): String {
        val brand = Build.BRAND
        LogUtil.i(TAG, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + brand)
        return brand
    }

    /**
     * 厂商匹配时通过反射读取的整型值判断是否有刘海
     */
    private fun hasVendorNotch(activity: Activity): Boolean {
        if (isVendorMatch()) {
            val key = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            // Only a reflected value of exactly 1 means a notch; the default 0 and any other value
            // mean none.
            return getIntByReflection(key, activity) == 1
        }
        return false
    }

    private fun isVendorMatch(): Boolean {
        // Compares against Build.MANUFACTURER exactly and case-sensitively, unlike the brand match
        // in hasNotch, which upper-cases the brand.
        return StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) == Build.MANUFACTURER
    }

    /**
     * 读取系统特性，通过系统特性检查是否有刘海区域
     */
    private fun hasNotchFeature(context: Context): Boolean {
        val feature = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        return context.packageManager.hasSystemFeature(feature)
    }

    /**
     * 读取系统方法，检查是否有刘海
     */
    private fun hasNotchMethod(context: Context): Boolean {
        try {
            val className = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            val methodName = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            val aClass = context.classLoader.loadClass(className)
            // The Class object is passed as the receiver. Any failure, such as a non-Boolean
            // result failing the cast, is caught, and the method returns false.
            return aClass.getMethod(methodName).invoke(aClass) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 反射 获取系统定义的方法来判断是否存在
     */
    private fun hasNotchByDeclaredMethod(context: Context): Boolean {
        try {
            val className = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            val methodName = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            val aClass = context.classLoader.loadClass(className)
            var hasNotch = false
            // Matches the method name ignoring case and invokes only the first match, passing 32
            // as its single argument.
            for (method in aClass.declaredMethods) {
                if (method != null && method.name.equals(methodName, true)) {
                    hasNotch = method.invoke(aClass, 32) as Boolean
                    break
                }
            }
            // Stays false when no declared method matches.
            return hasNotch
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 反射调用厂商提供的方法读取整型值，失败时返回 0
     */
    private fun getIntByReflection(key: String, activity: Activity): Int {
        var ret = 0
        if (isVendorMatch()) {
            try {
                val className = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                val methodName = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                val aClass = activity.classLoader.loadClass(className)
                // Looks up a method taking a String key and a primitive int, passing 0 as the
                // second argument; any failure is swallowed and leaves ret at 0.
                ret = aClass.getMethod(methodName, String::class.java, Int::class.javaPrimitiveType).invoke(aClass, key, 0) as Int
            } catch (e: Exception) {
            }
        }
        return ret
    }

    /**
     * 刘海屏属性类
     */
    private fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val decorView = activity.window.decorView
        // rootWindowInsets and displayCutout exist only from Android P. Earlier versions, or null
        // insets on a decor view that is not attached yet, give null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val windowInsets = decorView.rootWindowInsets
            if (windowInsets != null) {
                return windowInsets.displayCutout
            }
        }
        return null
    }

    /**
     * 是否是全屏
     */
    private fun isFullscreen(activity: Activity): Boolean {
        val flagFullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN
        // Every FLAG_FULLSCREEN bit must be set in the window flags.
        return (activity.window.attributes.flags and flagFullscreen) == flagFullscreen
    }

    /**
     * 是否有刘海屏综合判断
     */
    private fun hasNotch(activity: Activity): Boolean {
        // 判断是否是全屏, 非全屏的话没有刘海屏
        if (!isFullscreen(activity)) {
            LogUtil.i(TAG, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            return false
        }
        LogUtil.i(TAG, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
        val brand = getBrand()
        if (brand.isNotEmpty()) {
            // 已知品牌直接返回对应方案的结果
            when (brand.uppercase(Locale.getDefault())) {
                // A matching brand returns its own check's result directly, even when false, so
                // the fallback chain below is never reached for it.
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) -> return hasVendorNotch(activity)
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) -> return hasNotchFeature(activity)
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) -> return hasNotchByDeclaredMethod(activity)
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) -> return hasNotchMethod(activity)
            }
        }
        // An empty or unmatched brand tries the vendor checks in order, stopping at the first one
        // that returns true.
        val ret = hasVendorNotch(activity) || hasNotchMethod(activity) || hasNotchByDeclaredMethod(activity) || hasNotchFeature(activity) || hasVendorNotch(activity)
        if (ret) {
            LogUtil.i(TAG, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            return true
        }
        // 通过官方提供的判断方案判断是否有刘海
        if (getDisplayCutout(activity) != null) {
            return true
        }
        return false
    }

    fun getNotchHeight(activity: Activity?): Int {
        // A null activity gives 0 instead of failing.
        if (activity == null) {
            return 0
        }
        return if (hasNotch(activity)) DensityUtils.dpToPx(NOTCH_HEIGHT_DP.toFloat()) else 0
    }
}
