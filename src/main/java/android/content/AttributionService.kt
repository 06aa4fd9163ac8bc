package android.content

import android.app.Application
import com.android.content.core.attribute.AttributeEvent
import com.android.content.listener.AscribeChangeListener

/** An attribution source: it is started, receives its data and hands out events. */
interface AttributionService<T> {
    fun onData(t: T)
    fun createEvent(event: String): AttributeEvent?
    fun init(application: Application)
    fun addListener(listener: AscribeChangeListener)
    fun removeListener(listener: AscribeChangeListener)
    fun getConfig(): AttributionData?
    fun getId(): String
    fun getAppId(): String
    fun isReady(): Boolean
}
