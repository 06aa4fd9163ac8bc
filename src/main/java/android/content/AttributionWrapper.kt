/*
 * Implements AttributionService<Any?> by forwarding every call to one AppsFlyerAnalytics built
 * from the given holder. The only added logic is in onData, which casts the raw payload to a
 * string-keyed map before passing it on.
 */
package android.content

import android.app.Application
import android.content.AttributionData.AttributionHolder
import com.android.content.core.attribute.AttributeEvent
import com.android.content.listener.AscribeChangeListener

/**
 * 各类型实现的装饰器。
 */
class AttributionWrapper(data: AttributionHolder) :
  AttributionService<Any?> {

  /**
   * Created once, at construction, so all calls share this delegate's state.
   */
  private val delegate: AppsFlyerAnalytics =
      AppsFlyerAnalytics(data)

  /**
   * A null payload passes through as a null map. A non-null payload that is not a Map throws
   * ClassCastException. Map entry types are not checked by the cast.
   */
  override fun onData(t: Any?) {
    @Suppress("UNCHECKED_CAST")
    val mapConversionData = t as Map<String, Any>?
    delegate.updateData(mapConversionData)
  }

  override fun createEvent(event: String): AttributeEvent? {
    return delegate.createEvent(event)
  }

  override fun init(application: Application) {
    return delegate.init(application)
  }

  override fun addListener(listener: AscribeChangeListener) {
    delegate.addListener(listener)
  }

  override fun removeListener(listener: AscribeChangeListener) {
    delegate.removeListener(listener)
  }

  override fun getConfig(): AttributionData? {
    return delegate.config
  }

  override fun getId(): String {
    return delegate.id
  }

  override fun getAppId(): String {
    return delegate.appId
  }

  //--------------------------------------------------------------------------

  fun updateData(data: Map<String, Any>?) {
    // Typed entry point for callers that already hold a map; it has the same effect as onData
    // without the cast.
    delegate.updateData(data)
  }

  //--------------------------------------------------------------------------

  override fun isReady(): Boolean {
    return delegate.isReady
  }

}
