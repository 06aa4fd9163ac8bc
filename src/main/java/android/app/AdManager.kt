package android.app

import android.app.AutoRequestScheduler.ListenerCallback
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.android.content.advertise.widget.NativeLayout
import com.android.content.log.LogUtil
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The ad layer's shared state: the loaded-ad cache of every format, the network slots, the bid
 * router that picks the ad to show, and the config listeners (auto re-request of a format).
 */
class AdManager private constructor() {

    @JvmField
    val adCache: EntryStore = EntryCache()

    @JvmField
    var requestRouter: BidHandler = SimpleBidHandler()

    /** Polls the formats whose load failed and hands their config back to the listeners. */
    @JvmField
    val adQueue: AutoRequestScheduler = AdQueue()

    fun getSlot(platform: String?): AbstractAdNetwork? = platform?.let { slots[it] }

    fun getSlots(): Map<String, AbstractAdNetwork> = slots

    fun addConfigChangeListener(listener: ListenerCallback) = adQueue.addListener(listener)

    fun removeConfigChangeListener(listener: ListenerCallback) = adQueue.removeListener(listener)

    /** Restores the experiment of the last ad config, sent with every config request and event. */
    fun restoreExperiment() {
        experimentId = AdSettings.getName()
        processingId = AdSettings.getToken()
    }

    /** The app's native-ad layout, handed to every network slot. */
    fun applyNativeLayout(layout: Int) {
        val nativeLayout = NativeLayout(layout)
        slots.values.forEach { it.setNativeLayout(nativeLayout) }
    }

    /** Loads a native ad's icon into its view. */
    fun loadIcon(view: ImageView, url: String) {
        AppScope.launch(Dispatchers.IO) {
            val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }
                .onFailure { LogUtil.w(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), "icon $url: $it") }
                .getOrNull() ?: return@launch
            withContext(Dispatchers.Main) { view.setImageBitmap(bitmap) }
        }
    }

    companion object {
        @JvmField
        val instance = AdManager()

        @JvmField
        val INSTANCE = instance

        /** The network slots, by platform name (AdvertiseSdk registers them). */
        @JvmField
        val slots: MutableMap<String, AbstractAdNetwork> = ConcurrentHashMap()

        /** Experiment id and processing id of the last ad config. */
        @JvmField
        var experimentId: String = ""

        @JvmField
        var processingId: String = ""

        @JvmStatic
        fun setExperiment(experimentId: String?, processingId: String?) {
            AdManager.experimentId = experimentId.orEmpty()
            AdManager.processingId = processingId.orEmpty()
            AdSettings.setExperiment(experimentId, processingId)
        }
    }
}
