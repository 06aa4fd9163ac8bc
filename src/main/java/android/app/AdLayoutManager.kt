/*
 * Manages overlay frames for ads on top of an activity's window: one full-size root FrameLayout
 * placed in the decor view, a single banner frame, and native frames keyed by ad id. Both create
 * methods build a frame, obtain the root through ensureRootContainer, add the frame to it and only
 * then record it in the shared fields. Callers fetch the frames through the getters, toggle them
 * with the visibility setters, and move or resize native frames with updateNativeLayout. destroy
 * detaches the root from the window and resets every field, so a later create call builds
 * everything again.
 */
package android.app

import android.content.DensityUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.content.log.LogUtil
import com.dorvebex.BridgeConstants
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import org.json.JSONObject

class AdLayoutManager {
    
    // Root container attached to the activity's decor view
    @JvmField
    var rootContainer: ViewGroup? = null
    
    // Banner layout
    @JvmField
    var bannerLayout: ViewGroup? = null
    
    // Native layouts keyed by ad
    @JvmField
    val nativeLayouts = ConcurrentHashMap<Int, FrameLayout>()
    
    /**
     * Builds the banner frame once only: while bannerLayout is set, further calls return at once,
     * and adId is never used. The frame is 50dp tall and as wide as its content.
     */
    fun createBannerAdLayout(activity: Activity?, adId: Int, preferences: JSONObject?) {
        if (activity == null || bannerLayout != null) {
            return
        }
        
        
        LogUtil.d(BridgeConstants.BRIDGE_TAG, "createBannerAdLayout($preferences)")
        
        try {
            val layout = FrameLayout(activity)
            
            // A null preferences object gives 0 through the elvis, and optInt also gives 0 for a
            // missing key.
            val marginLeft = preferences?.optInt(StringDecryptor.decode(byteArrayOf(),byteArrayOf())) ?: 0
            val marginRight = preferences?.optInt(StringDecryptor.decode(byteArrayOf(),byteArrayOf())) ?: 0
            val marginTop = preferences?.optInt(StringDecryptor.decode(byteArrayOf(),byteArrayOf())) ?: 0
            val marginBottom = preferences?.optInt(StringDecryptor.decode(byteArrayOf(),byteArrayOf())) ?: 0
            val isTop = preferences?.optBoolean(StringDecryptor.decode(byteArrayOf(),byteArrayOf())) ?: false
            
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dpToPx(50f)
            ).apply {
                // Negative margins are clamped, so -8 becomes 0 and 12 stays 12.
                leftMargin = max(marginLeft, 0)
                rightMargin = max(marginRight, 0)
                topMargin = max(marginTop, 0)
                bottomMargin = max(marginBottom, 0)
                
                // The vertical edge is picked first and then combined with horizontal centring.
                // For example, isTop false gives BOTTOM or CENTER_HORIZONTAL.
                gravity = if (isTop) Gravity.TOP else Gravity.BOTTOM
                gravity = gravity or Gravity.CENTER_HORIZONTAL
            }
            
            // Add to root container
            ensureRootContainer(activity).addView(layout, params)
            
            // Assigned only after addView returns, so a failed add leaves bannerLayout null and a
            // later call can try again.
            bannerLayout = layout
            LogUtil.d(BridgeConstants.BRIDGE_TAG, StringDecryptor.decode(byteArrayOf(),byteArrayOf()))
            
        } catch (e: Exception) {
            LogUtil.e(BridgeConstants.BRIDGE_TAG, StringDecryptor.decode(byteArrayOf(),byteArrayOf()), e)
        } finally {
            // Runs after both success and failure, and warns when either the root or the banner
            // frame was never set.
            if (rootContainer == null) {
                LogUtil.w(BridgeConstants.BRIDGE_TAG, StringDecryptor.decode(byteArrayOf(),byteArrayOf()))
            } else if (bannerLayout == null) {
                LogUtil.w(BridgeConstants.BRIDGE_TAG, StringDecryptor.decode(byteArrayOf(),byteArrayOf()))
            }
        }
    }
    
    /**
     * Keeps one frame per adId. A call for an id that is already stored returns without changes.
     */
    fun createNativeLayout(activity: Activity?, adId: Int, preferences: JSONObject?) {
        if (activity == null || nativeLayouts[adId] != null) {
            return
        }
        
        
        LogUtil.d(BridgeConstants.BRIDGE_TAG, "createNativeLayout($preferences)")
        
        try {
            val layout = FrameLayout(activity)
            val wrapContent = FrameLayout.LayoutParams.WRAP_CONTENT
            val params = FrameLayout.LayoutParams(
                wrapContent,
                wrapContent
            )
            
            // Add to root container
            ensureRootContainer(activity).addView(layout, params)
            
            // The frame must be in the map before updateNativeLayout runs, because that method
            // looks it up by adId and returns early if it is absent.
            nativeLayouts[adId] = layout
            updateNativeLayout(adId, preferences)
            LogUtil.d(BridgeConstants.BRIDGE_TAG, StringDecryptor.decode(byteArrayOf(),byteArrayOf()))
            
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(BridgeConstants.BRIDGE_TAG, "createNativeLayout ${e.localizedMessage}")
        } finally {
            if (rootContainer == null) {
                LogUtil.w(BridgeConstants.BRIDGE_TAG, StringDecryptor.decode(byteArrayOf(),byteArrayOf()))
            } else if (nativeLayouts[adId] == null) {
                LogUtil.w(BridgeConstants.BRIDGE_TAG, StringDecryptor.decode(byteArrayOf(),byteArrayOf()))
            }
        }
    }
    
    /**
     * Get banner layout
     */
    fun getBannerLayout(adId: Int): ViewGroup? {
        // adId is ignored; every caller gets the same single banner frame.
        return bannerLayout
    }
    
    /**
     * Get native layout
     */
    fun getNativeLayout(adId: Int): ViewGroup? {
        // Returns null for an id that was never created, or for any id after destroy.
        return nativeLayouts[adId]
    }
    

    /**
     * Cleanup resources
     */
    fun destroy() {
        // Clean up root container
        rootContainer?.let { container ->
            // Remove from its parent (decorView)
            (container.parent as? ViewGroup)?.removeView(container)
            // The root leaves the decor view first. Removing its children then detaches the banner
            // and native frames from the window as well.
            container.removeAllViews()
            rootContainer = null
        }
        
        bannerLayout?.let { banner ->
            banner.removeAllViews()
            bannerLayout = null
        }
        
        // Each native frame drops its own children before the map is emptied, so later create
        // calls build fresh frames.
        nativeLayouts.forEach { (_, layout) ->
            layout.removeAllViews()
        }
        nativeLayouts.clear()
    }

    /**
     * For an unknown adId nothing changes, and the log reports visible=false with a null frame.
     */
    fun setNativeAdVisible(adId: Int, visible: Boolean) {
        val native = nativeLayouts[adId]
        if (visible && native != null){
            native.requestFocus()
        }
        // INVISIBLE hides the frame but keeps its space in the layout.
        native?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        LogUtil.d(BridgeConstants.BRIDGE_TAG, "setNativeAdVisible: visible=${native?.visibility == View.VISIBLE},$native")
    }

    /**
     * Creates the root lazily and makes sure it is a direct match_parent child of the decor view.
     * If the decor view is not a ViewGroup, the root is returned without being attached.
     */
    fun ensureRootContainer(activity: Activity): ViewGroup {
        val container = rootContainer ?: FrameLayout(activity).also {
            rootContainer = it
        }

        val decorView = activity.window.decorView as? ViewGroup ?: return container
        // If the root is already attached, only its size is reset. Missing layout params are
        // replaced with new match_parent ones.
        if (container.parent == decorView) {
            container.layoutParams = container.layoutParams?.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            } ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            (container.parent as? ViewGroup)?.removeView(container)
            // rootContainer is the same object as container here, because it was assigned above
            // when it was still null.
            decorView.addView(
                rootContainer,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return container
    }

    /**
     * Set banner visibility
     */
    fun setBannerVisible(adId: Int, visible: Boolean) {
        if (visible){
            bannerLayout?.requestFocus()
            // Re-layout unless the banner exists and is still empty
            if (bannerLayout?.childCount != 0){
                bannerLayout?.requestLayout()
            }
        }
        // A null banner is skipped by the safe call, and the log then shows visible=false.
        bannerLayout?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        LogUtil.d(BridgeConstants.BRIDGE_TAG, "setBannerVisible: visible=${bannerLayout?.visibility == View.VISIBLE},$bannerLayout")
    }

    fun updateNativeLayout(adId: Int, params: JSONObject?) {
        if (params == null) return
        val layout = nativeLayouts[adId] ?: return
        // Int.MIN_VALUE marks a key that is absent, so only the fields actually given are applied.
        // For example, params holding only x=100 set layout.x to 100f and leave y and the size
        // unchanged.
        val x = params.optInt(StringDecryptor.decode(byteArrayOf(),byteArrayOf()), Int.MIN_VALUE)
        val y = params.optInt(StringDecryptor.decode(byteArrayOf(),byteArrayOf()), Int.MIN_VALUE)
        val width = params.optInt(StringDecryptor.decode(byteArrayOf(),byteArrayOf()), Int.MIN_VALUE)
        val height = params.optInt(StringDecryptor.decode(byteArrayOf(),byteArrayOf()), Int.MIN_VALUE)
        if (x != Int.MIN_VALUE) {
            // Setting View.x moves the frame by adjusting its translation, not its layout margins.
            layout.x = x.toFloat()
        }
        if (y != Int.MIN_VALUE) {
            layout.y = y.toFloat()
        }
        // Layout params are null only if the frame was never added to a parent; in that case width
        // and height are skipped.
        layout.layoutParams?.let { layoutParams ->
            var shouldUpdate = false
            if (width != Int.MIN_VALUE) {
                layoutParams.width = width
                shouldUpdate = true
            }
            if (height != Int.MIN_VALUE) {
                layoutParams.height = height
                shouldUpdate = true
            }
            if (shouldUpdate) {
                // Assigning the params back, rather than only changing their fields, makes the
                // view request a new layout.
                layout.layoutParams = layoutParams
            }
        }
        LogUtil.d(
            BridgeConstants.BRIDGE_TAG,
            "updateNativeLayout x:${x}->${layout.x}" +
                "${y}->${layout.y}" +
                "${width}->${layout.layoutParams?.width}" +
                "${height}->${layout.layoutParams?.height}"
        )
    }
}
